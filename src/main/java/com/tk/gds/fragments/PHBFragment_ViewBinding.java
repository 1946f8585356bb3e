/*
 * Binds PHBFragment's list, refresh container, tab bar and right-hand icon from the inflated
 * layout into the fragment's fields. The icon is also given a debouncing click listener that
 * forwards to target.onViewClicked. unbind reverses this by nulling the fragment's fields and
 * removing the icon's listener, and it may be called only once per binding.
 */
package com.tk.gds.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;

public class PHBFragment_ViewBinding implements Unbinder {
  private PHBFragment target;

  private View viewRightIcon;

  @UiThread
  public PHBFragment_ViewBinding(final PHBFragment target, View source) {
    this.target = target;

    // If any of these ids is missing from source, or its view has the wrong type, an
    // IllegalStateException naming the field is thrown while the binding is being built.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // The right icon is both a field and a click target, so it is found once as a View, cast for
    // the field, and kept in viewRightIcon for unbind.
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcon' and method 'onViewClicked'");
    target.rightIcon = Utils.castView(view, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    viewRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabBarMy = Utils.findRequiredViewAsType(source, R.id.tabBar_my, "field 'tabBarMy'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PHBFragment target = this.target;
    // Guards against a second unbind; the binding is marked cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rightIcon = null;
    target.tabBarMy = null;

    // Clearing the listener removes the view's reference to the anonymous class that captured
    // target.
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;
  }
}
