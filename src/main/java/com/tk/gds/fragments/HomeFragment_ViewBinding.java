/*
 * Finds five views of the home fragment's layout by id under the given root view, casts each to
 * its widget class and stores it in the fragment's fields, and unbind puts those fields back to
 * null. Construct it after the layout is inflated, and call unbind once when the view goes away.
 */
package com.tk.gds.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.widget.OutRecyclerView;
import com.tk.gds.widget.indicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; null once unbind has run.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.bgHead2 = Utils.findRequiredViewAsType(source, R.id.bg_head2, "field 'bgHead2'", RelativeLayout.class);
        target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerView, "field 'homeRecyclerView'", OutRecyclerView.class);
        target.magic_item = Utils.findRequiredViewAsType(source, R.id.magic_item, "field 'magic_item'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind fails here rather than passing unnoticed, because the first one cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgHead2 = null;
        target.homeRecyclerView = null;
        target.magic_item = null;
        target.refreshLayout = null;
        target.tabBar = null;
    }
}
