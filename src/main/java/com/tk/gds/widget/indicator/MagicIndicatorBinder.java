/*
 * Registers a listener that passes the pager's position, scroll fraction and selected page to the
 * indicator, ignoring pixel offsets and scroll state.
 */
package com.tk.gds.widget.indicator;

import android.support.v4.view.ViewPager;

/** Keeps an indicator in step with a pager. */
public class MagicIndicatorBinder {
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        // Selects the pager's current page at once, so the titles and line are right before the
        // first page change.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
