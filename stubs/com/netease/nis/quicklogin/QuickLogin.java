// Stand-in for NetEase Yidun's QuickLogin (carrier one-tap login). No carrier or Yidun server is reached:
// the number of this device's SIM is the setting "quicklogin.mobile" (a system property). With it, prefetch
// answers the masked number and onePass answers a fresh token and an access code that carries the number
// (Base64 of it, URL-safe, no padding), which the app's server exchanges for the number; without it, both fail.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import org.json.JSONObject;

import java.util.UUID;

public class QuickLogin {
    private static final String NO_NUMBER = "no mobile number on this device";
    private static QuickLogin instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) instance = new QuickLogin();
        return instance;
    }

    /** The login page is not rebuilt, so its extra data and look are not kept. */
    public void setExtendData(JSONObject extendData) {
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    private static String simNumber() {
        return System.getProperty("quicklogin.mobile", "");
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        final String number = simNumber(), token = UUID.randomUUID().toString();
        main.post(() -> {
            if (number.length() < 7) listener.onGetMobileNumberError(token, NO_NUMBER);
            else listener.onGetMobileNumberSuccess(token, number.substring(0, 3) + "****" + number.substring(number.length() - 4));
        });
    }

    public void onePass(final QuickLoginTokenListener listener) {
        final String number = simNumber(), token = UUID.randomUUID().toString();
        main.post(() -> {
            if (number.length() < 7) listener.onGetTokenError(token, NO_NUMBER);
            else listener.onGetTokenSuccess(token, Base64.encodeToString(number.getBytes(),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
        });
    }
}
