// Stand-in for the Huawei task library (com.huawei.hmf.tasks), written from its callers in this repo.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
