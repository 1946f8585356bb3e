// Stand-in for JAnalytics' Event base class.
package cn.jiguang.analytics.android.api;

public abstract class Event {
    final String name;

    protected Event(String name) {
        this.name = name;
    }
}
