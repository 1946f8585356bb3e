// Stand-in for JPush's JPushInterface: push registration is not rebuilt; an alias is checked and answered on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    /** JPush's answer for an alias it refuses (empty, too long or with characters it does not allow). */
    public static final int ERROR_INVALID_ALIAS = 6003;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        final boolean valid = newAlias != null && newAlias.matches("[\\w@$=#+.\\-|\\u4e00-\\u9fa5]{1,40}");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.gotResult(valid ? 0 : ERROR_INVALID_ALIAS, newAlias, null);
            }
        });
    }
}
