/*
 * Connects a GoodKindActivity to views found under a source view: three of its fields get views by
 * id, and taps on the tv_title view call its onViewClicked. The constructor sets everything up,
 * and unbind undoes it once.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;
import com.tk.gds.utils.VerticalViewPager;

public class GoodKindActivity_ViewBinding implements Unbinder {
  private GoodKindActivity target;

  /**
   * Kept only so unbind can remove the click listener, because the activity has no field for this
   * view.
   */
  private View titleView;

  @UiThread
  public GoodKindActivity_ViewBinding(final GoodKindActivity target, View source) {
    this.target = target;

    View view;
    // Stops with an error if the id is missing or the view is not of the given class; the quoted
    // text names the field in that message.
    target.verLl = Utils.findRequiredViewAsType(source, R.id.ver_ll, "field 'verLl'", LinearLayout.class);
    target.verPage = Utils.findRequiredViewAsType(source, R.id.ver_page, "field 'verPage'", VerticalViewPager.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    titleView = view;
    // The debouncing listener ignores rapid repeat taps, so onViewClicked is not called twice for
    // one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodKindActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verLl = null;
    target.verPage = null;
    target.tvRight = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
