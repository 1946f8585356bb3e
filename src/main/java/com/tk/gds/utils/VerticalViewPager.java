/*
 * Turns ViewPager's horizontal paging into vertical paging. The page transformer cancels the
 * horizontal slide and moves pages by their height instead. Touch events are swapped between x and
 * y, scaled to the view's size, so a vertical drag reads as a horizontal one.
 */
package com.tk.gds.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A ViewPager that pages up and down: pages are laid over each other and touches have x and y swapped. */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels ViewPager's own horizontal offset.
                page.setTranslationX(page.getWidth() * -position);
                // Moves the page one view height per unit of position, so position 1 is directly
                // below.
                page.setTranslationY(page.getHeight() * position);
                // Hides pages that are fully off screen.
                page.setAlpha(position <= -1 || position >= 1 ? 0 : 1);
            }
        });
        // The edge glow would follow the horizontal axis, so it is disabled.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps y across the height to x across the width, and the reverse. For example, in a
        // 1080×1920 view a touch at y=960 becomes x=540.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back, because the same event may still go on to the children.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
