/*
 * Request of the reset-password call, fixed at construction: the account, its verification code,
 * the new password and an int resetWay, stored final with no checks on any of them.
 */
package com.huawei.agconnect.auth.internal.server.request;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Url;

public class ResetPasswordRequest extends BaseRequest {
    @Url
    private final String url = "http://localhost/agc/auth/v1/reset-password";
    private final String account;
    private final String verifyCode;
    private final String newPassword;
    private final int resetWay;

    public ResetPasswordRequest(String account, String verifyCode, String newPassword, int resetWay) {
        this.account = account;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
        this.resetWay = resetWay;
    }
}
