// Stand-in for JAnalytics' CalculateEvent.
package cn.jiguang.analytics.android.api;

public class CalculateEvent extends Event {
    public CalculateEvent(String name, double value) {
        super(name);
    }
}
