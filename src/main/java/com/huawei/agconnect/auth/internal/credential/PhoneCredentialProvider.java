/*
 * Builds a phone credential: the constructor joins the country code and number once, and
 * fillRequest copies provider 11, the phone, the password and the verify code into a sign-in
 * request.
 */
package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.server.request.SignInRequest;
import com.huawei.agconnect.auth.internal.util.AccountIdentifierUtil;

/** Phone sign-in: with the password, or with a code sent by SMS (then password is null). */
public class PhoneCredentialProvider extends ExtendedCredential {
    private final String phone;

    public PhoneCredentialProvider(String countryCode, String phoneNumber, String password, String verifyCode) {
        super(password, verifyCode);
        // Stored already joined, so the request and getPhone use the same account form that
        // PhoneUser.getPhone builds.
        this.phone = AccountIdentifierUtil.buildAccount(countryCode, phoneNumber);
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public int getProvider() {
        return 11;
    }

    @Override
    public void fillRequest(SignInRequest request) {
        request.setProvider(getProvider());
        request.setPhone(phone);
        request.setPassword(password);
        request.setVerifyCode(verifyCode);
    }
}
