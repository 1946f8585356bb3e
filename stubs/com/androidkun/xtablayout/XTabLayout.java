// Stand-in for androidkun XTabLayout: the support library's TabLayout under its name (addTab, newTab, setupWithViewPager, getTabAt).
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
