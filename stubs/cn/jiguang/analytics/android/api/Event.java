// Stand-in for JAnalytics' Event (base of the events the app counts).
package cn.jiguang.analytics.android.api;

public abstract class Event {
    protected final String eventId;

    protected Event(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + eventId + "}";
    }
}
