/*
 * Reads screen size, density and status-bar height from the system resources, so no Context is
 * needed.
 */
package com.huawei.agconnect.appmessaging.internal.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen metrics for laying out message views.
 */
public class DisplayUtils {
    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dpToPx(float dp) {
        // For example, 16 dp at density 2.0 gives 32.0 px.
        return dp * getDisplayMetrics().density;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // If the platform has no such dimen, the identifier is 0 and the height reported is 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
