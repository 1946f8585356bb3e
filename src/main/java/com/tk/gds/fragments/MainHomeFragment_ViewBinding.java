/*
 * Finds thirteen views of the main home layout by id under the given root view and stores them in
 * the fragment's fields. Each is cast to its widget class except good_kind_lay, which is kept as a
 * plain View. The constructor has to run after the layout exists, since each lookup requires its
 * view to be there. unbind clears all the fields and the fragment reference, and may run only
 * once.
 */
package com.tk.gds.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;

public class MainHomeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null value means the bindings are already cleared.
     */
    private MainHomeFragment target;

    @UiThread
    public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
        this.target = target;

        target.teach = Utils.findRequiredViewAsType(source, R.id.teach, "field 'teach'", ImageView.class);
        target.icon_menu = Utils.findRequiredViewAsType(source, R.id.icon_menu, "field 'icon_menu'", ImageView.class);
        // No type is checked for this one, so the layout may use any view class under this id.
        target.good_kind_lay = Utils.findRequiredView(source, R.id.good_kind_lay, "field 'good_kind_lay'");
        target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tv_title_content'", TextView.class);
        target.tv_title_content_top = Utils.findRequiredViewAsType(source, R.id.tv_title_content_top, "field 'tv_title_content_top'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.bg_head = Utils.findRequiredViewAsType(source, R.id.bg_head, "field 'bg_head'", RelativeLayout.class);
        target.bg_headTop = Utils.findRequiredViewAsType(source, R.id.bg_headTop, "field 'bg_headTop'", RelativeLayout.class);
        target.homeGrid = Utils.findRequiredViewAsType(source, R.id.home_grid, "field 'homeGrid'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Like the other lookups, this fails with a message naming the field if the layout lacks
        // the id or holds another class there.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared before the fields, a repeat call stops at the check above.
        this.target = null;

        target.teach = null;
        target.icon_menu = null;
        target.good_kind_lay = null;
        target.tv_title_content = null;
        target.tv_title_content_top = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.appBarLayout = null;
        target.bg_head = null;
        target.bg_headTop = null;
        target.homeGrid = null;
        target.toolbar = null;
        target.refreshLayout = null;
    }
}
