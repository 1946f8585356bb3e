/*
 * Request of the register call, fixed at construction: email, phone, password and verification
 * code are final and unchecked, so any of them may be null.
 */
package com.huawei.agconnect.auth.internal.server.request;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Url;

public class RegisterUserRequest extends BaseRequest {
    @Url
    private final String url = "http://localhost/agc/auth/v1/register";
    private final String email;
    private final String phone;
    private final String password;
    private final String verifyCode;

    public RegisterUserRequest(String email, String phone, String password, String verifyCode) {
        this.email = email;
        this.phone = phone;
        this.password = password;
        this.verifyCode = verifyCode;
    }
}
