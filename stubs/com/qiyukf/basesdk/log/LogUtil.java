// Stand-in for the Qiyu SDK's logger (com.qiyukf.basesdk.log.LogUtil): writes to android.util.Log.
package com.qiyukf.basesdk.log;

import android.util.Log;

public final class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
