/*
 * Binds the tv_left, txt_balance, tx_ing and lj views of a BalanceDetailActivity to its fields,
 * and gives tv_left a debounced click that calls onViewClicked(View). unbind clears those fields
 * and the listener, and it may run only once. record_list is not bound here; the activity looks it
 * up itself when data arrives.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class BalanceDetailActivity_ViewBinding implements Unbinder {
  private BalanceDetailActivity target;

  private View tvLeftView;

  @UiThread
  public BalanceDetailActivity_ViewBinding(final BalanceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_left is missing from source, naming both the field and the method in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txt_balance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txt_balance'", TextView.class);
    target.tx_ing = Utils.findRequiredViewAsType(source, R.id.tx_ing, "field 'tx_ing'", TextView.class);
    target.lj = Utils.findRequiredViewAsType(source, R.id.lj, "field 'lj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceDetailActivity target = this.target;
    // Stops a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.txt_balance = null;
    target.tx_ing = null;
    target.lj = null;

    // The listener captured target, so it must be removed or a late tap would still call
    // onViewClicked after unbind.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
