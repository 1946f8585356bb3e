/*
 * Looks up ten views under a source view by id and assigns them to a HighSearchActivity's fields;
 * unbind sets those same ten fields back to null. No listeners are attached, so unbinding only
 * clears references.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class HighSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and kept until the first unbind call; null means the bindings are
   * already cleared.
   */
  private HighSearchActivity target;

  @UiThread
  public HighSearchActivity_ViewBinding(HighSearchActivity target, View source) {
    this.target = target;

    // Each lookup stops construction with an error if its id is absent or the view is not of the
    // given class. Fields assigned before the failing lookup stay set. The quoted text names the
    // field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.cb_tm = Utils.findRequiredViewAsType(source, R.id.cb_tm, "field 'cb_tm'", CheckBox.class);
    target.cb_bm = Utils.findRequiredViewAsType(source, R.id.cb_bm, "field 'cb_bm'", CheckBox.class);
    target.et_start = Utils.findRequiredViewAsType(source, R.id.et_start, "field 'et_start'", EditText.class);
    target.et_end = Utils.findRequiredViewAsType(source, R.id.et_end, "field 'et_end'", EditText.class);
    target.et_start1 = Utils.findRequiredViewAsType(source, R.id.et_start1, "field 'et_start1'", EditText.class);
    target.et_end1 = Utils.findRequiredViewAsType(source, R.id.et_end1, "field 'et_end1'", EditText.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the fields makes a repeated unbind throw instead of running again.
    this.target = null;

    // After this the activity no longer refers to any of the bound views.
    target.tvTitle = null;
    target.tv_left = null;
    target.cb_tm = null;
    target.cb_bm = null;
    target.et_start = null;
    target.et_end = null;
    target.et_start1 = null;
    target.et_end1 = null;
    target.et_keyword = null;
    target.tv_search = null;
  }
}
