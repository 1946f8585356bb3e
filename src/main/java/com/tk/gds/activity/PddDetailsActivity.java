/*
 * Shows one promoted goods item and lets the user share it, open its coupon page or add it to
 * their collection. A goods bean passed in the intent is drawn at once by showGoodsInfo, which
 * also asks the server for the collection state. The refresh layout's auto refresh then runs
 * loadGoodsDetail, which fills the gallery, commission, QR code, share link and final prices from
 * the server. The isCollected flag is read by the collect button and changed only by server
 * replies. Scroll offsets fade the header in, and the share card is captured as a bitmap for each
 * share or save button.
 */
package com.tk.gds.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.IsCollectBean;
import com.tk.gds.bean.PDDBean;
import com.tk.gds.bean.Response;
import com.tk.gds.common.SpHelper;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.login.WelActivity;
import com.tk.gds.utils.BitmapUtils;
import com.tk.gds.utils.DateUtils;
import com.tk.gds.utils.GlideImageLoader;
import com.tk.gds.utils.MyScrollView;
import com.tk.gds.utils.PriceUtils;
import com.tk.gds.utils.PriceUtils2;
import com.tk.gds.utils.QrCodeUtils;
import com.tk.gds.utils.ScreenUtils;
import com.tk.gds.utils.WeChatShare;
import com.tk.gds.wmm.QqShare;
import com.youth.banner.Banner;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IUiListener so it can be passed as the QQ share listener, and ScrollListener so
 * MyScrollView reports scroll offsets to onScrollChanged.
 */
public class PddDetailsActivity extends BaseActivity implements IUiListener, MyScrollView.ScrollListener {


