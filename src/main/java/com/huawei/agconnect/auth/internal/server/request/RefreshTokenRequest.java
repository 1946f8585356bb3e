package com.huawei.agconnect.auth.internal.server.request;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Url;

/** Trades the refresh token for a new access token; the access token sent along stops working. */
public class RefreshTokenRequest extends BaseRequest {
    @Url
    private final String url = "http://localhost/agc/auth/v1/refresh-token";
    private String accessToken;
    private String refreshToken;

    public void setBodyAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
