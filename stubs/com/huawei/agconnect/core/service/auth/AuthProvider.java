// Stand-in for the AGConnect core SDK's user-auth contract (com.huawei.agconnect.core.service.auth.AuthProvider).
package com.huawei.agconnect.core.service.auth;

import com.huawei.hmf.tasks.Task;

/** The signed-in user as other parts see it: its uid and access token. */
public interface AuthProvider {
    Task<Token> getTokens();

    Task<Token> getTokens(boolean forceRefresh);

    String getUid();

    void addTokenListener(OnTokenListener listener);

    void removeTokenListener(OnTokenListener listener);
}
