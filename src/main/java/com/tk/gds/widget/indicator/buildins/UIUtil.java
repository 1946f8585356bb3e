package com.tk.gds.widget.indicator.buildins;

import android.content.Context;

/** dp to px for the indicator views and their callers. */
public final class UIUtil {
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
