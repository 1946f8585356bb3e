/*
 * Connects VipCenterActivity to its inflated views: the constructor looks up each annotated view
 * by id, stores it in the activity's fields, and attaches debounced click listeners that all call
 * the single onViewClicked handler. The four clickable views are also kept here so unbind can
 * detach their listeners and null every field, after which the binding cannot be used again.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;
import com.tk.gds.widget.CircleImageView;

public class VipCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private VipCenterActivity target;

  /**
   * Clickable views retained only so unbind can remove their listeners; btn_2 and btn_3 have no
   * field in the activity.
   */
  private View btn1View;
  private View copyPhoneView;
  private View btn2View;
  private View btn3View;

  @UiThread
  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout or the view has another type, and
    // the quoted description names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.txt_current_vip = Utils.findRequiredViewAsType(source, R.id.txt_current_vip, "field 'txt_current_vip'", TextView.class);
    target.txt_profit_1_1 = Utils.findRequiredViewAsType(source, R.id.txt_profit_1_1, "field 'txt_profit_1_1'", TextView.class);
    target.txt_profit_2_1 = Utils.findRequiredViewAsType(source, R.id.txt_profit_2_1, "field 'txt_profit_2_1'", TextView.class);
    target.txt_profit_3_1 = Utils.findRequiredViewAsType(source, R.id.txt_profit_3_1, "field 'txt_profit_3_1'", TextView.class);
    target.txt_profit_4_1 = Utils.findRequiredViewAsType(source, R.id.txt_profit_4_1, "field 'txt_profit_4_1'", TextView.class);
    target.exp_1 = Utils.findRequiredViewAsType(source, R.id.exp_1, "field 'exp_1'", TextView.class);
    target.exp_2 = Utils.findRequiredViewAsType(source, R.id.exp_2, "field 'exp_2'", TextView.class);
    target.exp_3 = Utils.findRequiredViewAsType(source, R.id.exp_3, "field 'exp_3'", TextView.class);
    // btn_1 is both a field and a click source, so it is found once, cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'onViewClicked'");
    target.btn_1 = Utils.castView(view, R.id.btn_1, "field 'btn_1'", TextView.class);
    btn1View = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_teacher_phone, "field 'copy_teacher_phone' and method 'onViewClicked'");
    target.copy_teacher_phone = Utils.castView(view, R.id.copy_teacher_phone, "field 'copy_teacher_phone'", TextView.class);
    copyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    // btn_2 and btn_3 are looked up only to attach listeners; the activity keeps no reference to
    // them.
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'onViewClicked'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'onViewClicked'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the activity no longer holds the layout after
    // unbinding.
    target.viewPager = null;
    target.txt_current_vip = null;
    target.txt_profit_1_1 = null;
    target.txt_profit_2_1 = null;
    target.txt_profit_3_1 = null;
    target.txt_profit_4_1 = null;
    target.exp_1 = null;
    target.exp_2 = null;
    target.exp_3 = null;
    target.btn_1 = null;
    target.tv_username = null;
    target.copy_teacher_phone = null;
    target.toolbar = null;
    target.img_head = null;

    // Listeners are cleared before the references are dropped so the views stop calling into the
    // activity.
    btn1View.setOnClickListener(null);
    btn1View = null;
    copyPhoneView.setOnClickListener(null);
    copyPhoneView = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
  }
}
