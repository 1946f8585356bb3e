/*
 * Shows centred text with 10dp horizontal padding in one of two colours. setTextColor sets and
 * remembers the normal colour, setClipColor only remembers the selected colour, and the
 * navigator's selection calls apply one or the other.
 */
package com.tk.gds.widget.indicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.tk.gds.widget.indicator.buildins.UIUtil;
import com.tk.gds.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A tab title in its text colour, shown in the clip colour while its page is selected. */
public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int textColor;
    private int clipColor;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        super.setTextColor(color);
    }

    public void setClipColor(int color) {
        clipColor = color;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Calling super skips the override, so the remembered normal colour survives; if
        // setClipColor was never called, the colour is 0, which is fully transparent.
        super.setTextColor(clipColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.setTextColor(textColor);
    }
}
