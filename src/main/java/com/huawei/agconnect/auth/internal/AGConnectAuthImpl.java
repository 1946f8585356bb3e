/*
 * Implements the auth service by turning each public call into a request sent through
 * AuthRequestDispatcher and exposing the outcome as a Task backed by a TaskCompletionSource. Local
 * checks run first: they either throw IllegalArgumentException or fail the task at once, without
 * sending any request. On a successful response a user object is built and handed to
 * UserSessionManager, the shared store that later getCurrentUser, getUid and getTokens calls read,
 * so sign-in state lives there rather than in this object. Sign-out and deletion send a request
 * without waiting for it and clear the session straight away.
 */
package com.huawei.agconnect.auth.internal;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.annotation.Singleton;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.EmailUser;
import com.huawei.agconnect.auth.PhoneUser;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.agconnect.auth.internal.credential.EmailCredentialProvider;
import com.huawei.agconnect.auth.internal.credential.ExtendedCredential;
import com.huawei.agconnect.auth.internal.credential.PhoneCredentialProvider;
import com.huawei.agconnect.auth.internal.credential.ProviderCredential;
import com.huawei.agconnect.auth.internal.server.AuthRequestDispatcher;
import com.huawei.agconnect.auth.internal.server.request.DeleteUserRequest;
import com.huawei.agconnect.auth.internal.server.request.ProviderSignInRequest;
import com.huawei.agconnect.auth.internal.server.request.RefreshTokenRequest;
import com.huawei.agconnect.auth.internal.server.request.RegisterUserRequest;
import com.huawei.agconnect.auth.internal.server.request.ResetPasswordRequest;
import com.huawei.agconnect.auth.internal.server.request.SignInRequest;
import com.huawei.agconnect.auth.internal.server.response.DeleteUserResponse;
import com.huawei.agconnect.auth.internal.server.response.ProviderSignInResponse;
import com.huawei.agconnect.auth.internal.server.response.RefreshTokenResponse;
import com.huawei.agconnect.auth.internal.server.response.RegisterUserResponse;
import com.huawei.agconnect.auth.internal.server.response.ResetPasswordResponse;
import com.huawei.agconnect.auth.internal.server.response.SignInResponse;
import com.huawei.agconnect.auth.internal.session.TokenListenerRegistry;
import com.huawei.agconnect.auth.internal.session.UserSessionManager;
import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;
import com.huawei.agconnect.auth.internal.util.AccountIdentifierUtil;
import com.huawei.agconnect.common.api.AAID;
import com.huawei.agconnect.core.service.auth.AuthProvider;
import com.huawei.agconnect.core.service.auth.OnTokenListener;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.agconnect.core.service.auth.TokenSnapshot;

/**
 * Implementation  of  AGConnectAuth
 */
@Singleton
public class AGConnectAuthImpl extends AGConnectAuth implements AuthProvider {
    /**
     * Neither argument is used. The only work is initialising UserSessionManager, whose current
     * user the other methods here read.
     */
    public AGConnectAuthImpl(Context context, AGConnectInstance agConnectInstance) {
        UserSessionManager.init();
    }

