/*
 * Declares the auth operations for creating users, signing in and out, deleting users and
 * resetting passwords; the asynchronous ones return Task results, and getInstance resolves the
 * implementation registered with AGConnectInstance.
 */
package com.huawei.agconnect.auth;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hmf.tasks.Task;

/** The public auth API; AGConnectAuthImpl is the one that AGConnectInstance hands out. */
public abstract class AGConnectAuth {
    public static AGConnectAuth getInstance() {
        // Looks the service up by class on every call rather than keeping it.
        return AGConnectInstance.getInstance().getService(AGConnectAuth.class);
    }

    public abstract Task<SignInResult> createUser(EmailUser emailUser);

    public abstract Task<SignInResult> createUser(PhoneUser phoneUser);

    public abstract AGConnectUser getCurrentUser();

    public abstract Task<SignInResult> signIn(AGConnectAuthCredential credential);

    public abstract Task<SignInResult> signInAnonymously();

    public abstract void signOut();

    public abstract void deleteUser();

    public abstract Task<Void> resetPassword(String email, String newPassword, String verifyCode);

    public abstract Task<Void> resetPassword(String countryCode, String phoneNumber, String newPassword,
            String verifyCode);
}
