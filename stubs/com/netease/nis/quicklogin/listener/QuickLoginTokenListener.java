// Stand-in for NetEase Yidun quick login's QuickLoginTokenListener (result of the one-tap login).
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public abstract class QuickLoginTokenListener {
    public abstract void onGetTokenSuccess(String YDToken, String accessCode);

    public abstract void onGetTokenError(String YDToken, String msg);

    /** Extra messages from the login page; true when the app handled one itself. */
    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }

    public void onCancelGetToken() {
    }
}
