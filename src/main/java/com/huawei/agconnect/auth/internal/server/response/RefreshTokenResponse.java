/*
 * Refresh reply holding only the new access token besides ret.
 */
package com.huawei.agconnect.auth.internal.server.response;

public class RefreshTokenResponse extends AuthResponse {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
