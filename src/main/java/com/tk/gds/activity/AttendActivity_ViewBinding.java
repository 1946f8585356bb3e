/*
 * Connects the views of an AttendActivity layout to its fields and click handler, and undoes that
 * on unbind. The constructor looks up each required view in source and stores it on the target. It
 * then gives the left text, the right text and the attend button a debounced click listener, and
 * all three call the same onViewClicked(View). unbind may run only once after construction: it
 * clears the target's fields and detaches the listeners held in the private View fields.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class AttendActivity_ViewBinding implements Unbinder {
  private AttendActivity target;

  /**
   * The raw views that carry listeners are kept only so unbind can detach them; btn_attend has no
   * field on the target, so btnAttendView is its only reference here.
   */
  private View tvLeftView;

  private View tvRightView;

  private View btnAttendView;

  @UiThread
  public AttendActivity_ViewBinding(final AttendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // Each listener passes the clicked view, so onViewClicked must tell tv_left, tv_right and
    // btn_attend apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    target.iconImg1 = Utils.findRequiredViewAsType(source, R.id.icon_img1, "field 'iconImg1'", ImageView.class);
    target.iconImg2 = Utils.findRequiredViewAsType(source, R.id.icon_img2, "field 'iconImg2'", ImageView.class);
    target.iconImg3 = Utils.findRequiredViewAsType(source, R.id.icon_img3, "field 'iconImg3'", ImageView.class);
    target.iconImg4 = Utils.findRequiredViewAsType(source, R.id.icon_img4, "field 'iconImg4'", ImageView.class);
    target.iconImg5 = Utils.findRequiredViewAsType(source, R.id.icon_img5, "field 'iconImg5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_attend, "method 'onViewClicked'");
    btnAttendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying this.target and then nulling it makes a second unbind fail fast with
    // IllegalStateException instead of touching views that are already cleared.
    AttendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.txtNum = null;
    target.iconImg1 = null;
    target.iconImg2 = null;
    target.iconImg3 = null;
    target.iconImg4 = null;
    target.iconImg5 = null;
    target.tvRight = null;

    // The listeners captured target, so they must be detached or a late click would still call
    // onViewClicked after unbind.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnAttendView.setOnClickListener(null);
    btnAttendView = null;
  }
}
