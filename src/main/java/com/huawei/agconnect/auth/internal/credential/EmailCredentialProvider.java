package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.server.request.SignInRequest;

/** Email sign-in: with the password, or with a code sent to the address (then password is null). */
public class EmailCredentialProvider extends ExtendedCredential {
    private final String email;

    public EmailCredentialProvider(String email, String password, String verifyCode) {
        super(password, verifyCode);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int getProvider() {
        return 12;
    }

    @Override
    public void fillRequest(SignInRequest request) {
        request.setProvider(getProvider());
        request.setEmail(email);
        request.setPassword(password);
        request.setVerifyCode(verifyCode);
    }
}
