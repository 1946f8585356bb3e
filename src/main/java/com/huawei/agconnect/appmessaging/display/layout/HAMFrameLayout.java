/*
 * Gives the in-app message views a FrameLayout subclass of their own; both constructors pass
 * straight to FrameLayout and add no behaviour.
 */
package com.huawei.agconnect.appmessaging.display.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root layout of every in-app message view.
 */
public class HAMFrameLayout extends FrameLayout {
    public HAMFrameLayout(Context context) {
        super(context);
    }

    public HAMFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
