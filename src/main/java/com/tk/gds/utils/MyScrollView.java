/*
 * A ScrollView that passes its new vertical offset to a single optional listener on every scroll
 * change.
 */
package com.tk.gds.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its vertical offset to a listener. */
public class MyScrollView extends ScrollView {
    /**
     * At most one listener; a later set replaces it and null turns reporting off.
     */
    private ScrollListener scrollListener;

    public interface ScrollListener {
        /**
         * Receives the new top offset in pixels; 0 means scrolled to the top.
         */
        void onScrollChanged(int scrollY);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrolListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calls super first so the view's own scroll handling runs before the listener.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) scrollListener.onScrollChanged(t);
    }
}
