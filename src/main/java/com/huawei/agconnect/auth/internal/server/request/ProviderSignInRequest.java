/*
 * Request of the provider sign-in call: a provider code and a token set through setters, beside
 * the fixed @Url address string.
 */
package com.huawei.agconnect.auth.internal.server.request;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Url;

public class ProviderSignInRequest extends BaseRequest {
    @Url
    private final String url = "http://localhost/agc/auth/v1/provider-sign-in";
    /**
     * Stays 0 until setProvider is called.
     */
    private int provider;
    private String token;

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
