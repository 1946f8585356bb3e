package com.huawei.agconnect.auth;

import android.text.TextUtils;

/** An email account to register: the address, a password (may be left out) and the code sent to it. */
public class EmailUser {
    private final String email;
    private final String password;
    private final String verifyCode;

    public EmailUser(String email, String password, String verifyCode) {
        this.email = email;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    /** 0 when the fields are usable, else the error code; the password is checked only when required. */
    public int verifyEmailUser(boolean passwordRequired) {
        if (TextUtils.isEmpty(email)) {
            return AGCAuthException.EMAIL_EMPTY;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            return AGCAuthException.EMAIL_VERIFY_CODE_EMPTY;
        }
        return passwordRequired && TextUtils.isEmpty(password) ? AGCAuthException.PASSWORD_EMPTY : 0;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
