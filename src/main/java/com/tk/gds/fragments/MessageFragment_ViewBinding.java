/*
 * Connects MessageFragment's annotated fields and click method to the views in an inflated layout.
 * The constructor finds each required view in source, casts it, and assigns it to the fragment's
 * field. For btn_service, look_more_1 and look_more_2 it also installs a debouncing listener that
 * forwards to onViewClicked. unbind must be called at most once: it nulls the fragment's fields
 * and removes the three listeners.
 */
package com.tk.gds.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept so that unbind can detach the listeners after the fragment's own fields have been
   * cleared.
   */
  private View btnServiceView;
  private View lookMore1View;
  private View lookMore2View;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_service, "field 'btn_service' and method 'onViewClicked'");
    target.btn_service = Utils.castView(view, R.id.btn_service, "field 'btn_service'", TextView.class);
    btnServiceView = view;
    // The debouncing listener drops a click that arrives before it re-enables itself, so a fast
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_more_1, "field 'look_more_1' and method 'onViewClicked'");
    target.look_more_1 = Utils.castView(view, R.id.look_more_1, "field 'look_more_1'", TextView.class);
    lookMore1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_more_2, "field 'look_more_2' and method 'onViewClicked'");
    target.look_more_2 = Utils.castView(view, R.id.look_more_2, "field 'look_more_2'", TextView.class);
    lookMore2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast; a missing view or a wrong type
    // fails here at bind time, not later.
    target.income_layer = Utils.findRequiredViewAsType(source, R.id.income_layer, "field 'income_layer'", LinearLayout.class);
    target.activity_layer = Utils.findRequiredViewAsType(source, R.id.activity_layer, "field 'activity_layer'", LinearLayout.class);
    target.activity_panel = Utils.findRequiredViewAsType(source, R.id.activity_panel, "field 'activity_panel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_service = null;
    target.look_more_1 = null;
    target.look_more_2 = null;
    target.income_layer = null;
    target.activity_layer = null;
    target.activity_panel = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous classes that captured target.
    btnServiceView.setOnClickListener(null);
    btnServiceView = null;
    lookMore1View.setOnClickListener(null);
    lookMore1View = null;
    lookMore2View.setOnClickListener(null);
    lookMore2View = null;
  }
}
