/*
 * Exposes the user that a sign-in or an account creation produced.
 */
package com.huawei.agconnect.auth;

public interface SignInResult {
    AGConnectUser getUser();
}
