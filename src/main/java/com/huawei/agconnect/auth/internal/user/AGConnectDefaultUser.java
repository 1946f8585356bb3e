/*
 * The Builder fills a user from sign-in data; apart from it, only markPasswordSetted and
 * fetchToken write the fields. fetchToken either hands back the cached access token or sends a
 * RefreshTokenRequest with both tokens, and on success stores the returned token, re-announces the
 * user through UserSessionManager if it is still current, then completes the given
 * TaskCompletionSource.
 */
package com.huawei.agconnect.auth.internal.user;

import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.internal.server.AuthRequestDispatcher;
import com.huawei.agconnect.auth.internal.server.request.RefreshTokenRequest;
import com.huawei.agconnect.auth.internal.server.response.RefreshTokenResponse;
import com.huawei.agconnect.auth.internal.server.response.UserInfo;
import com.huawei.agconnect.auth.internal.session.UserSessionManager;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.TaskExecutors;

import java.util.List;

/** The signed-in user with its tokens. */
public class AGConnectDefaultUser implements AGConnectUser {
    private String uid;
    private String email;
    private String phone;
    private boolean anonymous;
    private int provider;
    private List<Integer> providers;
    /**
     * markPasswordSetted sets it to 1 and nothing here resets it.
     */
    private int passwordSetted;
    /**
     * Written by fetchToken's success listener on the request's completion thread; volatile lets
     * other threads calling getAccessToken see the new value.
     */
    private volatile String accessToken;
    private String refreshToken;

    @Override
    public boolean isAnonymous() {
        return anonymous;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public int getPasswordSetted() {
        return passwordSetted;
    }

    /**
     * Changes this object only; to tell listeners, pass it to
     * UserSessionManager.updateCurrentUser.
     */
    public void markPasswordSetted() {
        passwordSetted = 1;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /** The access token; with force, a new one is got for the refresh token first. */
    public void fetchToken(boolean force, final TaskCompletionSource<Token> callback) {
        // No request without force: the cached token is returned at once, wrapping null if none
        // was ever set.
        if (!force) {
            callback.setResult(token(accessToken));
            return;
        }
        RefreshTokenRequest request = new RefreshTokenRequest();
        request.setBodyAccessToken(accessToken);
        request.setRefreshToken(refreshToken);
        AuthRequestDispatcher.sendRequest(request, RefreshTokenResponse.class)
                .addOnSuccessListener(TaskExecutors.immediate(), new OnSuccessListener<RefreshTokenResponse>() {
                    @Override
                    public void onSuccess(RefreshTokenResponse response) {
                        // A reply can arrive and still fail: missing ret or a non-zero code ends
                        // the callback with an AGCAuthException and leaves the stored token as it
                        // was.
                        if (!response.isSuccess()) {
                            callback.setException(new AGCAuthException(response));
                            return;
                        }
                        // Stored before notifying, so listeners reading getAccessToken see the new
                        // token.
                        accessToken = response.getAccessToken();
                        // Compared by reference: a user signed out or replaced still keeps its new
                        // token, but listeners hear only about the current user.
                        if (UserSessionManager.getCurrentUser() == AGConnectDefaultUser.this) {
                            // Re-sets this user with state SIGNED_IN, so every listener gets a
                            // TokenSnapshot carrying the new token.
                            UserSessionManager.updateCurrentUser(AGConnectDefaultUser.this);
                        }
                        callback.setResult(token(accessToken));
                    }
                }).addOnFailureListener(TaskExecutors.immediate(), new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Transport errors are passed on as they are, not wrapped in
                        // AGCAuthException.
                        callback.setException(e);
                    }
                });
    }

    private static Token token(final String value) {
        return new Token() {
            @Override
            public String getTokenString() {
                return value;
            }
        };
    }

    /**
     * Writes straight into one user object, so build always returns that same object and setters
     * called after build still change it.
     */
    public static class Builder {
        private final AGConnectDefaultUser user = new AGConnectDefaultUser();

        /**
         * Null info changes nothing; otherwise uid, email, phone and passwordSetted are
         * overwritten, so setEmail or setUid called earlier are lost and those called later win.
         */
        public Builder setUserInfo(UserInfo info) {
            if (info != null) {
                user.uid = info.getUid();
                user.email = info.getEmail();
                user.phone = info.getPhone();
                user.passwordSetted = info.getPasswordSetted();
            }
            return this;
        }

        public Builder setEmail(String email) {
            user.email = email;
            return this;
        }

        public Builder setPhone(String phone) {
            user.phone = phone;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            user.accessToken = accessToken;
            return this;
        }

        public Builder setRefreshToken(String refreshToken) {
            user.refreshToken = refreshToken;
            return this;
        }

        public Builder setProvider(int provider) {
            user.provider = provider;
            return this;
        }

        public Builder setProviders(List<Integer> providers) {
            user.providers = providers;
            return this;
        }

        public Builder setAnonymous(boolean anonymous) {
            user.anonymous = anonymous;
            return this;
        }

        public Builder setUid(String uid) {
            user.uid = uid;
            return this;
        }

        public AGConnectDefaultUser build() {
            return user;
        }
    }
}
