/*
 * Connects a JdFragment to its inflated layout. The constructor looks up seven views in source by
 * id and stores them in the fragment's fields, and four of them get a click listener that forwards
 * to target.onViewClicked. unbind undoes this once: it nulls the fields and detaches the four
 * listeners through the views kept here.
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

public class JdFragment_ViewBinding implements Unbinder {
  private JdFragment target;

  /**
   * These four fields keep the clickable views, so unbind can detach their listeners after the
   * fragment's fields are null.
   */
  private View viewRightIcon;

  private View viewJiageSt;

  private View viewXiaoliangSt;

  private View viewYongjinSt;

  /**
   * Every lookup is required: a missing id or a view of another class makes Utils throw, so the
   * inflated layout must contain all seven ids.
   */
  @UiThread
  public JdFragment_ViewBinding(final JdFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcon' and method 'onViewClicked'");
    target.rightIcon = Utils.castView(view, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    viewRightIcon = view;
    // Each listener drops clicks that arrive before the previous one is handled, and passes the
    // view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiage_st, "field 'jiageSt' and method 'onViewClicked'");
    target.jiageSt = Utils.castView(view, R.id.jiage_st, "field 'jiageSt'", DrawableCenterTextView.class);
    viewJiageSt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaoliang_st, "field 'xiaoliangSt' and method 'onViewClicked'");
    target.xiaoliangSt = Utils.castView(view, R.id.xiaoliang_st, "field 'xiaoliangSt'", DrawableCenterTextView.class);
    viewXiaoliangSt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yongjin_st, "field 'yongjinSt' and method 'onViewClicked'");
    target.yongjinSt = Utils.castView(view, R.id.yongjin_st, "field 'yongjinSt'", DrawableCenterTextView.class);
    viewYongjinSt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tuiguangSt is bound without a listener; the fragment only hides it.
    target.tuiguangSt = Utils.findRequiredViewAsType(source, R.id.tuiguang_st, "field 'tuiguangSt'", DrawableCenterTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JdFragment target = this.target;
    // A second unbind throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rightIcon = null;
    target.jiageSt = null;
    target.xiaoliangSt = null;
    target.yongjinSt = null;
    target.tuiguangSt = null;

    // Clearing the listeners removes the views' references to the fragment, which the anonymous
    // listeners hold.
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;
    viewJiageSt.setOnClickListener(null);
    viewJiageSt = null;
    viewXiaoliangSt.setOnClickListener(null);
    viewXiaoliangSt = null;
    viewYongjinSt.setOnClickListener(null);
    viewYongjinSt = null;
  }
}
