/*
 * UserSessionManager.setCurrentUser passes a TokenSnapshot of state and access token to
 * notifyListeners, which calls onChanged on each listener in the order added.
 */
package com.huawei.agconnect.auth.internal.session;

import com.huawei.agconnect.core.service.auth.OnTokenListener;
import com.huawei.agconnect.core.service.auth.TokenSnapshot;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The token listeners; told of each sign-in, sign-out and token change. */
public final class TokenListenerRegistry {
    /**
     * Copy-on-write, so changes during a notification do not disturb it.
     */
    private static final List<OnTokenListener> LISTENERS = new CopyOnWriteArrayList<>();

    private TokenListenerRegistry() {
    }

    public static void addListener(OnTokenListener listener) {
        // Null and duplicates are ignored.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(OnTokenListener listener) {
        LISTENERS.remove(listener);
    }

    static void notifyListeners(TokenSnapshot snapshot) {
        for (OnTokenListener listener : LISTENERS) {
            // Runs on the caller's thread.
            listener.onChanged(snapshot);
        }
    }
}