    /**
     * Registers an email account and signs it in. The callback's task is returned at once and
     * completed later by the listeners below, except on the two early exits.
     */
    @Override
    public Task<SignInResult> createUser(final EmailUser emailUser) {
        final TaskCompletionSource<SignInResult> callback = new TaskCompletionSource<SignInResult>();
        // A null user throws to the caller synchronously instead of failing the returned task,
        // unlike the validation error below.
        if (emailUser == null) {
            throw new IllegalArgumentException("emailUser null");
        }
        // verifyEmailUser returns 0 when the fields pass its checks. Any other value is an error
        // code that supplies the message and code of an already-failed task, so no request is
        // sent.
        int error = emailUser.verifyEmailUser(false);
        if (error != 0) {
            String msg = AGCAuthException.getMsgByCode(error);
            callback.setException(new AGCAuthException(msg, error));
            return callback.getTask();
        }
        // The phone slot is null because this overload registers by email only.
        RegisterUserRequest registerUserRequest =
                new RegisterUserRequest(emailUser.getEmail(), null, emailUser.getPassword(), emailUser.getVerifyCode());
        // Listeners run on TaskExecutors.immediate(), so the callback is completed on whichever
        // thread delivers the response.
        AuthRequestDispatcher.sendRequest(registerUserRequest, RegisterUserResponse.class)
                .addOnSuccessListener(TaskExecutors.immediate(), new OnSuccessListener<RegisterUserResponse>() {
                    @Override
                    public void onSuccess(RegisterUserResponse registerUserResponse) {
                        handleRegisterResponse(registerUserResponse);
                    }

                    public void handleRegisterResponse(RegisterUserResponse registerUserResponse) {
                        // A response arriving does not by itself mean registration worked. A user
                        // is built only when isSuccess holds; otherwise the task fails with an
                        // AGCAuthException made from the response.
                        if (registerUserResponse.isSuccess()) {
                            // Provider code 12 is the same code that signInWithCredential pairs
                            // with EmailCredentialProvider. The email comes from the caller's
                            // input, not from the response.
                            AGConnectDefaultUser user = new AGConnectDefaultUser.Builder()
                                    .setUserInfo(registerUserResponse.getUserInfo()).setEmail(emailUser.getEmail())
                                    .setAccessToken(registerUserResponse.getAccessToken())
                                    .setRefreshToken(registerUserResponse.getRefreshToken())
                                    .setProvider(12)
                                    .setProviders(registerUserResponse.getProviders()).build();
                            // The user is stored first because the SignInResult below is built
                            // from getCurrentUser(), which reads back what UserSessionManager now
                            // holds.
                            UserSessionManager.setCurrentUser(user, TokenSnapshot.State.SIGNED_IN);
                            SignInResult signInResult =
                                    new SignInResultImpl(getCurrentUser());
                            callback.setResult(signInResult);
                        } else {
                            AGCAuthException e = new AGCAuthException(registerUserResponse);
                            callback.setException(e);
                        }
                    }
                }).addOnFailureListener(TaskExecutors.immediate(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Exceptions from the request itself, where there is no response to inspect, are
                // passed to the task unchanged.
                callback.setException(e);
            }
        });

