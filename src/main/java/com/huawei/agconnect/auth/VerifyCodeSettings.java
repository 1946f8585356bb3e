/*
 * Holds the fixed options for requesting a verification code, plus the callback through which a
 * request reports the server's intervals or a failure.
 */
package com.huawei.agconnect.auth;

/** What a verification code is asked for, in which language, and the least seconds between two. */
public class VerifyCodeSettings {
    /**
     * Action values: 1001 for registering or signing in, 1002 for resetting a password.
     */
    public static final int ACTION_REGISTER_LOGIN = 1001;
    public static final int ACTION_RESET_PASSWORD = 1002;

    private final int action;
    private final String lang;
    private final int sendInterval;

    public VerifyCodeSettings(int action, String lang, int sendInterval) {
        this.action = action;
        this.lang = lang;
        this.sendInterval = sendInterval;
    }

    public int getAction() {
        return action;
    }

    public String getLang() {
        return lang;
    }

    public int getSendInterval() {
        return sendInterval;
    }

    /**
     * Success passes the same two strings that VerifyCodeResult holds.
     */
    public interface OnVerifyCodeCallBack {
        void onVerifySuccess(String shortestInterval, String validityPeriod);

        void onVerifyFailure(Exception e);
    }
}
