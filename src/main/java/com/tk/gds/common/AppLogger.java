/*
 * Wraps android.util.Log. String.valueOf turns a null message into "null", and log is simply
 * another name for debug.
 */
package com.tk.gds.common;

import android.util.Log;

/** The app's debug log. */
public class AppLogger {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }
}
