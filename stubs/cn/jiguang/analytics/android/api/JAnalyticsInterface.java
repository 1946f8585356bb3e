// Stand-in for JAnalytics' JAnalyticsInterface (analytics service: not rebuilt); logs the events it gets.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    public static void onEvent(Context context, Event event) {
        Log.d("JAnalytics", event.name);
    }
}
