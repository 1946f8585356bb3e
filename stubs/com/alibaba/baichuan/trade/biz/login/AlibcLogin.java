// Stand-in for Alibaba Baichuan's AlibcLogin (Taobao sign-in). No Taobao login page or server is reached:
// the Taobao account signed in on this device is the setting "alibc.login.account" (a system property).
// With it, showLogin succeeds and the session's ids are derived from that account name, so each account
// gets its own stable user id; without it, the login fails as a cancelled one does.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AlibcLogin {
    public static final int CODE_CANCELLED = 10003;
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private Session session = new Session();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        final String account = System.getProperty("alibc.login.account", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(account)) {
                    callback.onFailure(CODE_CANCELLED, "login cancelled");
                    return;
                }
                UUID id = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8));
                Session s = new Session();
                s.nick = account;
                s.userid = String.valueOf(1000000000L + (id.getMostSignificantBits() >>> 1) % 9000000000L);
                s.openId = Long.toHexString(id.getLeastSignificantBits());
                session = s;
                callback.onSuccess(0, s.openId, s.nick);
            }
        });
    }

    public static class Session {
        public String nick;
        public String userid;
        public String openId;
    }
}
