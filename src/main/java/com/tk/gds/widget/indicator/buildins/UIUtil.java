package com.tk.gds.widget.indicator.buildins;

import android.content.Context;

/** Screen unit helpers for the indicator and other views. */
public final class UIUtil {
    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
