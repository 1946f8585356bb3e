/*
 * Wires SysMessageActivity's list, refresh layout and two header text views to the views found by
 * id in the given source when constructed, and clears those four fields again in unbind.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;

/**
 *
 * 消息界面 SysMessageActivity
 *
 */


public class SysMessageActivity_ViewBinding implements Unbinder {
    private SysMessageActivity target;

    /**
     * findRequiredViewAsType throws if an id is absent from source or the view is not of the given
     * class, and the quoted field name goes into that error.
     */
    @UiThread
    public SysMessageActivity_ViewBinding(SysMessageActivity target, View source) {
        this.target = target;

        target.recyFocus = Utils.findRequiredViewAsType(source, R.id.recy_focus, "field 'recyFocus'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SysMessageActivity target = this.target;
        // Each binding can be unbound once, because a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyFocus = null;
        target.refresh = null;
        target.tvLeft = null;
        target.tvTitle = null;
    }
}
