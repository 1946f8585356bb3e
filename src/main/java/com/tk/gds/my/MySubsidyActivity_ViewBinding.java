// Generated code from Butter Knife's form, written by hand (no annotation processor runs).
package com.tk.gds.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;

/**
 * Butter Knife binding for MySubsidyActivity: it sets the title and back views and routes both
 * subsidy entries to onViewClicked.
 */
public class MySubsidyActivity_ViewBinding implements Unbinder {
  private MySubsidyActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewSubsidyOrder;

  private View viewSubsidyRedpacket;

  @UiThread
  public MySubsidyActivity_ViewBinding(MySubsidyActivity target) {
    // Binds against the window's decor view, so the ids are searched in the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySubsidyActivity_ViewBinding(final MySubsidyActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired calls throw if the id is missing, with the quoted text naming
    // the field or method.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subsidy_order, "method 'onViewClicked'");
    viewSubsidyOrder = view;
    // Butter Knife's debouncing listener ignores clicks that come in quick succession, so a double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subsidy_redpacket, "method 'onViewClicked'");
    viewSubsidyRedpacket = view;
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
    MySubsidyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLeft = null;

    // Removing the listeners drops their references to the activity.
    viewSubsidyOrder.setOnClickListener(null);
    viewSubsidyOrder = null;
    viewSubsidyRedpacket.setOnClickListener(null);
    viewSubsidyRedpacket = null;
  }
}
