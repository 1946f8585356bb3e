/*
 * Wraps the signed-in user in a SignInResult; getUser returns the reference given to the
 * constructor, which may be null.
 */
package com.huawei.agconnect.auth.internal;

import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.SignInResult;

public class SignInResultImpl implements SignInResult {
    private final AGConnectUser user;

    public SignInResultImpl(AGConnectUser user) {
        this.user = user;
    }

    @Override
    public AGConnectUser getUser() {
        return user;
    }
}
