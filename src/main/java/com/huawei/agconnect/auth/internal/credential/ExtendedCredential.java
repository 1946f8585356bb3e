package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.internal.server.request.SignInRequest;

/** An account credential (email or phone) with a password or a verification code. */
public abstract class ExtendedCredential extends AGConnectAuthCredential {
    protected final String password;
    protected final String verifyCode;

    protected ExtendedCredential(String password, String verifyCode) {
        this.password = password;
        this.verifyCode = verifyCode;
    }

    public abstract void fillRequest(SignInRequest request);

    /** A code sign-in registers the account when there is none yet. */
    public boolean isAutoCreateUser() {
        return verifyCode != null && !verifyCode.isEmpty();
    }
}
