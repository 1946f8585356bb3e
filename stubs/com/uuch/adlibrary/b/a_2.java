// Stand-in for the uuch adlibrary's display helper (name as the code writes it): screen metrics and dp conversions.
package com.uuch.adlibrary.b;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    public static int a;
    public static int b;
    public static float c;
    public static int d;
    public static int e;
    public static int f;

    /** px to dp. */
    public static int b(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Paints the area behind the (transparent) status bar with the drawable. */
    public static void a(Activity activity, int drawableRes) {
        activity.getWindow().setBackgroundDrawableResource(drawableRes);
    }
}
