/*
 * Connects RecommentActivity to its layout. The constructor finds the left text view, title, tab
 * bar and view pager in source, stores them in the activity's fields, and routes clicks on the
 * left text view to onViewClicked(). unbind() clears those fields and that listener, and it may
 * run only once per binding.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;
import com.tk.gds.widget.indicator.MagicIndicator;

public class RecommentActivity_ViewBinding implements Unbinder {
  private RecommentActivity target;

  /**
   * Kept only so unbind() can remove the click listener set on it.
   */
  private View viewTvLeft;

  @UiThread
  public RecommentActivity_ViewBinding(final RecommentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommentActivity target = this.target;
    // Because target is cleared first, a second unbind() fails here instead of working on fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tabBar = null;
    target.viewpager = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
