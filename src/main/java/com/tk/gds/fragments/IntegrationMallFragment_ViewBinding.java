/*
 * Connects an IntegrationMallFragment to the views of an inflated layout. The constructor looks up
 * seventeen views in source by id and stores each in a field of the target. Nine of those views
 * also get a click listener that passes the clicked view to target.onViewClicked. The binding
 * keeps its own references to those nine views, so unbind can clear the target's fields and then
 * detach every listener. The constructor comes before unbind, and unbind may run only once per
 * binding.
 */
package com.tk.gds.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class IntegrationMallFragment_ViewBinding implements Unbinder {
  private IntegrationMallFragment target;

  /**
   * These nine fields hold the views that got a click listener; unbind needs them because by the
   * time it detaches listeners the target's fields are already null.
   */
  private View viewTxtChangePackage;

  private View viewSignRightnow;

  private View viewBtn1;

  private View viewBtn2;

  private View viewBtn3;

  private View viewBtn4;

  private View viewBtn5;

  private View viewBtn6;

  private View viewRecordDetail;

  /**
   * Runs on the UI thread. Every lookup is required: a missing id or a view of the wrong class
   * makes Utils throw, with the quoted description naming the field, so the layout must contain
   * all seventeen ids.
   */
  @UiThread
  public IntegrationMallFragment_ViewBinding(final IntegrationMallFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is looked up, cast into the target field,
    // saved here, then given its listener.
    View view;
    target.own_integration = Utils.findRequiredViewAsType(source, R.id.own_integration, "field 'own_integration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_change_package, "field 'txt_change_package' and method 'onViewClicked'");
    target.txt_change_package = Utils.castView(view, R.id.txt_change_package, "field 'txt_change_package'", TextView.class);
    viewTxtChangePackage = view;
    // The listener captures the final target parameter, and DebouncingOnClickListener drops clicks
    // that arrive before the previous one has been handled, so one tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked, so that method has to tell the
        // views apart by the one passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_rightnow, "field 'sign_rightnow' and method 'onViewClicked'");
    target.sign_rightnow = Utils.castView(view, R.id.sign_rightnow, "field 'sign_rightnow'", TextView.class);
    viewSignRightnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'onViewClicked'");
    target.btn_1 = Utils.castView(view, R.id.btn_1, "field 'btn_1'", TextView.class);
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn_2' and method 'onViewClicked'");
    target.btn_2 = Utils.castView(view, R.id.btn_2, "field 'btn_2'", TextView.class);
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn_3' and method 'onViewClicked'");
    target.btn_3 = Utils.castView(view, R.id.btn_3, "field 'btn_3'", TextView.class);
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "field 'btn_4' and method 'onViewClicked'");
    target.btn_4 = Utils.castView(view, R.id.btn_4, "field 'btn_4'", TextView.class);
    viewBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5, "field 'btn_5' and method 'onViewClicked'");
    target.btn_5 = Utils.castView(view, R.id.btn_5, "field 'btn_5'", TextView.class);
    viewBtn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_6, "field 'btn_6' and method 'onViewClicked'");
    target.btn_6 = Utils.castView(view, R.id.btn_6, "field 'btn_6'", TextView.class);
    viewBtn6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no listener are found and cast in one call and get no field in this binding, so
    // unbind only nulls them in the target.
    target.txt_point_1 = Utils.findRequiredViewAsType(source, R.id.txt_point_1, "field 'txt_point_1'", TextView.class);
    target.txt_point_2 = Utils.findRequiredViewAsType(source, R.id.txt_point_2, "field 'txt_point_2'", TextView.class);
    target.txt_point_3 = Utils.findRequiredViewAsType(source, R.id.txt_point_3, "field 'txt_point_3'", TextView.class);
    target.txt_point_4 = Utils.findRequiredViewAsType(source, R.id.txt_point_4, "field 'txt_point_4'", TextView.class);
    target.txt_point_5 = Utils.findRequiredViewAsType(source, R.id.txt_point_5, "field 'txt_point_5'", TextView.class);
    target.txt_point_6 = Utils.findRequiredViewAsType(source, R.id.txt_point_6, "field 'txt_point_6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_detail, "field 'record_detail' and method 'onViewClicked'");
    target.record_detail = Utils.castView(view, R.id.record_detail, "field 'record_detail'", TextView.class);
    viewRecordDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_desc_5 = Utils.findRequiredViewAsType(source, R.id.txt_desc_5, "field 'txt_desc_5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegrationMallFragment target = this.target;
    // A second call throws IllegalStateException because the first one set target to null; callers
    // must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields lets the fragment outlive its view without keeping it
    // reachable.
    target.own_integration = null;
    target.txt_change_package = null;
    target.sign_rightnow = null;
    target.btn_1 = null;
    target.btn_2 = null;
    target.btn_3 = null;
    target.btn_4 = null;
    target.btn_5 = null;
    target.btn_6 = null;
    target.txt_point_1 = null;
    target.txt_point_2 = null;
    target.txt_point_3 = null;
    target.txt_point_4 = null;
    target.txt_point_5 = null;
    target.txt_point_6 = null;
    target.record_detail = null;
    target.txt_desc_5 = null;

    // Each listener is an anonymous class holding the fragment, so clearing it on the view removes
    // that link from the view back to the fragment.
    viewTxtChangePackage.setOnClickListener(null);
    viewTxtChangePackage = null;
    viewSignRightnow.setOnClickListener(null);
    viewSignRightnow = null;
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewBtn4.setOnClickListener(null);
    viewBtn4 = null;
    viewBtn5.setOnClickListener(null);
    viewBtn5 = null;
    viewBtn6.setOnClickListener(null);
    viewBtn6 = null;
    viewRecordDetail.setOnClickListener(null);
    viewRecordDetail = null;
  }
}
