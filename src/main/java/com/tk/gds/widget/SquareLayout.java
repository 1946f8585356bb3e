/*
 * RelativeLayout kept square by measuring both dimensions with the width spec, so its height
 * follows the width it is given.
 */
package com.tk.gds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 宽和高相等的容器
 *
 */

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an exact 300 px width spec yields a 300 by 300 box, whatever height the parent
        // offered.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