        return callback.getTask();
    }

    /**
     * Phone version of the email overload: it has the same checks and flow, but sends the phone in
     * place of the email and stores provider code 11 on the new user.
     */
    @Override
    public Task<SignInResult> createUser(PhoneUser phoneUser) {
        final TaskCompletionSource<SignInResult> callback = new TaskCompletionSource<SignInResult>();
        if (phoneUser == null) {
            throw new IllegalArgumentException("phoneUser null");
        }
        int error = phoneUser.verifyPhoneUser(false);
        if (error != 0) {
            String msg = AGCAuthException.getMsgByCode(error);
            callback.setException(new AGCAuthException(msg, error));
            return callback.getTask();
        }
        // Copied into a final local so that the anonymous listener below can attach it to the
        // user.
        final String phone = phoneUser.getPhone();
        RegisterUserRequest registerUserRequest =
                new RegisterUserRequest(null, phone, phoneUser.getPassword(), phoneUser.getVerifyCode());
        AuthRequestDispatcher.sendRequest(registerUserRequest, RegisterUserResponse.class)
                .addOnSuccessListener(TaskExecutors.immediate(), new OnSuccessListener<RegisterUserResponse>() {
                    @Override
                    public void onSuccess(RegisterUserResponse registerUserResponse) {
                        handleRegisterResponse(registerUserResponse);
                    }

                    public void handleRegisterResponse(RegisterUserResponse registerUserResponse) {
                        if (registerUserResponse.isSuccess()) {
                            AGConnectDefaultUser user = new AGConnectDefaultUser.Builder()
                                    .setUserInfo(registerUserResponse.getUserInfo()).setPhone(phone)
                                    .setAccessToken(registerUserResponse.getAccessToken())
                                    .setRefreshToken(registerUserResponse.getRefreshToken())
                                    .setProvider(11)
                                    .setProviders(registerUserResponse.getProviders()).build();
                            UserSessionManager.setCurrentUser(user, TokenSnapshot.State.SIGNED_IN);
                            SignInResult signInResult =
                                    new SignInResultImpl(getCurrentUser());
                            callback.setResult(signInResult);
                        } else {
                            AGCAuthException e = new AGCAuthException(registerUserResponse);
                            callback.setException(e);
                        }
                    }
                }).addOnFailureListener(TaskExecutors.immediate(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.setException(e);
            }
        });

        return callback.getTask();
    }

    @Override
    public AGConnectUser getCurrentUser() {
        // Delegates to UserSessionManager, so the answer is shared state and is null when nobody
        // is signed in.
        return UserSessionManager.getCurrentUser();
    }

    /**
     * Signs in with a credential. An anonymous user may be replaced this way, but a signed-in
     * non-anonymous user makes the task fail with code 5 without sending anything.
     */
    @Override
    public Task<SignInResult> signIn(AGConnectAuthCredential credential) {
        if (credential == null) {
            throw new IllegalArgumentException("credential null");
        }
        final TaskCompletionSource<SignInResult> callback = new TaskCompletionSource<SignInResult>();
        if (getCurrentUser() != null && !getCurrentUser().isAnonymous()) {
            //already sign in user.
            callback.setException(new AGCAuthException("already sign in a user", 5));
            return callback.getTask();
        }
        // An unsupported credential type makes signInWithCredential throw, so that
        // IllegalArgumentException also reaches the caller directly rather than through the task.
        signInWithCredential(credential, callback);

        return callback.getTask();
    }

    /**
     * Fills a SignInRequest from the credential and completes the caller's callback from the
     * response. It returns no task of its own.
     */
    private void signInWithCredential(final AGConnectAuthCredential credential,
                                      final TaskCompletionSource<SignInResult> callback) {
        SignInRequest request = new SignInRequest();
        // ExtendedCredential is tested first, so a credential that is both kinds takes this
        // branch, which also sends the auto-create flag as 1 or 0.
        if (credential instanceof ExtendedCredential) {
            ExtendedCredential extendedLoginCredential =
                    (ExtendedCredential) credential;
            extendedLoginCredential.fillRequest(request);
            request.setAutoCreateUser(extendedLoginCredential.isAutoCreateUser() ? 1 : 0);
        } else if (credential instanceof ProviderCredential) {
            ProviderCredential normalUserCredential = (ProviderCredential) credential;
            normalUserCredential.fillRequest(request);
        } else {
            throw new IllegalArgumentException("credential type error");
        }
        AuthRequestDispatcher.sendRequest(request, SignInResponse.class)
                .addOnSuccessListener(TaskExecutors.immediate(), new OnSuccessListener<SignInResponse>() {
                    @Override
                    public void onSuccess(SignInResponse signInResponse) {
                        handleSignInResponse(signInResponse);
                    }

                    public void handleSignInResponse(SignInResponse signInResponse) {
                        if (signInResponse.isSuccess()) {
                            // Every signed-in user gets the credential's provider code and the
                            // server's provider list. Only an email or phone identity is added
                            // below.
                            AGConnectDefaultUser.Builder userBuilder =
                                    new AGConnectDefaultUser.Builder()
                                            .setUserInfo(signInResponse.getUserInfo())
                                            .setAccessToken(signInResponse.getAccessToken())
                                            .setRefreshToken(signInResponse.getRefreshToken())
                                            .setProvider(credential.getProvider()).setProviders(signInResponse.getProviders());
                            // Both the code and the class must match before the cast. For example,
                            // a credential that reports 12 but is not an EmailCredentialProvider
                            // gets no email, and an EmailCredentialProvider that reports another
                            // code is also skipped.
                            if (credential.getProvider() == 12
                                    && credential instanceof EmailCredentialProvider) {
                                EmailCredentialProvider emailCredential = (EmailCredentialProvider) credential;
                                userBuilder.setEmail(emailCredential.getEmail());
                            } else if (credential.getProvider() == 11
                                    && credential instanceof PhoneCredentialProvider) {
                                PhoneCredentialProvider phoneCredential = (PhoneCredentialProvider) credential;
                                userBuilder.setPhone(phoneCredential.getPhone());
                            }
                            AGConnectDefaultUser user = userBuilder.build();
                            // Saved before the result is built so that getCurrentUser() on the
                            // next line returns this user.
                            UserSessionManager.setCurrentUser(user, TokenSnapshot.State.SIGNED_IN);
                            SignInResult signInResult = new SignInResultImpl(getCurrentUser());
                            callback.setResult(signInResult);
                        } else {
                            AGCAuthException e = new AGCAuthException(signInResponse);
                            callback.setException(e);
                        }
                    }
                }).addOnFailureListener(TaskExecutors.immediate(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.setException(e);
            }
        });
    }

    @Override
    public String getUid() {
        // Each getCurrentUser() call reads UserSessionManager again. The method returns null when
        // nobody is signed in.
        if (getCurrentUser() != null) {
            return getCurrentUser().getUid();
        }
        return null;
    }

    @Override
    public void signOut() {
        // With no current user this does nothing, and no request is sent.
        if (getCurrentUser() != null) {
            // Order matters: revokeTokens reads the tokens from the current user, so it must run
            // while that user is still set. Its request is not awaited, and the local sign-out
            // happens whatever the outcome.
            revokeTokens();
            UserSessionManager.setCurrentUser(null, TokenSnapshot.State.SIGNED_OUT);
        }
    }

    @Override
    public Task<SignInResult> signInAnonymously() {
        final TaskCompletionSource<SignInResult> callback = new TaskCompletionSource<SignInResult>();
        // An existing anonymous user is returned as it is, without a new request, so repeated
        // calls reuse the same anonymous session. A non-anonymous user fails the task with code 5.
        if (getCurrentUser() != null) {
            // there is a user, check if need to sign in new user
            if (getCurrentUser().isAnonymous()) {
                callback.setResult(new SignInResultImpl(getCurrentUser()));
            } else {
                // already sign in a user, need signOut first
                callback.setException(new AGCAuthException("already sign in a user", 5));
            }
            return callback.getTask();
        }

        // Reached only when there is no current user. The task completes when the provider sign-in
        // response arrives.
        signInAnonymouslyRemote(callback);

        return callback.getTask();
    }

    @Override
    public void deleteUser() {
        if (getCurrentUser() != null) {
            // Sent before the session is cleared because deleteRemoteUser takes the access token
            // from the current user. The delete is not awaited, and the local sign-out does not
            // depend on its result.
            deleteRemoteUser();
            UserSessionManager.setCurrentUser(null, TokenSnapshot.State.SIGNED_OUT);
        }
    }


    @Override
    public Task<Token> getTokens() {
        return getTokens(false);
    }

    @Override
    public Task<Token> getTokens(boolean forceRefresh) {
        TaskCompletionSource<Token> callback = new TaskCompletionSource<Token>();
        if (getCurrentUser() == null) {
            // Having no signed-in user counts as success with a null Token, not as a failure, so
            // callers have to check for null.
            callback.setResult((Token) null);
        } else {
            // Nothing else here completes the callback. The returned task finishes only through
            // fetchToken, which also receives forceRefresh unchanged.
            UserSessionManager.getCurrentUser().fetchToken(forceRefresh, callback);
        }
        return callback.getTask();
    }

    @Override
    public void addTokenListener(OnTokenListener listener) {
        // Listeners go to the static TokenListenerRegistry, not to this instance.
        TokenListenerRegistry.addListener(listener);
    }

    @Override
    public void removeTokenListener(OnTokenListener listener) {
        TokenListenerRegistry.removeListener(listener);
    }

    /**
     * Checks run in the order email, new password, verify code, and only the first failure is
     * reported. For example, an empty email and an empty password fail with code 203817223 alone.
     * TextUtils.isEmpty treats null and empty strings alike.
     */
    @Override
    public Task<Void> resetPassword(String email, String newPassword, String verifyCode) {
        TaskCompletionSource<Void> callback = new TaskCompletionSource<Void>();
        if (TextUtils.isEmpty(email)) {
            callback.setException(new AGCAuthException("email can not be null or empty", 203817223));
            return callback.getTask();
        }
        if (TextUtils.isEmpty(newPassword)) {
            callback.setException(new AGCAuthException("newPassword can not be null or empty", 203818068));
            return callback.getTask();
        }
        if (TextUtils.isEmpty(verifyCode)) {
            callback.setException(new AGCAuthException("verify code can not be null or empty", 6));
            return callback.getTask();
        }
        // Reset way 12 is the same number this class uses as the email provider code.
        return resetPasswordWithCode(email, newPassword, verifyCode, 12);
    }

    @Override
    public Task<Void> resetPassword(String countryCode, String phoneNumber, String newPassword, String verifyCode) {
        TaskCompletionSource<Void> callback = new TaskCompletionSource<Void>();
        // The account string is built before any check. The country code and phone number are not
        // validated here; only the password and code are.
        String accountIdentifier = AccountIdentifierUtil.buildAccount(countryCode, phoneNumber);
        if (TextUtils.isEmpty(newPassword)) {
            callback.setException(new AGCAuthException("newPassword can not be null or empty", 203818068));
            return callback.getTask();
        }
        if (TextUtils.isEmpty(verifyCode)) {
            // The empty-code error here is 7, while the email overload uses 6 for the same check.
            callback.setException(new AGCAuthException("verify code can not be null or empty", 7));
            return callback.getTask();
        }
        return resetPasswordWithCode(accountIdentifier, newPassword, verifyCode, 11);
    }

    private void signInAnonymouslyRemote(final TaskCompletionSource<SignInResult> callback) {
        ProviderSignInRequest request = new ProviderSignInRequest();
        // Anonymous sign-in sends provider 0 with AAID.INSTANCE.getId() as the token. On success
        // the user is flagged anonymous and takes its uid straight from the response, with no user
        // info or provider list.
        request.setProvider(0);
        request.setToken(AAID.INSTANCE.getId());
        AuthRequestDispatcher.sendRequest(request, ProviderSignInResponse.class)
                .addOnSuccessListener(TaskExecutors.immediate(), new OnSuccessListener<ProviderSignInResponse>() {
                    @Override
                    public void onSuccess(ProviderSignInResponse providerSignInResponse) {
                        handleProviderSignInResponse(providerSignInResponse);
                    }

                    public void handleProviderSignInResponse(ProviderSignInResponse providerSignInResponse) {
                        if (providerSignInResponse.isSuccess()) {
                            AGConnectDefaultUser user =
                                    new AGConnectDefaultUser.Builder().setAnonymous(true).setUid(providerSignInResponse.getUid())
                                            .setAccessToken(providerSignInResponse.getAccessToken())
                                            .setRefreshToken(providerSignInResponse.getRefreshToken())
                                            .setProvider(0).build();
                            UserSessionManager.setCurrentUser(user, TokenSnapshot.State.SIGNED_IN);
                            SignInResult signInResult = new SignInResultImpl(getCurrentUser());
                            callback.setResult(signInResult);
                        } else {
                            AGCAuthException e = new AGCAuthException(providerSignInResponse);
                            callback.setException(e);
                        }
                    }
                }).addOnFailureListener(TaskExecutors.immediate(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.setException(e);
            }
        });
    }

    /**
     * Sends a RefreshTokenRequest carrying both current tokens and drops the returned task, so
     * neither success nor failure is observed here.
     */
    private void revokeTokens() {
        if (UserSessionManager.getCurrentUser() != null) {
            RefreshTokenRequest request = new RefreshTokenRequest();
            request.setBodyAccessToken(UserSessionManager.getCurrentUser().getAccessToken());
            request.setRefreshToken(UserSessionManager.getCurrentUser().getRefreshToken());
            AuthRequestDispatcher.sendRequest(request, RefreshTokenResponse.class);
        }
    }

    private void deleteRemoteUser() {
        if (UserSessionManager.getCurrentUser() != null) {
            // Same pattern as revokeTokens: only the access token is sent, and the response task
            // is dropped.
            DeleteUserRequest request = new DeleteUserRequest();
            request.setAccessToken(UserSessionManager.getCurrentUser().getAccessToken());
            AuthRequestDispatcher.sendRequest(request, DeleteUserResponse.class);
        }
    }

    /**
     * Shared by both resetPassword overloads once their checks pass. The account string is an
     * email when resetWay is 12 and a built phone account when it is 11.
     */
    private Task<Void> resetPasswordWithCode(String account, String newPassword, String verifyCode, final int resetWay) {
        final TaskCompletionSource<Void> callback = new TaskCompletionSource<Void>();
        ResetPasswordRequest resetPasswordRequest =
                new ResetPasswordRequest(account, verifyCode, newPassword, resetWay);
        AuthRequestDispatcher.sendRequest(resetPasswordRequest, ResetPasswordResponse.class)
                .addOnSuccessListener(TaskExecutors.immediate(), new OnSuccessListener<ResetPasswordResponse>() {
                    @Override
                    public void onSuccess(ResetPasswordResponse resetPasswordResponse) {
                        handleResetPasswordResponse(resetPasswordResponse);
                    }

                    public void handleResetPasswordResponse(ResetPasswordResponse resetPasswordResponse) {
                        if (resetPasswordResponse.isSuccess()) {
                            // The local user is updated only when one is signed in and its
                            // password flag is still 0. A reset with no session, or with the flag
                            // already set, just completes the task.
                            if (getCurrentUser() != null && getCurrentUser().getPasswordSetted() == 0) {
                                // The cast relies on the stored user being an
                                // AGConnectDefaultUser, which is the type of every user this class
                                // passes to setCurrentUser.
                                AGConnectDefaultUser defaultUser = (AGConnectDefaultUser) getCurrentUser();
                                defaultUser.markPasswordSetted();
                                // Unlike the sign-in paths, updateCurrentUser is called without a
                                // TokenSnapshot state.
                                UserSessionManager.updateCurrentUser(defaultUser);
                            }
                            callback.setResult((Void) null);
                        } else {
                            AGCAuthException e = new AGCAuthException(resetPasswordResponse);
                            callback.setException(e);
                        }
                    }
                }).addOnFailureListener(TaskExecutors.immediate(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.setException(e);
            }
        });
        return callback.getTask();
    }

}
