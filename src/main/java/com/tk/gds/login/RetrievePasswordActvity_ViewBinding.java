/*
 * Binds the views of a RetrievePasswordActvity layout to that activity's fields through
 * ButterKnife's Unbinder contract. Construction fills the ten fields from the source view. unbind
 * empties them and forgets the activity, so it must follow construction and may run only once.
 */
package com.tk.gds.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class RetrievePasswordActvity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind relies on this to detect repeat calls.
   */
  private RetrievePasswordActvity target;

  @UiThread
  public RetrievePasswordActvity_ViewBinding(RetrievePasswordActvity target, View source) {
    this.target = target;

    // Each view is required: a missing id or a view of the wrong class makes construction fail,
    // naming the field in the message.
    target.bg_head = Utils.findRequiredViewAsType(source, R.id.bg_head, "field 'bg_head'", LinearLayout.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", TextView.class);
    target.et_one = Utils.findRequiredViewAsType(source, R.id.et_one, "field 'et_one'", TextInputEditText.class);
    target.et_two = Utils.findRequiredViewAsType(source, R.id.et_two, "field 'et_two'", TextInputEditText.class);
    target.et_three = Utils.findRequiredViewAsType(source, R.id.et_three, "field 'et_three'", TextInputEditText.class);
    target.et_four = Utils.findRequiredViewAsType(source, R.id.et_four, "field 'et_four'", TextInputEditText.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_fnish = Utils.findRequiredViewAsType(source, R.id.tv_fnish, "field 'tv_fnish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePasswordActvity target = this.target;
    // Throwing here means a binding cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    // Nulling the view fields lets the views be collected even if the activity object lingers.
    target.bg_head = null;
    target.tv_left = null;
    target.tv_title = null;
    target.btn_code = null;
    target.et_one = null;
    target.et_two = null;
    target.et_three = null;
    target.et_four = null;
    target.tv_register = null;
    target.tv_fnish = null;
  }
}
