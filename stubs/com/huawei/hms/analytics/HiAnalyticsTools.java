// Stand-in for HMS analytics' HiAnalyticsTools (log switch of the analytics kit).
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    public static void enableLog() {
    }
}
