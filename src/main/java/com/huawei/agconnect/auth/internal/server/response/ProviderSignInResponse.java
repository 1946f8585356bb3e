/*
 * Provider sign-in reply: besides AuthResponse's ret status it holds the uid, access token and
 * refresh token, all read-only.
 */
package com.huawei.agconnect.auth.internal.server.response;

public class ProviderSignInResponse extends AuthResponse {
    private String uid;
    private String accessToken;
    private String refreshToken;

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
