/*
 * Carries a provider id and a token given by the caller; fillRequest sets only these two on the
 * sign-in request.
 */
package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.internal.server.request.SignInRequest;

/** A credential that is a token from another sign-in provider. */
public class ProviderCredential extends AGConnectAuthCredential {
    private final int provider;
    private final String token;

    public ProviderCredential(int provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    @Override
    public int getProvider() {
        return provider;
    }

    /**
     * Not an override: this class does not extend ExtendedCredential, so callers reach this method
     * only through this type.
     */
    public void fillRequest(SignInRequest request) {
        request.setProvider(provider);
        request.setToken(token);
    }
}
