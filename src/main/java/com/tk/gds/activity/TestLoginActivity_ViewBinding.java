/*
 * Connects TestLoginActivity's view fields to the views under a source view and routes back and
 * register clicks to onViewClicked; unbind reverses all of it. Each lookup is required, and its
 * description string names the field or method in the error raised when the view is missing or of
 * the wrong type. Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class TestLoginActivity_ViewBinding implements Unbinder {
  private TestLoginActivity target;

  /**
   * Kept only so unbind can detach its listener; tv_login has no counterpart because its listener
   * is set by the activity itself.
   */
  private View viewTvRegister;

  private View viewBack;

  @UiThread
  public TestLoginActivity_ViewBinding(final TestLoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", TextInputEditText.class);
    target.et_psd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'et_psd'", TextInputEditText.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    // One lookup serves both the tv_register field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onViewClicked'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestLoginActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_psd = null;
    target.tv_login = null;
    target.tv_register = null;

    // Detaching the listeners drops their references to the activity.
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
