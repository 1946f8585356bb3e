/*
 * Binds the welcome screen's views and click handlers. The constructor finds each required view in
 * source, stores tv_register, btn_fs_login and hw_login on the activity, and routes clicks on six
 * views to onViewClicked through debouncing listeners. unbind reverses this and may run only once
 * per binding.
 */
package com.tk.gds.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class WelActivity_ViewBinding implements Unbinder {
  private WelActivity target;

  private View btnFsLoginView;

  private View hwLoginView;

  private View loginPhoneView;

  private View oneKeyLoginView;

  private View btnOne2View;

  private View privacyStatementView;

  @UiThread
  public WelActivity_ViewBinding(final WelActivity target, View source) {
    this.target = target;

    View view;
    // tv_register gets no listener here, because the activity's initListener sets one.
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_fs_login, "field 'btn_fs_login' and method 'onViewClicked'");
    target.btn_fs_login = Utils.castView(view, R.id.btn_fs_login, "field 'btn_fs_login'", LinearLayout.class);
    btnFsLoginView = view;
    // DebouncingOnClickListener drops any click, on any bound view, that arrives before clicking
    // is re-enabled on the main thread after the previous one. A quick double tap therefore
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hw_login, "field 'hw_login' and method 'onViewClicked'");
    target.hw_login = Utils.castView(view, R.id.hw_login, "field 'hw_login'", LinearLayout.class);
    hwLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views bound only for a method keep just this reference, so unbind can clear their listener.
    view = Utils.findRequiredView(source, R.id.tv_login_phone, "method 'onViewClicked'");
    loginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one1, "method 'onViewClicked'");
    oneKeyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one2, "method 'onViewClicked'");
    btnOne2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_private_statement, "method 'onViewClicked'");
    privacyStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled and listeners detached so the views no longer reach the activity after
    // unbind.
    target.tv_register = null;
    target.btn_fs_login = null;
    target.hw_login = null;

    btnFsLoginView.setOnClickListener(null);
    btnFsLoginView = null;
    hwLoginView.setOnClickListener(null);
    hwLoginView = null;
    loginPhoneView.setOnClickListener(null);
    loginPhoneView = null;
    oneKeyLoginView.setOnClickListener(null);
    oneKeyLoginView = null;
    btnOne2View.setOnClickListener(null);
    btnOne2View = null;
    privacyStatementView.setOnClickListener(null);
    privacyStatementView = null;
  }
}
