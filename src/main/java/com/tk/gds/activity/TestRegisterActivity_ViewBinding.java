/*
 * Connects ten TestRegisterActivity view fields to views found under a source view, and unbind
 * nulls them again. Every lookup is required and type-checked, so a layout missing any of these
 * IDs fails at bind time. No click listeners are attached here, so apart from the target no view
 * references are kept for unbind to release.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class TestRegisterActivity_ViewBinding implements Unbinder {
  private TestRegisterActivity target;

  @UiThread
  public TestRegisterActivity_ViewBinding(TestRegisterActivity target, View source) {
    this.target = target;

    target.et_one = Utils.findRequiredViewAsType(source, R.id.et_one, "field 'et_one'", TextInputEditText.class);
    target.et_two = Utils.findRequiredViewAsType(source, R.id.et_two, "field 'et_two'", TextInputEditText.class);
    target.et_three = Utils.findRequiredViewAsType(source, R.id.et_three, "field 'et_three'", TextInputEditText.class);
    target.et_four = Utils.findRequiredViewAsType(source, R.id.et_four, "field 'et_four'", TextInputEditText.class);
    target.et_five = Utils.findRequiredViewAsType(source, R.id.et_five, "field 'et_five'", TextInputEditText.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", TextView.class);
    // The field name differs from the layout ID: tvTitle is bound to R.id.tv_title.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.bg_head = Utils.findRequiredViewAsType(source, R.id.bg_head, "field 'bg_head'", LinearLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    TestRegisterActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the activity no longer holds them.
    target.et_one = null;
    target.et_two = null;
    target.et_three = null;
    target.et_four = null;
    target.et_five = null;
    target.btn_code = null;
    target.tvTitle = null;
    target.tv_register = null;
    target.cb_agree = null;
    target.bg_head = null;
  }
}
