/*
 * Connects PromotionDetailsActivity to its layout through Butter Knife. The constructor finds each
 * required view in source by id, casts it to the declared type and stores it in an activity field.
 * It also gives nineteen views a debouncing click listener, and every listener forwards to the
 * activity's onViewClicked(View). Each clicked view is kept in a field of this binding, whether or
 * not the activity stores it too. unbind undoes all of this once: it drops the activity reference,
 * sets each bound activity field to null and detaches every listener. The activity's fields are
 * usable only after the constructor has run and before unbind.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.utils.MyScrollView;
import com.tk.gds.utils.RoundImageView2;
import com.tk.gds.widget.CircleImageView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.view.flowlayout.FlowLayout;

public class PromotionDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. The constructor sets it and unbind sets it to null, which is how a
     * second unbind is detected.
     */
    private PromotionDetailsActivity target;

    /**
     * Each view that received a click listener is held here so that unbind can remove the
     * listener. Several of these views are not stored on the activity at all, so these fields are
     * the only reference to them.
     */
    private View viewTvLeft;
    private View viewTxtLeft4;
    private View viewTxtLeft;
    private View viewTxtLeft2;
    private View viewTxtFinish;
    private View viewCopyTaobaoBtn;
    private View viewCopyFriendsCicleBtn;
    private View viewCopyFriendsQq;
    private View viewCopyFriendsCicleZone;
    private View viewCopyFriendsBtn;
    private View viewZz;
    private View viewCouponLayer;
    private View viewGetCouponLay;
    private View viewShareToEarnLay;
    private View viewBackToMainLay;
    private View viewCollectionLay;
    private View viewTvFinish;

    /**
     * Must run on the UI thread. Every id looked up here must exist in source with a compatible
     * type. Otherwise Butter Knife throws an IllegalStateException whose message includes the
     * quoted description string, for example "field 'headView'".
     */
    @UiThread
    public PromotionDetailsActivity_ViewBinding(PromotionDetailsActivity target, View source) {
        this.target = target;

        // The id and the field name differ here (bg_head2 versus headView). Only the description
        // string ties them together in error messages, so a renamed id or field has to be changed
        // in both the lookup and the description.
        target.headView = Utils.findRequiredViewAsType(source, R.id.bg_head2, "field 'headView'", LinearLayout.class);
        target.ss = Utils.findRequiredViewAsType(source, R.id.ss, "field 'ss'", LinearLayout.class);
        // A view that is both a field and a click target is found as a plain View first and then
        // cast separately. The uncast view is kept for the listener and for unbind, and tv_left
        // must be a TextView or castView throws.
        View view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        viewTvLeft = view;
        // All click handlers pass the clicked view to the same onViewClicked(View), so the
        // activity has to tell the views apart by id. The debouncing listener drops rapid repeated
        // clicks instead of delivering each one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_left4, "field 'tvLeft4' and method 'onViewClicked'");
        target.tvLeft4 = Utils.castView(view, R.id.txt_left4, "field 'tvLeft4'", TextView.class);
        viewTxtLeft4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_right is looked up as a TextView, so the layout must declare a TextView under that id
        // or binding fails.
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", TextView.class);
        target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", ImageView.class);
        target.homeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'homeBanner'", MZBannerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);

        target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
        target.afterCouponTv = Utils.findRequiredViewAsType(source, R.id.after_coupon_tv, "field 'afterCouponTv'", TextView.class);
        target.afterCouponTv_1 = Utils.findRequiredViewAsType(source, R.id.after_coupon_tv_1, "field 'afterCouponTv_1'", TextView.class);
        target.get_coupon = Utils.findRequiredViewAsType(source, R.id.get_coupon, "field 'get_coupon'", TextView.class);
        target.share_to_earn = Utils.findRequiredViewAsType(source, R.id.share_to_earn, "field 'share_to_earn'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);

        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.txt_coupon = Utils.findRequiredViewAsType(source, R.id.txt_coupon, "field 'txt_coupon'", TextView.class);
        // zz is stored as a plain View with no cast, so view_zz can be any view type in the
        // layout.
        view = Utils.findRequiredView(source, R.id.view_zz, "field 'zz' and method 'onViewClicked'");
        target.zz = view;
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
        target.tpGroup = Utils.findRequiredViewAsType(source, R.id.rg_top, "field 'tpGroup'", RadioGroup.class);
        target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RadioButton.class);
        target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
        target.rbFour = Utils.findRequiredViewAsType(source, R.id.rb_four, "field 'rbFour'", RadioButton.class);
        target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RadioButton.class);
        target.share_fl = Utils.findRequiredViewAsType(source, R.id.share_fl, "field 'share_fl'", FrameLayout.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
        target.title_share_tv = Utils.findRequiredViewAsType(source, R.id.title_share_tv, "field 'title_share_tv'", TextView.class);
        target.tv_for_share = Utils.findRequiredViewAsType(source, R.id.tv_for_share, "field 'tv_for_share'", TextView.class);
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
        target.aboutComment = Utils.findRequiredViewAsType(source, R.id.about_recommend, "field 'aboutComment'", TextView.class);
        target.after_coupon_share_tv = Utils.findRequiredViewAsType(source, R.id.after_coupon_share_tv, "field 'after_coupon_share_tv'", TextView.class);
        target.price_share_tv = Utils.findRequiredViewAsType(source, R.id.price_share_tv, "field 'price_share_tv'", TextView.class);
        target.erweima_tv = Utils.findRequiredViewAsType(source, R.id.erweima_tv, "field 'erweima_tv'", ImageView.class);
        target.webDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'webDetail'", WebView.class);
        target.storeSoldNum = Utils.findRequiredViewAsType(source, R.id.store_sold_num, "field 'storeSoldNum'", TextView.class);
        target.txtGoodsCommentNum = Utils.findRequiredViewAsType(source, R.id.txt_goods_comment_num, "field 'txtGoodsCommentNum'", TextView.class);
        // The id img_rr feeds the field imgSmoke. Changing either one means changing this lookup
        // and the matching null assignment in unbind.
        target.imgSmoke = Utils.findRequiredViewAsType(source, R.id.img_rr, "field 'imgSmoke'", ImageView.class);
        target.llSMoke = Utils.findRequiredViewAsType(source, R.id.ll_smoke, "field 'llSMoke'", LinearLayout.class);
        target.smTxt = Utils.findRequiredViewAsType(source, R.id.txt_sm_txt, "field 'smTxt'", TextView.class);
        target.llFlow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'llFlow'", FlowLayout.class);
        target.commentImg = Utils.findRequiredViewAsType(source, R.id.comment_img, "field 'commentImg'", CircleImageView.class);
        target.commentName = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'commentName'", TextView.class);
        target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
        target.imgShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'imgShop'", RoundImageView2.class);
        target.txtShopTitle = Utils.findRequiredViewAsType(source, R.id.txt_shop_title, "field 'txtShopTitle'", TextView.class);
        target.txtShopComment = Utils.findRequiredViewAsType(source, R.id.txt_shop_comment, "field 'txtShopComment'", TextView.class);
        target.txtA = Utils.findRequiredViewAsType(source, R.id.txt_a, "field 'txtA'", TextView.class);
        target.txtB = Utils.findRequiredViewAsType(source, R.id.txt_b, "field 'txtB'", TextView.class);
        target.txtC = Utils.findRequiredViewAsType(source, R.id.txt_c, "field 'txtC'", TextView.class);
        target.shopType = Utils.findRequiredViewAsType(source, R.id.shop_type, "field 'shopType'", ImageView.class);
        // The recycler is only found and stored here. Its adapter and layout manager have to be
        // set by the activity after binding.
        target.aboutListView = Utils.findRequiredViewAsType(source, R.id.about_recommend_list, "field 'aboutListView'", RecyclerView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.commis = Utils.findRequiredViewAsType(source, R.id.commis, "field 'commis'", LinearLayout.class);

        target.commis2 = Utils.findRequiredViewAsType(source, R.id.commis2, "field 'commis2'", LinearLayout.class);
        // From here on, views are bound only as click targets and get no activity field. The
        // binding's own field is the sole reference that lets unbind detach them.
        view = Utils.findRequiredView(source, R.id.txt_left2, "method 'onViewClicked'");
        viewTxtLeft2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_finish, "method 'onViewClicked'");
        viewTxtFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // txt_left and txt_left2 get identical listeners. The activity's onViewClicked must branch
        // on the id to give them different behaviour.
        view = Utils.findRequiredView(source, R.id.txt_left, "method 'onViewClicked'");
        viewTxtLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four copy_friends_* buttons and copy_taobao_btn all reach the same handler. Adding
        // another button needs a new case in onViewClicked as well as a new binding field and
        // unbind step.
        view = Utils.findRequiredView(source, R.id.copy_taobao_btn, "method 'onViewClicked'");
        viewCopyTaobaoBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_friends_cicle_btn, "method 'onViewClicked'");
        viewCopyFriendsCicleBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        view = Utils.findRequiredView(source, R.id.copy_friends_btn, "method 'onViewClicked'");
        viewCopyFriendsBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
        viewTvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // coupon_layer, get_coupon_lay and the coupon detail views further down are separate click
        // targets, even where a text field with a similar name (get_coupon, txt_coupon) was bound
        // above without a listener.
        view = Utils.findRequiredView(source, R.id.coupon_layer, "method 'onViewClicked'");
        viewCouponLayer = view;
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
        view = Utils.findRequiredView(source, R.id.back_to_main_lay, "method 'onViewClicked'");
        viewBackToMainLay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.collection_lay, "method 'onViewClicked'");
        viewCollectionLay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The fields for these last two views are declared after the constructor. Java allows the
        // constructor body to use them, and unbind must clear them like the others.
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

    /**
     * Holds watch_coupon_detail so unbind can detach its listener.
     */
    private View viewWatchCouponDetail;

    /**
     * Holds coupon_detail so unbind can detach its listener.
     */
    private View viewCouponDetail;

    @Override
    @CallSuper
    public void unbind() {
        PromotionDetailsActivity target = this.target;
        // A second call finds target already null and throws, so callers must not unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are touched. Even if a later step throws, a
        // repeated unbind is then still rejected.
        this.target = null;

        // Nulling the activity's fields stops it from keeping the view hierarchy alive after
        // unbinding. Any later access to these fields in the activity throws a
        // NullPointerException rather than reaching a stale view.
        target.headView = null;
        target.ss = null;
        target.tvLeft = null;
        target.tvLeft4 = null;
        target.llRight = null;
        target.collection = null;
        target.homeBanner = null;
        target.titleTv = null;

        target.storeNameTv = null;
        target.afterCouponTv = null;
        target.afterCouponTv_1 = null;
        target.get_coupon = null;
        target.share_to_earn = null;
        target.priceTv = null;
        target.refreshLayout = null;
        target.scrollView = null;

        target.tvShare = null;
        target.txt_coupon = null;
        target.zz = null;
        target.llShare = null;
        target.ll_vip = null;
        target.tv_num = null;
        target.tpGroup = null;
        target.rbOne = null;
        target.rbTwo = null;
        target.rbFour = null;
        target.rbThree = null;
        target.share_fl = null;
        target.iv = null;
        target.rootRl = null;
        target.title_share_tv = null;
        target.tv_for_share = null;
        target.txtAddress = null;
        target.aboutComment = null;
        target.after_coupon_share_tv = null;
        target.price_share_tv = null;
        target.erweima_tv = null;
        target.webDetail = null;
        target.storeSoldNum = null;
        target.txtGoodsCommentNum = null;
        target.imgSmoke = null;
        target.llSMoke = null;
        target.smTxt = null;
        target.llFlow = null;
        target.commentImg = null;
        target.commentName = null;
        target.commentContent = null;
        target.imgShop = null;
        target.txtShopTitle = null;
        target.txtShopComment = null;
        target.txtA = null;
        target.txtB = null;
        target.txtC = null;
        target.shopType = null;
        target.aboutListView = null;
        target.txtTime = null;
        target.commis = null;
        target.commis2 = null;

        // Each anonymous listener captures the activity, so an attached listener keeps the
        // activity reachable from its view. Removing every listener breaks that link, and the
        // binding's own view fields are nulled after each one.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTxtLeft4.setOnClickListener(null);
        viewTxtLeft4 = null;
        viewZz.setOnClickListener(null);
        viewZz = null;
        viewTxtLeft2.setOnClickListener(null);
        viewTxtLeft2 = null;
        viewTxtFinish.setOnClickListener(null);
        viewTxtFinish = null;
        viewTxtLeft.setOnClickListener(null);
        viewTxtLeft = null;
        viewCopyTaobaoBtn.setOnClickListener(null);
        viewCopyTaobaoBtn = null;
        viewCopyFriendsCicleBtn.setOnClickListener(null);
        viewCopyFriendsCicleBtn = null;
        viewCopyFriendsQq.setOnClickListener(null);
        viewCopyFriendsQq = null;
        viewCopyFriendsCicleZone.setOnClickListener(null);
        viewCopyFriendsCicleZone = null;
        viewCopyFriendsBtn.setOnClickListener(null);
        viewCopyFriendsBtn = null;
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;
        viewCouponLayer.setOnClickListener(null);
        viewCouponLayer = null;
        viewGetCouponLay.setOnClickListener(null);
        viewGetCouponLay = null;
        viewShareToEarnLay.setOnClickListener(null);
        viewShareToEarnLay = null;
        viewBackToMainLay.setOnClickListener(null);
        viewBackToMainLay = null;
        viewCollectionLay.setOnClickListener(null);
        viewCollectionLay = null;
        // These two views were bound last and are released last, matching the order of the
        // constructor.
        viewWatchCouponDetail.setOnClickListener(null);
        viewWatchCouponDetail = null;
        viewCouponDetail.setOnClickListener(null);
        viewCouponDetail = null;
    }
}
