package com.huawei.agconnect.auth;

import android.text.TextUtils;

import com.huawei.agconnect.auth.internal.util.AccountIdentifierUtil;

/** A phone account to register: country code and number, a password (may be left out) and the code sent to it. */
public class PhoneUser {
    private final String countryCode;
    private final String phoneNumber;
    private final String password;
    private final String verifyCode;

    public PhoneUser(String countryCode, String phoneNumber, String password, String verifyCode) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    public int verifyPhoneUser(boolean passwordRequired) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return AGCAuthException.PHONE_EMPTY;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            return AGCAuthException.PHONE_VERIFY_CODE_EMPTY;
        }
        return passwordRequired && TextUtils.isEmpty(password) ? AGCAuthException.PASSWORD_EMPTY : 0;
    }

    /** The account the server knows the number by, with its country code. */
    public String getPhone() {
        return AccountIdentifierUtil.buildAccount(countryCode, phoneNumber);
    }

    public String getPassword() {
        return password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
