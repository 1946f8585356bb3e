// Stand-in for MPAndroidChart's charts.Chart: only its size is read (by the marker view), so a plain view group.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class Chart extends ViewGroup {
    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
