/*
 * Wires MyShareUrlActivity to its layout: it stores the title, back button, poster list, shade and
 * share panel into the activity's fields, and routes clicks on nine views to the activity's
 * onClick. Views that only need a click handler are kept in this object's own fields so that
 * unbind can detach their listeners. unbind also nulls the activity's fields and throws if it is
 * called a second time.
 */
package com.tk.gds.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class MyShareUrlActivity_ViewBinding implements Unbinder {
    private MyShareUrlActivity target;

    /**
     * Each View field below keeps a clicked view so unbind can remove its listener; shadeView here
     * is separate from the activity's field of the same name.
     */
    private View tvLeftView;
    private View shadeView;
    private View txtFinishView;
    private View btnCopyView;
    private View btnInviteView;
    private View copyFriendsQqView;
    private View copyFriendsCircleZoneView;
    private View copyFriendsCircleBtnView;
    private View copyFriendsBtnView;

    @UiThread
    public MyShareUrlActivity_ViewBinding(MyShareUrlActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // tv_left is both a field and a click source, so it is found as a plain View first and
        // then cast, letting the same reference receive the listener.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
        target.tv_left = Utils.castView(view, R.id.tv_left, "field 'tv_left'", TextView.class);
        tvLeftView = view;
        // DebouncingOnClickListener ignores a click that follows too closely after one it has
        // already accepted. Otherwise it forwards p0 to onClick, which switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The shade is stored both in the activity's shadeView, which onClick shows and hides, and
        // here so that its listener can be cleared.
        view = Utils.findRequiredView(source, R.id.view_zz, "field 'zz' and method 'onClick'");
        target.shadeView = view;
        shadeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        // txt_finish and the buttons after it are bound only for clicks; the activity has no field
        // for them.
        view = Utils.findRequiredView(source, R.id.txt_finish, "method 'onClick'");
        txtFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
        btnCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onClick'");
        btnInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_friends_qq, "method 'onClick'");
        copyFriendsQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_friends_cicle_zone, "method 'onClick'");
        copyFriendsCircleZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_friends_cicle_btn, "method 'onClick'");
        copyFriendsCircleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_friends_btn, "method 'onClick'");
        copyFriendsBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyShareUrlActivity target = this.target;
        // A second call sees target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tv_left = null;
        target.recyclerView = null;
        target.shadeView = null;
        target.llShare = null;

        // Clearing each listener releases the anonymous listener, which holds the activity through
        // target; each view reference is then dropped.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        shadeView.setOnClickListener(null);
        shadeView = null;
        txtFinishView.setOnClickListener(null);
        txtFinishView = null;
        btnCopyView.setOnClickListener(null);
        btnCopyView = null;
        btnInviteView.setOnClickListener(null);
        btnInviteView = null;
        copyFriendsQqView.setOnClickListener(null);
        copyFriendsQqView = null;
        copyFriendsCircleZoneView.setOnClickListener(null);
        copyFriendsCircleZoneView = null;
        copyFriendsCircleBtnView.setOnClickListener(null);
        copyFriendsCircleBtnView = null;
        copyFriendsBtnView.setOnClickListener(null);
        copyFriendsBtnView = null;
    }
}
