// Stand-in for the AGConnect core SDK's client-credential contract (com.huawei.agconnect.core.service.auth.CredentialsProvider).
package com.huawei.agconnect.core.service.auth;

import com.huawei.hmf.tasks.Task;

/** The app's client token, which the AGConnect servers take as "Authorization: Bearer". */
public interface CredentialsProvider {
    Task<Token> getTokens();

    Task<Token> getTokens(boolean forceRefresh);
}
