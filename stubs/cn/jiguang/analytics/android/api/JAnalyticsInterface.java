// Stand-in for JAnalytics' JAnalyticsInterface: the analytics service is not rebuilt; events go to the log.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onEvent(Context context, Event event) {
        Log.i("JAnalytics", "event " + event);
    }
}
