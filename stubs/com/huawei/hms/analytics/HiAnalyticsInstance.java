// Stand-in for HMS analytics' HiAnalyticsInstance: the analytics service is not rebuilt, so it records nothing.
package com.huawei.hms.analytics;

public class HiAnalyticsInstance {
}
