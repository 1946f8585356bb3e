/*
 * Request of the sign-in call, filled field by field through setters; a caller sets only what it
 * has, and every other field keeps its default of null or 0.
 */
package com.huawei.agconnect.auth.internal.server.request;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Url;

public class SignInRequest extends BaseRequest {
    @Url
    private final String url = "http://localhost/agc/auth/v1/sign-in";
    private int provider;
    private String email;
    private String phone;
    private String password;
    private String verifyCode;
    private String token;
    /**
     * An int flag rather than a boolean, left at 0 unless setAutoCreateUser is called.
     */
    private int autoCreateUser;

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAutoCreateUser(int autoCreateUser) {
        this.autoCreateUser = autoCreateUser;
    }
}
