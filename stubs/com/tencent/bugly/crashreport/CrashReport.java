// Stand-in for Tencent Bugly's CrashReport (crash-report service: not rebuilt). The real 3.1.0 starts a report
// thread at init that reads /proc/<pid>/maps (absent under Robolectric) and then dies; this one reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String id, boolean isDebug) {
    }
}
