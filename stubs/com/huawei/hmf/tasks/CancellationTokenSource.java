// Stand-in for the Huawei task library (com.huawei.hmf.tasks), written from its callers in this repo.
package com.huawei.hmf.tasks;

public class CancellationTokenSource {
    private final CancellationToken token = new CancellationToken();

    public CancellationToken getToken() {
        return token;
    }

    public void cancel() {
        token.request();
    }
}
