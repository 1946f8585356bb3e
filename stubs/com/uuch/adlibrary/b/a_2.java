// Stand-in for the uuch adlibrary's display helper (obfuscated com.uuch.adlibrary.b.a_2, as the code names it):
// screen metrics the app fills in, dp/px conversion, and a(Activity, drawable) that paints the status bar area.
package com.uuch.adlibrary.b;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class a_2 {
    /** Screen width and height in px. */
    public static int a;
    public static int b;
    /** Density and density dpi. */
    public static float c;
    public static int d;
    /** Screen width and height in dp. */
    public static int e;
    public static int f;

    /** px to dip. */
    public static int b(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dip to px. */
    public static int a(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Puts the drawable behind the status bar: one view of the status bar's height at the top of the window. */
    public static void a(Activity activity, int drawableRes) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewWithTag("adlibrary_status_bar");
        if (bar == null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            bar = new View(activity);
            bar.setTag("adlibrary_status_bar");
            decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        bar.setBackgroundResource(drawableRes);
    }
}
