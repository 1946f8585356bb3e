package com.tk.gds.common;

import android.support.v4.view.ViewPager;
import android.view.View;

/** The VIP card pager's page transformer: cards beside the centred one are drawn smaller. */
public class TransFormer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
