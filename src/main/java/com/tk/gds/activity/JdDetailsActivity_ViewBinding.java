/*
 * Binds the views of one activity layout to fields of JdDetailsActivity, and routes clicks from
 * eighteen of those views to the activity's single onViewClicked handler. The constructor searches
 * the given source root for each resource id, casts the view to the field's type and stores it on
 * the activity. For each clickable view it also keeps its own reference, so that unbind can later
 * remove the listener. unbind must run at most once after construction; it nulls every activity
 * field the constructor set and detaches every listener.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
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
 * Implements the library's Unbinder contract, so the owner can hold this object and release the
 * bindings when its views go away.
 */
public class JdDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on it being null to detect a second
     * call.
     */
    private JdDetailsActivity target;

    /**
     * These eighteen fields exist only so unbind can clear each listener. The first nine
     * (tvLeftView through llRightView) point to views that are also stored on the activity. The
     * other nine are held nowhere but here.
     */
    private View tvLeftView;
    private View txtLeftView;
    private View zzView;
    private View tvFinishView;
    private View copyTaobaoBtnView;
    private View copyFriendsCicleBtnView;
    private View copyFriendsBtnView;
    private View txtFinishView;
    private View llRightView;
    private View copyFriendsQqView;
    private View copyFriendsCicleZoneView;
    private View backToMainLayView;
    private View collectionLayView;
    private View watchCouponDetailView;
    private View couponDetailView;
    private View couponLayerView;
    private View getCouponLayView;
    private View shareToEarnLayView;

    /**
     * Must run on the main thread because it touches views. If any id below is absent under
     * source, the library throws an IllegalStateException that quotes the description string. A
     * layout missing any of these views therefore fails here at bind time, rather than later with
     * a null field.
     */
    @UiThread
    public JdDetailsActivity_ViewBinding(final JdDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id and casts the result in one call. If the view
        // exists but has the wrong class, it throws with the quoted field text.
        target.headView = Utils.findRequiredViewAsType(source, R.id.bg_head2, "field 'headView'", LinearLayout.class);

        // Reused for every clickable view below. Each is looked up once, cast to its field type
        // where the activity has a field, remembered in this binder, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // The library's debouncing listener calls doClick only while its shared enabled flag is
        // set. It clears the flag and posts its re-enable to the main thread, so a second tap
        // arriving before that post runs is dropped, across all bound views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every handler passes the clicked view itself, so onViewClicked must tell the
                // eighteen sources apart by v's id.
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

        // The txt_left id is bound the same way as tv_left: a TextView field plus a click route to
        // the same handler.
        view = Utils.findRequiredView(source, R.id.txt_left, "field 'txt_left' and method 'onViewClicked'");
        target.txt_left = Utils.castView(view, R.id.txt_left, "field 'txt_left'", TextView.class);
        txtLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The view_zz id is stored in target.shadowView without a cast, so that field must be
        // typed View or a supertype. The description text still uses the name zz, which appears
        // only in error messages.
        view = Utils.findRequiredView(source, R.id.view_zz, "field 'zz' and method 'onViewClicked'");
        target.shadowView = view;
        zzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These views, up to detail, are display-only. They get a field on the activity but no
        // listener, so unbind only nulls them.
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
        // vLine is also fetched without a cast, so any view class under v_line is accepted.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);

        // Four more clickable TextViews follow in the same pattern: finish, and the three copy
        // buttons.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        tvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.copy_taobao_btn, "field 'copyTaobaoBtn' and method 'onViewClicked'");
        target.copyTaobaoBtn = Utils.castView(view, R.id.copy_taobao_btn, "field 'copyTaobaoBtn'", TextView.class);
        copyTaobaoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.copy_friends_cicle_btn, "field 'copyFriendsCicleBtn' and method 'onViewClicked'");
        target.copyFriendsCicleBtn = Utils.castView(view, R.id.copy_friends_cicle_btn, "field 'copyFriendsCicleBtn'", TextView.class);
        copyFriendsCicleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.copy_friends_btn, "field 'copyFriendsBtn' and method 'onViewClicked'");
        target.copyFriendsBtn = Utils.castView(view, R.id.copy_friends_btn, "field 'copyFriendsBtn'", TextView.class);
        copyFriendsBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // txt_finish and tv_finish are separate ids with separate fields, but both feed the same
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.txt_finish, "field 'txtFinish' and method 'onViewClicked'");
        target.txtFinish = Utils.castView(view, R.id.txt_finish, "field 'txtFinish'", TextView.class);
        txtFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.hh = Utils.findRequiredViewAsType(source, R.id.hh, "field 'hh'", TextView.class);

        // ll_right is cast to TextView despite its name. The layout element under that id must be
        // a TextView or a subclass, or castView throws.
        view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
        target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", TextView.class);
        llRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Display-only fields again. Note that get_coupon and share_to_earn here are TextViews
        // without listeners; the clickable areas are the separate get_coupon_lay and
        // share_to_earn_lay ids bound further down.
        target.storeSoldNum = Utils.findRequiredViewAsType(source, R.id.store_sold_num, "field 'storeSoldNum'", TextView.class);
        target.get_coupon = Utils.findRequiredViewAsType(source, R.id.get_coupon, "field 'get_coupon'", TextView.class);
        target.share_to_earn = Utils.findRequiredViewAsType(source, R.id.share_to_earn, "field 'share_to_earn'", TextView.class);
        target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", ImageView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.commis = Utils.findRequiredViewAsType(source, R.id.commis, "field 'commis'", LinearLayout.class);
        target.txt_coupon = Utils.findRequiredViewAsType(source, R.id.txt_coupon, "field 'txt_coupon'", TextView.class);
        target.scrollView_content = Utils.findRequiredViewAsType(source, R.id.scrollView_content, "field 'scrollView_content'", LinearLayout.class);
        // web_detail must be a WebView, while web_detail2 is cast to TextView. The two fields hold
        // different view classes despite the shared name.
        target.webDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'webDetail'", WebView.class);
        target.webDetail2 = Utils.findRequiredViewAsType(source, R.id.web_detail2, "field 'webDetail2'", TextView.class);

        // From here on, the views get only a click listener and no activity field. The description
        // therefore names just the method, and this binder's reference is the only one kept.
        view = Utils.findRequiredView(source, R.id.copy_friends_qq, "method 'onViewClicked'");
        copyFriendsQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.copy_friends_cicle_zone, "method 'onViewClicked'");
        copyFriendsCicleZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.back_to_main_lay, "method 'onViewClicked'");
        backToMainLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.collection_lay, "method 'onViewClicked'");
        collectionLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.watch_coupon_detail, "method 'onViewClicked'");
        watchCouponDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.coupon_detail, "method 'onViewClicked'");
        couponDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // coupon_layer and coupon_detail are distinct ids with their own listeners. A tap on
        // either reaches onViewClicked with that view as v.
        view = Utils.findRequiredView(source, R.id.coupon_layer, "method 'onViewClicked'");
        couponLayerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.get_coupon_lay, "method 'onViewClicked'");
        getCouponLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.share_to_earn_lay, "method 'onViewClicked'");
        shareToEarnLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper requires any subclass overriding unbind to call this version, or the activity
     * fields and listeners stay bound.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and cleared before any other work. A second call then
        // finds null and throws "Bindings already cleared." instead of calling setOnClickListener
        // on the null view fields.
        JdDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every activity field the constructor set is nulled here, in the same order; a new
        // binding added above needs a matching line. Activity code that reads these fields after
        // unbind sees null.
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
        target.shadowView = null;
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
        target.vLine = null;
        target.detail = null;
        target.tvFinish = null;
        target.copyTaobaoBtn = null;
        target.copyFriendsCicleBtn = null;
        target.copyFriendsBtn = null;
        target.txtFinish = null;
        target.hh = null;
        target.llRight = null;
        target.storeSoldNum = null;
        target.get_coupon = null;
        target.share_to_earn = null;
        target.collection = null;
        target.txtTime = null;
        target.commis = null;
        target.txt_coupon = null;
        target.scrollView_content = null;
        target.webDetail = null;
        target.webDetail2 = null;

        // Each listener is removed before its reference is dropped. The anonymous listener class
        // captures the final target parameter, so a listener left on a view would keep the
        // activity reachable from that view.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        txtLeftView.setOnClickListener(null);
        txtLeftView = null;
        zzView.setOnClickListener(null);
        zzView = null;
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
        copyTaobaoBtnView.setOnClickListener(null);
        copyTaobaoBtnView = null;
        copyFriendsCicleBtnView.setOnClickListener(null);
        copyFriendsCicleBtnView = null;
        copyFriendsBtnView.setOnClickListener(null);
        copyFriendsBtnView = null;
        txtFinishView.setOnClickListener(null);
        txtFinishView = null;
        llRightView.setOnClickListener(null);
        llRightView = null;
        // The last nine views have no activity field, so this block is their only cleanup; the
        // same pair of steps repeats through shareToEarnLayView.
        copyFriendsQqView.setOnClickListener(null);
        copyFriendsQqView = null;
        copyFriendsCicleZoneView.setOnClickListener(null);
        copyFriendsCicleZoneView = null;
        backToMainLayView.setOnClickListener(null);
        backToMainLayView = null;
        collectionLayView.setOnClickListener(null);
        collectionLayView = null;
        watchCouponDetailView.setOnClickListener(null);
        watchCouponDetailView = null;
        couponDetailView.setOnClickListener(null);
        couponDetailView = null;
        couponLayerView.setOnClickListener(null);
        couponLayerView = null;
        getCouponLayView.setOnClickListener(null);
        getCouponLayView = null;
        // After this line all eighteen listener fields and target are null, and the binder holds
        // no view or activity references.
        shareToEarnLayView.setOnClickListener(null);
        shareToEarnLayView = null;
    }
}
