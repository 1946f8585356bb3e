// Stand-in for the Huawei task library (com.huawei.hmf.tasks), written from its callers in this repo.
package com.huawei.hmf.tasks;

public interface SuccessContinuation<TResult, R> {
    Task<R> then(TResult result) throws Exception;
}
