/*
 * Wires views from a ShopFragment layout into the fragment's fields, sends clicks on five of them
 * to the fragment's single onViewClicked handler, and undoes both on unbind. The constructor looks
 * up each view by id in the source hierarchy and casts it to the field's type. For each clickable
 * view it also keeps the raw View and attaches a debouncing click listener. unbind clears the
 * fragment fields and detaches those listeners, and it may run only once per instance.
 */
package com.tk.gds.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.utils.DrawableCenterTextView;

public class ShopFragment_ViewBinding implements Unbinder {
    /**
     * This is the fragment whose fields get filled. unbind sets it to null, which also marks this
     * binding as cleared.
     */
    private ShopFragment target;

    /**
     * These are kept as plain View references so unbind can remove the click listeners without
     * going through the fragment's typed fields.
     */
    private View rightIconView;
    private View jiageStView;
    private View xiaoliangStView;
    private View yongjinStView;
    private View tuiguangStView;

    @UiThread
    public ShopFragment_ViewBinding(final ShopFragment target, View source) {
        this.target = target;

        // Holds each clickable view between its lookup and its cast.
        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has the wrong type, so a layout missing these views stops binding here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The description names both the field and the method, so a lookup failure says which
        // binding needed the view.
        view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcon' and method 'onViewClicked'");
        target.rightIcon = Utils.castView(view, R.id.right_icon, "field 'rightIcon'", ImageView.class);
        rightIconView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All five clickable views share this one handler, so the fragment must tell them
                // apart from the clicked view, for example by its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.jiage_st, "field 'jiageSt' and method 'onViewClicked'");
        target.jiageSt = Utils.castView(view, R.id.jiage_st, "field 'jiageSt'", DrawableCenterTextView.class);
        jiageStView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.xiaoliang_st, "field 'xiaoliangSt' and method 'onViewClicked'");
        target.xiaoliangSt = Utils.castView(view, R.id.xiaoliang_st, "field 'xiaoliangSt'", DrawableCenterTextView.class);
        xiaoliangStView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.yongjin_st, "field 'yongjinSt' and method 'onViewClicked'");
        target.yongjinSt = Utils.castView(view, R.id.yongjin_st, "field 'yongjinSt'", DrawableCenterTextView.class);
        yongjinStView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tuiguang_st, "field 'tuiguangSt' and method 'onViewClicked'");
        target.tuiguangSt = Utils.castView(view, R.id.tuiguang_st, "field 'tuiguangSt'", DrawableCenterTextView.class);
        tuiguangStView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this before resetting the fields means the guard above trips on any later call.
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.rightIcon = null;
        target.jiageSt = null;
        target.xiaoliangSt = null;
        target.yongjinSt = null;
        target.tuiguangSt = null;

        // Removing the listeners drops each anonymous listener's reference to target, so the
        // fragment is no longer held through these views.
        rightIconView.setOnClickListener(null);
        rightIconView = null;
        jiageStView.setOnClickListener(null);
        jiageStView = null;
        xiaoliangStView.setOnClickListener(null);
        xiaoliangStView = null;
        yongjinStView.setOnClickListener(null);
        yongjinStView = null;
        tuiguangStView.setOnClickListener(null);
        tuiguangStView = null;
    }
}
