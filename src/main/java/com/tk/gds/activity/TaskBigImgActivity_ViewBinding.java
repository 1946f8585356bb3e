/*
 * Binds TaskBigImgActivity's title, left header view, image pager and save button from the given
 * source, and routes clicks on the left header view to target.onClick. unbind clears the fields
 * and detaches that listener.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class TaskBigImgActivity_ViewBinding implements Unbinder {
  private TaskBigImgActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View headerLeftView;

  @UiThread
  public TaskBigImgActivity_ViewBinding(final TaskBigImgActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'headerTitle'", TextView.class);
    // tv_left is looked up once, and castView then checks that it is a TextView, so the same view
    // serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'headerLeftImg' and method 'onClick'");
    target.headerLeftImg = Utils.castView(view, R.id.tv_left, "field 'headerLeftImg'", TextView.class);
    headerLeftView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid repeat taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.bigImgVp = Utils.findRequiredViewAsType(source, R.id.big_img_vp, "field 'bigImgVp'", ViewPager.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    TaskBigImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerLeftImg = null;
    target.bigImgVp = null;
    target.btn_save = null;

    // Removing the listener drops the anonymous class's reference to target.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
