package com.huawei.agconnect.auth.internal.session;

import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;
import com.huawei.agconnect.core.service.auth.TokenSnapshot;

/** The signed-in user of the process (none after sign-out or deletion). */
public final class UserSessionManager {
    private static volatile AGConnectDefaultUser currentUser;

    private UserSessionManager() {
    }

    /** A new auth instance starts with nobody signed in. */
    public static void init() {
        currentUser = null;
    }

    public static AGConnectDefaultUser getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(AGConnectDefaultUser user, TokenSnapshot.State state) {
        currentUser = user;
        TokenListenerRegistry.notifyListeners(new TokenSnapshot(state, user == null ? null : user.getAccessToken()));
    }

    /** Keeps a changed user (new token, password set); listeners hear of the token. */
    public static void updateCurrentUser(AGConnectDefaultUser user) {
        setCurrentUser(user, TokenSnapshot.State.SIGNED_IN);
    }
}
