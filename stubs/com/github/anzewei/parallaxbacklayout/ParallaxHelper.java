// Stand-in for ParallaxBackLayout's ParallaxHelper: remembers the activities that turned swipe-back off; the swipe-back drawing itself is not rebuilt.
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ParallaxHelper implements Application.ActivityLifecycleCallbacks {
    private static final ParallaxHelper INSTANCE = new ParallaxHelper();
    private final Set<Activity> disabled = new HashSet<>();

    public static ParallaxHelper getInstance() {
        return INSTANCE;
    }

    /** Turns swipe-back off for this activity. */
    public static void disableParallaxBack(Activity activity) {
        INSTANCE.disabled.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        disabled.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
