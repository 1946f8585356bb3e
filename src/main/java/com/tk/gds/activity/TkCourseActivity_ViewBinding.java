/*
 * Connects TkCourseActivity's left text view, pager and tab layout to views under a source view,
 * and routes left-view clicks to onViewClicked through a listener that drops rapid repeat clicks.
 * unbind nulls the fields and removes that listener. Each lookup is required, so a missing ID
 * fails at bind time.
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

import com.androidkun.xtablayout.XTabLayout;
import com.tk.gds.R;

public class TkCourseActivity_ViewBinding implements Unbinder {
  private TkCourseActivity target;

  /**
   * Held so unbind can remove the click listener it set.
   */
  private View viewTvLeft;

  @UiThread
  public TkCourseActivity_ViewBinding(final TkCourseActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the tv_left field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onViewClicked'");
    target.tv_left = Utils.castView(view, R.id.tv_left, "field 'tv_left'", TextView.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TkCourseActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_left = null;
    target.viewPager = null;
    target.tabLayout = null;

    // Removing the listener drops its reference to the activity.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
