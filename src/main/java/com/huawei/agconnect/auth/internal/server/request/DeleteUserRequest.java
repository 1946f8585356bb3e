/*
 * Describes the delete-user call: the @Url field names its endpoint, and setAccessToken stores the
 * user's access token on the request.
 */
package com.huawei.agconnect.auth.internal.server.request;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Url;

public class DeleteUserRequest extends BaseRequest {
    @Url
    private final String url = "http://localhost/agc/auth/v1/delete-user";
    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
