// Stand-in for JAnalytics' CountEvent (an event that is counted once per call).
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {
    public CountEvent(String eventId) {
        super(eventId);
    }
}
