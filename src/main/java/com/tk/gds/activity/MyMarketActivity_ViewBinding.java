/*
 * Binds the views of MyMarketActivity: each id is looked up in the given root view, cast, and
 * stored in the matching activity field. Clicks on the back arrow and on both fan-count texts are
 * sent to onViewClicked. The three clickable views are also kept here so unbind can detach their
 * listeners. unbind nulls every field it set and may run only once.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;
import com.tk.gds.widget.CircleImageView;

public class MyMarketActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a second call.
   */
  private MyMarketActivity target;

  /**
   * Kept, along with the next two fields, only so unbind can remove the click listener attached to
   * it.
   */
  private View viewTvLeft;

  private View viewOnePersonTv;

  private View viewTwoPersonTv;

  @UiThread
  public MyMarketActivity_ViewBinding(final MyMarketActivity target, View source) {
    this.target = target;

    View view;
    // Fails if tv_left is missing from the layout; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before assigning it.
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.yaoqingrenTv = Utils.findRequiredViewAsType(source, R.id.yaoqingren_tv, "field 'yaoqingrenTv'", TextView.class);
    target.yaoqingren_phone = Utils.findRequiredViewAsType(source, R.id.yaoqingren_phone, "field 'yaoqingren_phone'", TextView.class);
    target.teacher_head = Utils.findRequiredViewAsType(source, R.id.teacher_head, "field 'teacher_head'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.one_person_tv, "field 'onePersonTv' and method 'onViewClicked'");
    target.onePersonTv = Utils.castView(view, R.id.one_person_tv, "field 'onePersonTv'", TextView.class);
    viewOnePersonTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_person_tv, "field 'twoPersonTv' and method 'onViewClicked'");
    target.twoPersonTv = Utils.castView(view, R.id.two_person_tv, "field 'twoPersonTv'", TextView.class);
    viewTwoPersonTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.tutor_layer = Utils.findRequiredViewAsType(source, R.id.tutor_layer, "field 'tutor_layer'", LinearLayout.class);
    target.my_teacher = Utils.findRequiredViewAsType(source, R.id.my_teacher, "field 'my_teacher'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMarketActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.numTv = null;
    target.yaoqingrenTv = null;
    target.yaoqingren_phone = null;
    target.teacher_head = null;
    target.onePersonTv = null;
    target.twoPersonTv = null;
    target.mListView = null;
    target.tutor_layer = null;
    target.my_teacher = null;

    // Removing each listener drops its captured reference to the activity, so the views no longer
    // keep it reachable.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewOnePersonTv.setOnClickListener(null);
    viewOnePersonTv = null;
    viewTwoPersonTv.setOnClickListener(null);
    viewTwoPersonTv = null;
  }
}
