/*
 * Binds the views of MyRedpacketActivity by id into its fields and clears them again. The
 * constructor uses findRequiredViewAsType for each of the seven views, which fails on a missing id
 * or on a view of another type; unbind nulls the same fields and accepts only one call.
 */
package com.tk.gds.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;

public class MyRedpacketActivity_ViewBinding implements Unbinder {
    private MyRedpacketActivity target;

    @UiThread
    public MyRedpacketActivity_ViewBinding(MyRedpacketActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.redpacketlist = Utils.findRequiredViewAsType(source, R.id.redpacket_list, "field 'redpacketlist'", RecyclerView.class);
        target.dzed = Utils.findRequiredViewAsType(source, R.id.dzed, "field 'dzed'", TextView.class);
        target.rzimg = Utils.findRequiredViewAsType(source, R.id.rzimg, "field 'rzimg'", TextView.class);
        target.wsy = Utils.findRequiredViewAsType(source, R.id.wsy, "field 'wsy'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRedpacketActivity target = this.target;
        // A second unbind finds target already null and throws, because the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, refreshLayout is null, which is why the activity's onFinish checks it before
        // use.
        target.tvTitle = null;
        target.tvLeft = null;
        target.redpacketlist = null;
        target.dzed = null;
        target.rzimg = null;
        target.wsy = null;
        target.refreshLayout = null;
    }
}
