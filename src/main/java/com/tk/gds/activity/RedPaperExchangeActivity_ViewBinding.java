/*
 * Connects RedPaperExchangeActivity to its layout. The constructor looks up the toolbar and the
 * twelve price and description text views by id, casts each to its declared type and stores it in
 * the activity's field. It then attaches a click listener to the six offer slots and the
 * my-red-packet entry, and each listener forwards the clicked view to onViewClicked(View).
 * unbind() reverses this once: it nulls the activity's fields, removes each listener and drops its
 * own references.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class RedPaperExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value afterwards marks this binding as spent.
   */
  private RedPaperExchangeActivity target;

  /**
   * Click targets are kept only so unbind() can remove their listeners, and none of them has a
   * matching field on the activity.
   */
  private View viewRedPaperItem1;

  private View viewRedPaperItem2;

  private View viewRedPaperItem3;

  private View viewRedPaperItem4;

  private View viewRedPaperItem5;

  private View viewRedPaperItem6;

  private View viewMyRedPaper;

  @UiThread
  public RedPaperExchangeActivity_ViewBinding(final RedPaperExchangeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent from
    // source or the view is of another type. A layout missing any of these views therefore cannot
    // be bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_item_price_1 = Utils.findRequiredViewAsType(source, R.id.txt_item_price_1, "field 'txt_item_price_1'", TextView.class);
    target.txt_item_price_2 = Utils.findRequiredViewAsType(source, R.id.txt_item_price_2, "field 'txt_item_price_2'", TextView.class);
    target.txt_item_price_3 = Utils.findRequiredViewAsType(source, R.id.txt_item_price_3, "field 'txt_item_price_3'", TextView.class);
    target.txt_item_price_4 = Utils.findRequiredViewAsType(source, R.id.txt_item_price_4, "field 'txt_item_price_4'", TextView.class);
    target.txt_item_price_5 = Utils.findRequiredViewAsType(source, R.id.txt_item_price_5, "field 'txt_item_price_5'", TextView.class);
    target.txt_item_price_6 = Utils.findRequiredViewAsType(source, R.id.txt_item_price_6, "field 'txt_item_price_6'", TextView.class);
    target.txt_item_desc_1 = Utils.findRequiredViewAsType(source, R.id.txt_item_desc_1, "field 'txt_item_desc_1'", TextView.class);
    target.txt_item_desc_2 = Utils.findRequiredViewAsType(source, R.id.txt_item_desc_2, "field 'txt_item_desc_2'", TextView.class);
    target.txt_item_desc_3 = Utils.findRequiredViewAsType(source, R.id.txt_item_desc_3, "field 'txt_item_desc_3'", TextView.class);
    target.txt_item_desc_4 = Utils.findRequiredViewAsType(source, R.id.txt_item_desc_4, "field 'txt_item_desc_4'", TextView.class);
    target.txt_item_desc_5 = Utils.findRequiredViewAsType(source, R.id.txt_item_desc_5, "field 'txt_item_desc_5'", TextView.class);
    target.txt_item_desc_6 = Utils.findRequiredViewAsType(source, R.id.txt_item_desc_6, "field 'txt_item_desc_6'", TextView.class);
    // Slot 1 gets a listener but no activity field. The description names the method, so a missing
    // view reports what needed it.
    view = Utils.findRequiredView(source, R.id.red_paper_item_1, "method 'onViewClicked'");
    viewRedPaperItem1 = view;
    // The debouncing listener drops a second tap that lands before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the single handler pick the slot by its id.
        target.onViewClicked(v);
      }
    });
    // Slots 2 to 6 and the my-red-packet entry repeat the same pattern with their own ids.
    view = Utils.findRequiredView(source, R.id.red_paper_item_2, "method 'onViewClicked'");
    viewRedPaperItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_paper_item_3, "method 'onViewClicked'");
    viewRedPaperItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_paper_item_4, "method 'onViewClicked'");
    viewRedPaperItem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_paper_item_5, "method 'onViewClicked'");
    viewRedPaperItem5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_paper_item_6, "method 'onViewClicked'");
    viewRedPaperItem6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_red_paper, "method 'onViewClicked'");
    viewMyRedPaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A subclass that overrides this must call through, so these views are released too.
   */
  @Override
  @CallSuper
  public void unbind() {
    RedPaperExchangeActivity target = this.target;
    // A second call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields in the activity sees null, so the activity no longer
    // keeps its views.
    target.toolbar = null;
    target.txt_item_price_1 = null;
    target.txt_item_price_2 = null;
    target.txt_item_price_3 = null;
    target.txt_item_price_4 = null;
    target.txt_item_price_5 = null;
    target.txt_item_price_6 = null;
    target.txt_item_desc_1 = null;
    target.txt_item_desc_2 = null;
    target.txt_item_desc_3 = null;
    target.txt_item_desc_4 = null;
    target.txt_item_desc_5 = null;
    target.txt_item_desc_6 = null;

    // Removing the listeners means the views no longer hold a callback into the activity.
    viewRedPaperItem1.setOnClickListener(null);
    viewRedPaperItem1 = null;
    viewRedPaperItem2.setOnClickListener(null);
    viewRedPaperItem2 = null;
    viewRedPaperItem3.setOnClickListener(null);
    viewRedPaperItem3 = null;
    viewRedPaperItem4.setOnClickListener(null);
    viewRedPaperItem4 = null;
    viewRedPaperItem5.setOnClickListener(null);
    viewRedPaperItem5 = null;
    viewRedPaperItem6.setOnClickListener(null);
    viewRedPaperItem6 = null;
    viewMyRedPaper.setOnClickListener(null);
    viewMyRedPaper = null;
  }
}
