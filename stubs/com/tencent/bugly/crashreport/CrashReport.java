// Stand-in for Tencent Bugly's CrashReport (crash-report service: not rebuilt). The real 3.1.0 starts a report
// thread at init that reads /proc/<pid>/maps (absent under Robolectric) and then dies; this one only keeps the settings.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;
    private static boolean debug;

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
    }
}
