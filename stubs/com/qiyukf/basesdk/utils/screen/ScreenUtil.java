// Stand-in for the Qiyu SDK's screen helper (com.qiyukf.basesdk.utils.screen.ScreenUtil).
package com.qiyukf.basesdk.utils.screen;

import android.content.res.Resources;

public final class ScreenUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