    /**
     * Views below are injected by ButterKnife.bind in initView and stay null until that call, so
     * any code touching them must run after it.
     */
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.copy_friends_btn)
    TextView copyFriendsBtn;
    @BindView(R.id.copy_friends_cicle_btn)
    TextView copyFriendsCicleBtn;
    @BindView(R.id.copy_taobao_btn)
    TextView copyTaobaoBtn;
    @BindView(R.id.erweima_tv)
    ImageView erweima_tv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.get_coupon)
    TextView get_coupon;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_coupon)
    TextView txt_coupon;
    @BindView(R.id.hh)
    TextView hh;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.homeBanner)
    Banner homeBanner;
    @BindView(R.id.scrollView_content)
    LinearLayout scrollView_content;
    @BindView(R.id.store_sold_num)
    TextView storeSoldNum;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.after_coupon_tv)
    TextView afterCouponTv;
    @BindView(R.id.after_coupon_tv_1)
    TextView afterCouponTv_1;
    @BindView(R.id.title_share_tv)
    TextView title_share_tv;
    @BindView(R.id.price_share_tv)
    TextView price_share_tv;
    @BindView(R.id.after_coupon_share_tv)
    TextView after_coupon_share_tv;
    @BindView(R.id.tv_for_share)
    TextView tv_for_share;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Share card holding title, prices and QR code; every share and save button captures its
     * current contents as the image, and it consumes all touches while shown.
     */
    @BindView(R.id.share_fl)
    FrameLayout share_fl;
    /**
     * Header bar whose background alpha follows the scroll offset in onScrollChanged.
     */
    @BindView(R.id.bg_head2)
    LinearLayout headView;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.share_to_earn)
    TextView share_to_earn;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    /**
     * Icon showing the collection state; it is swapped together with the llRight label after each
     * server reply.
     */
    @BindView(R.id.collection)
    ImageView collection;
    @BindView(R.id.ll_right)
    TextView llRight;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    @BindView(R.id.commis)
    LinearLayout commis;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.txt_finish)
    TextView txtFinish;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    /**
     * Dim layer shown and hidden together with llShare and share_fl; tapping it closes the share
     * panel.
     */
    @BindView(R.id.view_zz)
    View maskView;
    @BindView(R.id.txt_ptj)
    TextView txtPtj;
    @BindView(R.id.txt_score1)
    TextView txtScore1;
    @BindView(R.id.txt_score2)
    TextView txtScore2;
    @BindView(R.id.txt_score3)
    TextView txtScore3;
    @BindView(R.id.txt_left)
    TextView txt_left;

    /**
     * Changed only by successful replies in loadCollectStatus, addCollect and removeCollect; a
     * collect click reads it to choose between add and remove.
     */
    private boolean isCollected = false;  //该商品是否被收藏
    /**
     * Stays null when the intent has no "goods" bundle; showGoodsInfo is then skipped and
     * loadGoodsDetail must rely on numIid.
     */
    private PDDBean goods = null; //该商品信息
    /**
     * Prices from the bean and the server are integers in cents and are divided by 100 before
     * formatting, e.g. 1990 becomes 19.9 and prints as "19.90".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00"); //保留两位小数
    /**
     * Empty until a successful loadGoodsDetail reads mobile_short_url; the coupon buttons open
     * whatever value it holds at click time.
     */
    private String shareUrl = "";

    /**
     * Background of the back button, taken in initData; onScrollChanged changes its fill colour as
     * the header becomes opaque.
     */
    private GradientDrawable titleBackground;

    /**
     * On API 21 and up, content is drawn behind a transparent status bar so the banner reaches the
     * top edge. setContentView must come before ButterKnife.bind, which looks up the ids in that
     * layout.
     */
    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = this.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_pdd_details);
        ButterKnife.bind(this);
    }

    private SpHelper prefs;
    String accessToken;
    String  groupId;
    /**
     * Reads the goods bean and num_iid from the intent and the token and group id from SpHelper,
     * then sets up the title bar and a square banner. Cached goods info is drawn if present, and
     * autoRefresh hands the network load to the refresh listener set in initListener.
     */
    @Override
    protected void initData() {
        // The "goods" bundle carries the bean under the same key "goods".
        if (getIntent().getBundleExtra("goods") != null) {
            goods = (PDDBean) getIntent().getBundleExtra("goods").get("goods");
        }
        prefs = SpHelper.getInstance(this);
        accessToken = prefs.getString("token");
        groupId = prefs.getString("group_id");
        Drawable drawable_back = this.getResources().getDrawable(R.mipmap.icon_back_while);
        drawable_back.setBounds(0, 0, drawable_back.getMinimumWidth(), drawable_back.getMinimumHeight());
        tvLeft.setCompoundDrawables(drawable_back, null, null, null);
        tvLeft.setVisibility(View.VISIBLE);
        titleBackground = (GradientDrawable)tvLeft.getBackground();
        tvTitle.setText("推广详情");
        homeBanner.setImageLoader(new GlideImageLoader());
        // Width and height are both the screen width, which makes the banner square.
        homeBanner.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this)));
        // Banner pages advance every 3000 ms.
        homeBanner.setDelayTime(3000);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // May be null; loadGoodsDetail then falls back to the bean's goods id.
                numIid = bundle.getString("num_iid");
            }
        }
        if (goods != null) {
            showGoodsInfo();
        }

        refreshLayout.autoRefresh();
    }

    /**
     * Fills title, shop, price and share-card views from goods, converting cent strings to yuan,
     * and ends by requesting the collection state. goods must be non-null; callers are initData
     * after its null check and the handler.
     */
    private void showGoodsInfo() {
        // Group ids "3" and "4" hide and disable the ll_vip block; any other value, including
        // null, shows it.
        if ((groupId!= null && "3".equals(groupId))||(groupId!= null && "4".equals(groupId))){
            ll_vip.setVisibility(View.GONE);
            ll_vip.setEnabled(false);
        }else {
            ll_vip.setVisibility(View.VISIBLE);
            ll_vip.setEnabled(true);
        }
        titleTv.setText(goods.getGoods_name());
        storeNameTv.setText(goods.getMall_name());
        // setFlags replaces the paint's existing flags rather than adding strike-through to them.
        priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        priceTv.setText("原价:￥" + priceFormat.format(Float.valueOf(goods.getMin_normal_price()) / 100));
        // An empty coupon string becomes "0" so the Float.valueOf calls below can parse it.
        String couponDiscount = "".equals(goods.getCoupon_discount()) ? "0" : goods.getCoupon_discount();
        // Each side is rounded to two decimals as text and parsed back before the subtraction,
        // e.g. group price 1990 and coupon 500 give "19.90" minus "5.00", which is 14.9 and prints
        // as "14.90".
        String afterCopu = priceFormat.format(Double.valueOf(priceFormat.format(Float.valueOf(goods.getMin_group_price()) / 100))
                - Double.valueOf(priceFormat.format(Float.valueOf(couponDiscount) / 100)));
        String[] split = PriceUtils.splitPrice(afterCopu); //处理后的券后价
        String[] afterCoupon = new String[2];  //分割为两个
        afterCoupon[0] = split[0]; //整数部分

        // A one-part result shows "00" with no dot, while a two-part result gets a leading dot,
        // e.g. ".90".
        if (split.length == 1) {
            afterCoupon[1] = "00"; //小数部分
        } else {
            afterCoupon[1] = split[1]; //小数部分
            afterCoupon[1] = "."+afterCoupon[1];
        }
        afterCouponTv.setText(afterCoupon[0]);
        afterCouponTv_1.setText(afterCoupon[1]);
        // Shows the after-coupon price for now; a successful loadGoodsDetail replaces it with the
        // savings text.
        get_coupon.setText(afterCopu + "元");
        txtPtj.setText("￥"+priceFormat.format(Float.valueOf(goods.getMin_group_price()) / 100));
        price_share_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        price_share_tv.setText("原价￥" + priceFormat.format(Float.valueOf(goods.getMin_normal_price()) / 100));
        // Coupon in yuan with ".00" removed, e.g. 500 gives "5.00" and shows "5", while 550 stays
        // "5.50".
        tv_for_share.setText(priceFormat.format(Float.valueOf(couponDiscount) / 100).replace(".00",""));
        //判断优惠券金额是否为空串
        if(goods.getCoupon_discount().equals("")){
            txt_coupon.setText("0元");
        }else {
            txt_coupon.setText(priceFormat.format(Float.valueOf(goods.getCoupon_discount()) / 100) + "元");
        }
        // coupon_end_time is in seconds since the epoch; multiplying by 1000 gives the
        // milliseconds Date expects.
        txtTime.setText("截止到 " + DateUtils.formatDate(new Date(Long.valueOf(goods.getCoupon_end_time()) * 1000)) + "后过期");
        storeSoldNum.setText("销量:" + goods.getSales_tip());
        title_share_tv.setText(goods.getGoods_name());
        // The share card subtracts the coupon from the group price, as the main after-coupon view
        // does.
        after_coupon_share_tv.setText("￥" + priceFormat.format(Double.valueOf(priceFormat.format(Float.valueOf(goods.getMin_group_price()) / 100)) - Double.valueOf(priceFormat.format(Float.valueOf(couponDiscount) / 100))));
        Glide.with(this).load(goods.getGoods_thumbnail_url()).centerCrop().into(iv);
        // Only pull to refresh is used on this screen; loading more is switched off.
        refreshLayout.setEnableLoadMore(false);
        //获取收藏状态
        loadCollectStatus("" + goods.getGoods_id());
    }

    /**
     * Sets up pull to refresh, the initial header transparency, the scroll callback and the share
     * card's touch blocking.
     */
    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reads the token again on every refresh instead of using accessToken, so a login
                // made after initData is picked up.
                String token = SpHelper.getString(getActivity(), "token", "");
                if (TextUtils.isEmpty(token)) {
                    startActivity(WelActivity.class);
                    // Without this the spinner would stay, because no request is made and no
                    // onFinish will end it.
                    refreshLayout.finishRefresh();
                    return;
                }
                // numIid may be null here; loadGoodsDetail then uses the bean's id and needs goods
                // to be set.
                loadGoodsDetail(PddDetailsActivity.this.numIid);
            }
        });
        // mutate gives this view its own drawable state, so the alpha change does not spread to
        // other views sharing the same resource.
        headView.getBackground().mutate().setAlpha(0);
        tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
        scrollView.setScrolListener(this);
        /**
         * 解决分享弹框后，点击到背景按钮的穿透问题
         */
        share_fl.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes every touch on the card, so taps do not fall through to the
            // buttons behind it.
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Maps the vertical offset to header opacity in three ranges. Below 100 the header is fully
     * transparent. From 100 to 354 the header alpha is l-100, e.g. l=150 gives 50, and the back
     * button's black fill alpha is 88-(l-100) while that stays at or below 88, e.g. 38. From 355
     * on, the header is opaque and the back button's fill is clear.
     */
    @Override
    public void onScrollChanged(int l) {
        if (l < 100) {
            headView.getBackground().mutate().setAlpha(0);
            tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
            titleBackground.setColor(Color.parseColor("#88000000"));
        } else if (l >= 100 && l < 355) {
            int fuZi = l - 100;
            if (fuZi <= 88) {
                titleBackground.setColor(Color.argb(88 - l + 100, 0, 0, 0));
            }
            headView.getBackground().mutate().setAlpha(fuZi);
            tvTitle.setTextColor(Color.argb(fuZi, 255, 255, 255));
        } else {
            headView.getBackground().mutate().setAlpha(255);
            tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
            titleBackground.setColor(Color.parseColor("#00000000"));
        }

        /*统计*/
        if (!hasReported && l > 0) {
            hasReported = true;
            CaiNiaoApplication.recordBrowse(this, false, goods != null ? goods.getGoods_id() : numIid);
            if (CaiNiaoApplication.getBrowseTimes() >= 6) {
                showTip(CaiNiaoApplication.getBrowseLimitTip());
            }
        }
    }


    /**
     * Created on the main thread, so handleMessage runs there; message 1 redraws the goods info.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showGoodsInfo();

            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ButterKnife sends every listed id here; the switch picks the action from the clicked view's
     * id.
     */
    @OnClick({R.id.copy_friends_btn, R.id.copy_friends_qq, R.id.copy_friends_cicle_btn, R.id.copy_friends_cicle_zone, //四个分享按钮
            R.id.copy_taobao_btn  //保存图片按钮
            , R.id.get_coupon_lay, R.id.txt_left, R.id.commis, R.id.ll_right,//收藏
            R.id.share_to_earn_lay, R.id.tv_finish,//分享按钮
            R.id.txt_finish, R.id.view_zz, R.id.tv_left, R.id.watch_coupon_detail,  R.id.coupon_detail, R.id.back_to_main_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_friends_btn:

                // WeChat is treated as installed only when it has a launch intent; otherwise the
                // user gets a toast and nothing is captured.
                if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
                    ToastUtil.show(PddDetailsActivity.this, "请安装微信客户端");
                    return;
                }
                Bitmap bitmapFriend = ScreenUtils.captureView(share_fl, PddDetailsActivity.this);
                // Differs from the other WeChat button only in the third argument, 0 here and 1
                // there.
                WeChatShare.shareImage(bitmapFriend, "pyq", 0, PddDetailsActivity.this);

                // All four share buttons log the same analytics event, and only after the share
                // call has been made.
                JAnalyticsInterface.onEvent(PddDetailsActivity.this, new CountEvent("pdd_share_goods"));

                break;
            case R.id.copy_friends_cicle_btn:
                if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
                    ToastUtil.show(PddDetailsActivity.this, "请安装微信客户端");
                    return;
                }
                Bitmap bitmapCircle = ScreenUtils.captureView(share_fl, PddDetailsActivity.this);
                WeChatShare.shareImage(bitmapCircle, "pyq", 1, PddDetailsActivity.this);

                JAnalyticsInterface.onEvent(PddDetailsActivity.this, new CountEvent("pdd_share_goods"));

                break;
            case R.id.copy_friends_qq:
                if (getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") == null) {
                    ToastUtil.show(PddDetailsActivity.this, "请安装QQ客户端");
                    return;
                }
                Bitmap qqShareBitmap = ScreenUtils.captureView(share_fl, PddDetailsActivity.this);
                // The QQ share takes a file path, so the capture is saved first; an empty path
                // means saving failed, and then no share is made and no event is logged.
                String imagePath = BitmapUtils.saveBitmap(PddDetailsActivity.this, qqShareBitmap);
                if ("".equals(imagePath)) {
                    ToastUtil.show(PddDetailsActivity.this, "分享失败");
                    return;
                }
                // This activity is the result listener, and its IUiListener callbacks ignore the
                // outcome.
                QqShare.shareToQq(imagePath, PddDetailsActivity.this, this);
                JAnalyticsInterface.onEvent(PddDetailsActivity.this, new CountEvent("pdd_share_goods"));
                break;
            case R.id.copy_friends_cicle_zone:
                if (getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") == null) {
                    ToastUtil.show(PddDetailsActivity.this, "请安装QQ客户端");
                    return;
                }
                Bitmap qqzoneShareBitmap = ScreenUtils.captureView(share_fl, PddDetailsActivity.this);
                String qzoneImagePath = BitmapUtils.saveBitmap(PddDetailsActivity.this, qqzoneShareBitmap);
                if ("".equals(qzoneImagePath)) {
                    ToastUtil.show(PddDetailsActivity.this, "分享失败");
                    return;
                }
                QqShare.shareToQzone(qzoneImagePath, PddDetailsActivity.this, this);
                JAnalyticsInterface.onEvent(PddDetailsActivity.this, new CountEvent("pdd_share_goods"));
                break;

            case R.id.copy_taobao_btn:
                //获取到大图
                Bitmap bitmapAll = ScreenUtils.captureView(share_fl, PddDetailsActivity.this);
                // Only a successful save shows a toast; a failed save gives the user no message.
                boolean isSaveSuccess = BitmapUtils.saveImage(PddDetailsActivity.this, bitmapAll);
                if (isSaveSuccess) ToastUtil.show(PddDetailsActivity.this, "保存成功");

                break;
            case R.id.tv_left:
            case R.id.back_to_main_lay:
                finish();
                break;
            case R.id.get_coupon_lay:
            case R.id.txt_left:
            case R.id.commis:

                // All three coupon entries open the web page at shareUrl, which is still empty if
                // no detail load has succeeded.
                Intent intent = new Intent(PddDetailsActivity.this, WebViewActivity.class);
                intent.putExtra("title", "优惠券领取");
                intent.putExtra("url", shareUrl);
                startActivity(intent);
                break;
            //收藏
            case R.id.ll_right:
                // Does nothing while goods is null; the icon and flag change only after the server
                // confirms.
                if (isCollected) { //取消收藏
                    if (goods != null) {
                        removeCollect(goods.getGoods_id());
                    }
                } else {  //添加收藏
                    if (goods != null) {
                        addCollect(goods.getGoods_id());
                    }
                }
                break;
            //分享
            case R.id.share_to_earn_lay:
            case R.id.tv_finish:
                // The mask, share buttons and share card are always shown and hidden together.
                maskView.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.VISIBLE);
                share_fl.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_finish:
            case R.id.view_zz:
                maskView.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                share_fl.setVisibility(View.GONE);
                break;
            case R.id.coupon_detail:
            case R.id.watch_coupon_detail:
                startActivity(new Intent(PddDetailsActivity.this, CouponNoticeActivity.class));
                break;
        }
    }

    /**
     * Goods id from the intent's num_iid extra; may be null.
     */
    String numIid;
    /**
     * Child count of scrollView_content before any gallery images are added; -1 means not yet
     * recorded. E.g. with 3 layout children, a first load adds 5 images and a spacer to make 9,
     * and the next load removes 6 views from index 3.
     */
    private int contentBaseCount = -1;

    /**
     * Fetches the goods detail by id. A reply with code 0 fills the banner, the gallery images
     * under the content, the description, commission, QR code, share link, after-coupon price and
     * savings; any other code shows the server's msg. onFinish ends the refresh spinner on success
     * and on failure.
     */
    private void loadGoodsDetail(String num_iid) {

        // The fallback needs goods to be set when num_iid is null.
        if (num_iid == null) {
            num_iid = goods.getGoods_id();
        }
        RequestParams params = new RequestParams();
        params.put("goods_id", num_iid);
        ApiClient.request(ApiUrls.pddGoodsDetailUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the raw response body is shown as the toast text.
                PddDetailsActivity.this.showToast(responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onStart() {
                super.onStart();


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Replies that arrive after the activity is destroyed are dropped before any view
                // is touched.
                if (getActivity().isDestroyed()) {
                    return;
                }
                try {
                    int code = new JSONObject(responseString).getInt("code");
                    if (code == 0) {
                        JSONObject object = new JSONObject(responseString).getJSONObject("data");
                        String detailCoupon = object.getJSONObject("goods_details").getString("coupon_discount");
                        // An empty coupon string becomes "0" so later parsing and arithmetic work.
                        detailCoupon = "".equals(detailCoupon) ? "0" : detailCoupon;

                        //分享赚多少钱
                        tv_num.setText("￥"+priceFormat.format(object.getDouble("commission_vip") / 100*0.9) + "。");

                        JSONArray images = object.getJSONObject("goods_details").getJSONArray("goods_gallery_urls");//轮播图

                        ArrayList<String> list = new ArrayList<>();
                        // Each gallery image is added to the banner list and also appended below
                        // the content, followed by a 200px spacer. Views from an earlier load
                        // are removed first.
                        if (contentBaseCount < 0) {
                            contentBaseCount = scrollView_content.getChildCount();
                        } else {
                            scrollView_content.removeViews(contentBaseCount, scrollView_content.getChildCount() - contentBaseCount);
                        }
                        // With no gallery images, the banner shows only the thumbnail and nothing
                        // is appended below the content.
                        if (images != null && images.length() > 0) {
                            for (int i = 0; i < images.length(); i++) {
                                list.add(images.getString(i));
                                ImageView imageView = new ImageView(getApplicationContext());
                                // Glide is bound to the activity so loads follow its lifecycle,
                                // even though the ImageView is built with the application context.
                                Glide.with(PddDetailsActivity.this).load(images.getString(i)).into(imageView);
                                scrollView_content.addView(imageView);
                            }
                            LinearLayout li = new LinearLayout(getApplicationContext());
                            li.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
                            scrollView_content.addView(li);
                        } else {
                            list.add(object.getJSONObject("goods_details").getString("goods_thumbnail_url"));
                        }
                        // update replaces the banner's image list, and start restarts autoplay
                        // with it.
                        homeBanner.update(list);
                        homeBanner.start();
                        // goods_desc is rendered as HTML markup, not plain text.
                        txtDesc.setText(Html.fromHtml(object.getJSONObject("goods_details").getString("goods_desc")));

                        //赚多少钱
                        String shareMoney = PriceUtils2.formatPrice(Float.valueOf(object.getJSONObject("goods_details").getString("commission"))/ 100);
                        tvShare.setText("￥" + shareMoney);

                        share_to_earn.setText("￥" + shareMoney);

                        // getJSONArray throws when url_list is absent; the catch below then skips
                        // every later update, so the after-coupon and savings views keep their
                        // earlier values.
                        JSONArray url_list = object.getJSONArray("url_list");
                        if (url_list.length() > 0) {
                            // Only the first entry is used: the QR code encodes its
                            // we_app_web_view_short_url, and the coupon page uses its
                            // mobile_short_url.
                            erweima_tv.setImageBitmap(QrCodeUtils.createQrCode(url_list.getJSONObject(0).getString("we_app_web_view_short_url")));
                            shareUrl = url_list.getJSONObject(0).getString("mobile_short_url");
                        }
                        // Group price is rounded as text before subtracting, but the coupon is
                        // subtracted as a raw float, e.g. 1990 and 500 give 19.90 - 5.0 = 14.9,
                        // shown as "14.90".
                        String shareCoupon = priceFormat.format(Double.valueOf(priceFormat.format(Float.valueOf(object.getJSONObject("goods_details").getString("min_group_price")) / 100))-Float.valueOf(detailCoupon) / 100);
                        String[] split = PriceUtils.splitPrice(shareCoupon);
                        String[] afterCoupon = new String[2];
                        afterCoupon[0] = split[0];
                        // Same split handling as showGoodsInfo: one part gives "00", and a second
                        // part gets a leading dot.
                        if (split.length == 1) {
                            afterCoupon[1] = "00";
                        } else {
                            afterCoupon[1] = split[1];
                            afterCoupon[1] = "."+afterCoupon[1];
                        }
                        afterCouponTv.setText(afterCoupon[0]);
                        afterCouponTv_1.setText(afterCoupon[1]);

                        // Commission plus coupon, both in yuan. priceFormat prints the result,
                        // so 1.5 + 5 shows as "6.50".
                        float earnMoney = Float.parseFloat(shareMoney) + Float.parseFloat(detailCoupon) / 100;
                        get_coupon.setText("省￥" + priceFormat.format(earnMoney));
                        // Replaces the coupon text set by showGoodsInfo with the value from the
                        // server.
                        txt_coupon.setText(priceFormat.format(Float.valueOf(detailCoupon) / 100) + "元");
                    } else {
                        ToastUtil.show(PddDetailsActivity.this, new JSONObject(responseString).getString("msg"));
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, so views updated before the failing field keep
                    // their new values and the rest keep their old ones.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set on the first positive scroll so the browse is recorded only once per activity instance.
     */
    private boolean hasReported = false;

    /**
     * 查询该商品是否为用户收藏状态
     */
    private void loadCollectStatus(String goods_id) {

        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        ApiClient.request(ApiUrls.pddIsCollectUrl, params, new JsonCallback<IsCollectBean>(new TypeToken<Response<IsCollectBean>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int stateCode, Response<IsCollectBean> response) {
                // When the reply is not a success, the server message is shown and the collection
                // state is left unchanged.
                if (response.isSuccess()) {
                    String is_collect = response.getData().getIs_collect();
                    if ("Y".equals(is_collect)) {//已收藏
                        isCollected = true;
                        Drawable drawable = PddDetailsActivity.this.getResources().getDrawable(R.mipmap.coll_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collection.setImageDrawable(drawable);
                        llRight.setText("已收藏");
                    } else if ("N".equals(is_collect)) { //未收藏
                        isCollected = false;
                        Drawable drawable = PddDetailsActivity.this.getResources().getDrawable(R.mipmap.coll_dark);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collection.setImageDrawable(drawable);
                        llRight.setText("收藏");
                    }


                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * 收藏商品
     */
    private void addCollect(String goods_id) {
        RequestParams params = new RequestParams();
        params.put("goods_type", 2);
        params.put("goods_title", goods.getGoods_name());
        // Sends the normal (pre-group) price in yuan, formatted to two decimals.
        params.put("goods_price", priceFormat.format(Float.valueOf(goods.getMin_normal_price()) / 100));
        params.put("goods_img_url", goods.getGoods_image_url());
        params.put("goods_sales", goods.getSales_tip());
        params.put("goods_id", goods_id);
        ApiClient.request(ApiUrls.pddCollectUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 0) {  //收藏成功
                        isCollected = true;
                        Drawable drawable = PddDetailsActivity.this.getResources().getDrawable(R.mipmap.coll_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collection.setImageDrawable(drawable);
                        llRight.setText("已收藏");
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消收藏商品
     */
    private void removeCollect(final String goods_id) {

        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        ApiClient.request(ApiUrls.pddCancelCollectUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 0) {  //取消收藏成功
                        isCollected = false;
                        Drawable drawable = PddDetailsActivity.this.getResources().getDrawable(R.mipmap.coll_dark);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collection.setImageDrawable(drawable);
                        llRight.setText("收藏");
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * QQ share results arrive in these three callbacks, and each one ignores them, so share
     * outcomes are never shown.
     */
    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
