// Stand-in for JAnalytics' CalculateEvent (an event carrying a value to add up).
package cn.jiguang.analytics.android.api;

public class CalculateEvent extends Event {
    private final double value;

    public CalculateEvent(String eventId, double value) {
        super(eventId);
        this.value = value;
    }

    @Override
    public String toString() {
        return super.toString() + "=" + value;
    }
}
