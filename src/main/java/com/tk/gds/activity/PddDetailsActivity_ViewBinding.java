/*
 * Connects one PddDetailsActivity to its inflated layout: the constructor looks up each view by
 * resource id under a root view, stores it in a field of the activity, and gives seventeen of
 * those views a click listener that forwards to the activity's onViewClicked. The only state is
 * the activity reference plus seventeen private references to the clickable views. The constructor
 * must run first, on the UI thread. unbind may then be called once to null every assigned activity
 * field and remove every listener, and a second call throws.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.utils.MyScrollView;
import com.youth.banner.Banner;

/**
 * Implements Unbinder so the owner can undo the binding later. One instance serves exactly one
 * activity and is spent after unbind.
 */
public class PddDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect that the bindings
   * were already cleared.
   */
  private PddDetailsActivity target;

  /**
   * These seventeen fields hold the views that got click listeners. unbind needs them because it
   * nulls the activity's own fields first, and several of these views (the QQ, zone, layout and
   * coupon-detail ones) have no activity field at all.
   */
  private View viewTvLeft;

  private View viewCopyFriendsQq;

  private View viewCopyFriendsBtn;

  private View viewCopyTaobaoBtn;

  private View viewTxtLeft;

  private View viewTvFinish;

  private View viewGetCouponLay;

  private View viewZz;

  private View viewTxtFinish;

  private View viewWatchCouponDetail;

  private View viewCommis;

  private View viewBackToMainLay;

  private View viewShareToEarnLay;

  private View viewCopyFriendsCicleBtn;

  private View viewLlRight;

  private View viewCopyFriendsCicleZone;

  private View viewCouponDetail;

  @UiThread
  public PddDetailsActivity_ViewBinding(final PddDetailsActivity target, View source) {
    this.target = target;

    // Reused as a scratch variable by each view that both fills a field and takes a click, so that
    // the same object is cast, remembered and given a listener.
    View view;
    // findRequiredViewAsType finds the view and casts it in one step. It throws if the id is
    // absent or the view is not the given class, and the quoted description appears in that
    // exception's message.
    target.headView = Utils.findRequiredViewAsType(source, R.id.bg_head2, "field 'headView'", LinearLayout.class);
    // For click targets the view is first found as a plain View, then cast for the activity field,
    // and the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // ButterKnife's debouncing listener drops clicks that arrive before its posted re-enable runs.
    // Because that gate is shared, two quick taps on different views here still run onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same handler with the clicked view, so
        // onViewClicked has to tell the sources apart from that view argument alone.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'homeBanner'", Banner.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.afterCouponTv = Utils.findRequiredViewAsType(source, R.id.after_coupon_tv, "field 'afterCouponTv'", TextView.class);
    target.afterCouponTv_1 = Utils.findRequiredViewAsType(source, R.id.after_coupon_tv_1, "field 'afterCouponTv_1'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_left, "field 'txt_left' and method 'onViewClicked'");
    target.txt_left = Utils.castView(view, R.id.txt_left, "field 'txt_left'", TextView.class);
    viewTxtLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view_zz lookup is assigned to maskView without castView, so any View type satisfies it.
    // The description string names 'zz' even though the field is maskView.
    view = Utils.findRequiredView(source, R.id.view_zz, "field 'zz' and method 'onViewClicked'");
    target.maskView = view;
    viewZz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.ll_vip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.share_fl = Utils.findRequiredViewAsType(source, R.id.share_fl, "field 'share_fl'", FrameLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.title_share_tv = Utils.findRequiredViewAsType(source, R.id.title_share_tv, "field 'title_share_tv'", TextView.class);
    target.tv_for_share = Utils.findRequiredViewAsType(source, R.id.tv_for_share, "field 'tv_for_share'", TextView.class);
    target.after_coupon_share_tv = Utils.findRequiredViewAsType(source, R.id.after_coupon_share_tv, "field 'after_coupon_share_tv'", TextView.class);
    target.price_share_tv = Utils.findRequiredViewAsType(source, R.id.price_share_tv, "field 'price_share_tv'", TextView.class);
    target.erweima_tv = Utils.findRequiredViewAsType(source, R.id.erweima_tv, "field 'erweima_tv'", ImageView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
    target.txtPtj = Utils.findRequiredViewAsType(source, R.id.txt_ptj, "field 'txtPtj'", TextView.class);
    // findRequiredView without a class performs no type check, so vLine accepts whatever view the
    // layout has under v_line.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_taobao_btn, "field 'copyTaobaoBtn' and method 'onViewClicked'");
    target.copyTaobaoBtn = Utils.castView(view, R.id.copy_taobao_btn, "field 'copyTaobaoBtn'", TextView.class);
    viewCopyTaobaoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_friends_cicle_btn, "field 'copyFriendsCicleBtn' and method 'onViewClicked'");
    target.copyFriendsCicleBtn = Utils.castView(view, R.id.copy_friends_cicle_btn, "field 'copyFriendsCicleBtn'", TextView.class);
    viewCopyFriendsCicleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_friends_btn, "field 'copyFriendsBtn' and method 'onViewClicked'");
    target.copyFriendsBtn = Utils.castView(view, R.id.copy_friends_btn, "field 'copyFriendsBtn'", TextView.class);
    viewCopyFriendsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_finish, "field 'txtFinish' and method 'onViewClicked'");
    target.txtFinish = Utils.castView(view, R.id.txt_finish, "field 'txtFinish'", TextView.class);
    viewTxtFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hh = Utils.findRequiredViewAsType(source, R.id.hh, "field 'hh'", TextView.class);
    // ll_right is cast to TextView, so the layout must supply a TextView or a subclass of it under
    // that id, or the cast throws.
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", TextView.class);
    viewLlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.get_coupon = Utils.findRequiredViewAsType(source, R.id.get_coupon, "field 'get_coupon'", TextView.class);
    target.share_to_earn = Utils.findRequiredViewAsType(source, R.id.share_to_earn, "field 'share_to_earn'", TextView.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", ImageView.class);
    target.storeSoldNum = Utils.findRequiredViewAsType(source, R.id.store_sold_num, "field 'storeSoldNum'", TextView.class);
    target.txtScore1 = Utils.findRequiredViewAsType(source, R.id.txt_score1, "field 'txtScore1'", TextView.class);
    target.txtScore2 = Utils.findRequiredViewAsType(source, R.id.txt_score2, "field 'txtScore2'", TextView.class);
    target.txtScore3 = Utils.findRequiredViewAsType(source, R.id.txt_score3, "field 'txtScore3'", TextView.class);
    target.scrollView_content = Utils.findRequiredViewAsType(source, R.id.scrollView_content, "field 'scrollView_content'", LinearLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    // commis is both a field and a click target, and it is cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.commis, "field 'commis' and method 'onViewClicked'");
    target.commis = Utils.castView(view, R.id.commis, "field 'commis'", LinearLayout.class);
    viewCommis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txt_coupon = Utils.findRequiredViewAsType(source, R.id.txt_coupon, "field 'txt_coupon'", TextView.class);
    // From here on the views get only a click listener and no activity field. The remembered
    // reference is therefore the only handle unbind has on each of them.
    view = Utils.findRequiredView(source, R.id.copy_friends_qq, "method 'onViewClicked'");
    viewCopyFriendsQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_friends_cicle_zone, "method 'onViewClicked'");
    viewCopyFriendsCicleZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_to_main_lay, "method 'onViewClicked'");
    viewBackToMainLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_coupon_lay, "method 'onViewClicked'");
    viewGetCouponLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_earn_lay, "method 'onViewClicked'");
    viewShareToEarnLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_coupon_detail, "method 'onViewClicked'");
    viewWatchCouponDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_detail, "method 'onViewClicked'");
    viewCouponDetail = view;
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
    // Copies the reference into a local because the field is cleared before the activity's fields
    // are reset.
    PddDetailsActivity target = this.target;
    // A second unbind fails fast here instead of silently doing nothing, because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as spent even if a later step throws.
    this.target = null;

    // Nulls exactly the activity fields the constructor assigned, so the activity no longer holds
    // views of the old hierarchy. Code in the activity that reads these fields after unbind will
    // get null.
    target.headView = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.homeBanner = null;
    target.titleTv = null;
    target.storeNameTv = null;
    target.afterCouponTv = null;
    target.afterCouponTv_1 = null;
    target.priceTv = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.tvShare = null;
    target.txt_left = null;
    target.maskView = null;
    target.llShare = null;
    target.ll_vip = null;
    target.tv_num = null;
    target.share_fl = null;
    target.iv = null;
    target.title_share_tv = null;
    target.tv_for_share = null;
    target.after_coupon_share_tv = null;
    target.price_share_tv = null;
    target.erweima_tv = null;
    target.txtDesc = null;
    target.txtPtj = null;
    target.vLine = null;
    target.detail = null;
    target.tvFinish = null;
    target.copyTaobaoBtn = null;
    target.copyFriendsCicleBtn = null;
    target.copyFriendsBtn = null;
    target.txtFinish = null;
    target.hh = null;
    target.llRight = null;
    target.get_coupon = null;
    target.share_to_earn = null;
    target.collection = null;
    target.storeSoldNum = null;
    target.txtScore1 = null;
    target.txtScore2 = null;
    target.txtScore3 = null;
    target.scrollView_content = null;
    target.txtTime = null;
    target.commis = null;
    target.txt_coupon = null;

    // Each anonymous listener captures target. Removing it lets the views stop referencing the
    // activity, and a click arriving after unbind does nothing. The order of these pairs does not
    // matter because each view is handled independently.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewCopyTaobaoBtn.setOnClickListener(null);
    viewCopyTaobaoBtn = null;
    viewCopyFriendsCicleBtn.setOnClickListener(null);
    viewCopyFriendsCicleBtn = null;
    viewCopyFriendsBtn.setOnClickListener(null);
    viewCopyFriendsBtn = null;
    viewTxtFinish.setOnClickListener(null);
    viewTxtFinish = null;
    viewLlRight.setOnClickListener(null);
    viewLlRight = null;
    viewCommis.setOnClickListener(null);
    viewCommis = null;
    viewCopyFriendsQq.setOnClickListener(null);
    viewCopyFriendsQq = null;
    viewCopyFriendsCicleZone.setOnClickListener(null);
    viewCopyFriendsCicleZone = null;
    viewBackToMainLay.setOnClickListener(null);
    viewBackToMainLay = null;
    viewGetCouponLay.setOnClickListener(null);
    viewGetCouponLay = null;
    viewShareToEarnLay.setOnClickListener(null);
    viewShareToEarnLay = null;
    viewWatchCouponDetail.setOnClickListener(null);
    viewWatchCouponDetail = null;
    viewCouponDetail.setOnClickListener(null);
    viewCouponDetail = null;
    // Although view_zz and txt_left were bound early in the constructor, they are released last
    // here. This is harmless because no release step depends on another.
    viewZz.setOnClickListener(null);
    viewZz = null;
    viewTxtLeft.setOnClickListener(null);
    viewTxtLeft = null;
  }
}
