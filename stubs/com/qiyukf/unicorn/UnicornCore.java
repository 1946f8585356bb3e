// Stand-in for the Qiyu SDK's core (com.qiyukf.unicorn.UnicornCore): the options and the session manager.
package com.qiyukf.unicorn;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.model.SessionInfo;

import java.util.HashMap;
import java.util.Map;

public final class UnicornCore {
    private static final YSFOptions DEFAULTS = new YSFOptions();
    private static final SessionManager SESSIONS = new SessionManager();

    /** The options the app gave Unicorn.init, or defaults before init. */
    public static YSFOptions getOptions() {
        return Unicorn.getOptions() != null ? Unicorn.getOptions() : DEFAULTS;
    }

    public static SessionManager getSessionManager() {
        return SESSIONS;
    }

    /** The customer-service sessions by session id; none is open until the service starts one. */
    public static final class SessionManager {
        private final Map<String, SessionInfo> sessions = new HashMap<>();

        public synchronized SessionInfo getSessionInfo(String sessionId) {
            return sessions.get(sessionId);
        }

        /** The open session, or null when there is none or it has finished. */
        public synchronized SessionInfo getCurrentSession(String sessionId) {
            SessionInfo info = sessions.get(sessionId);
            return info == null || info.finished ? null : info;
        }

        /** 0 while a session is open, 1 otherwise. */
        public int getSessionStatus(String sessionId) {
            return getCurrentSession(sessionId) == null ? 1 : 0;
        }

        public synchronized long getSessionKey(String sessionId) {
            SessionInfo info = sessions.get(sessionId);
            return info == null ? 0 : info.key;
        }
    }
}
