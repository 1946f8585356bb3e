/*
 * Adds a UserInfo, both tokens and a list of provider codes to AuthResponse's ret status, with
 * getters only.
 */
package com.huawei.agconnect.auth.internal.server.response;

import java.util.List;

/** The signed-in (or registered) user and its tokens. */
public class SignInResponse extends AuthResponse {
    private UserInfo userInfo;
    private String accessToken;
    private String refreshToken;
    private List<Integer> providers;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Hands back the stored list itself, not a copy.
     */
    public List<Integer> getProviders() {
        return providers;
    }
}
