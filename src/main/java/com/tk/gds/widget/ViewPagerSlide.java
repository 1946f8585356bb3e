package com.tk.gds.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @ClassName: ViewPagerSlide
 * @Description: 是否可滑动的ViewPager
 */
public class ViewPagerSlide extends ViewPager {
    private boolean slideEnabled = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slideEnabled = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When sliding is enabled the pager decides as usual whether to take touches away from
        // the child pages. The default false leaves them to the children.
        return slideEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pager itself consumes a gesture only when sliding is enabled.
        return slideEnabled && super.onTouchEvent(event);
    }
}
