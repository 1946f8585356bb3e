/*
 * Shows one Taobao goods item. Pulling to refresh fetches its details by num_iid and fills the
 * banner, prices, commission and a hidden share card, then asks the server whether the user has
 * collected it. Clicks go through one switch that opens the coupon dialog, toggles the share
 * overlay, saves a capture of the share card or sends it to WeChat or QQ, or flips the collect
 * state. goods stays null until the first successful load, so the actions that need it check for
 * null first. isCollected mirrors the last state the server confirmed.
 */
package com.tk.gds.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.IsCollectBean;
import com.tk.gds.bean.PromotionDetailsBean;
import com.tk.gds.bean.Response;
import com.tk.gds.common.SpHelper;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.utils.BitmapUtils;
import com.tk.gds.utils.MyScrollView;
import com.tk.gds.utils.PriceUtils;
import com.tk.gds.utils.PriceUtils2;
import com.tk.gds.utils.QrCodeUtils;
import com.tk.gds.utils.RoundImageView2;
import com.tk.gds.utils.ScreenUtils;
import com.tk.gds.utils.WeChatShare;
import com.tk.gds.widget.CircleImageView;
import com.tk.gds.wmm.QqShare;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.view.flowlayout.FlowLayout;

import java.text.DecimalFormat;

/**
 * Taobao goods detail: the goods message of "num_iid" from the server, the coupon (through
 * CouponDialog), collect / uncollect, and the share card (save, WeChat, QQ).
 */
public class PromotionDetailsActivity extends BaseActivity implements IUiListener {
    LinearLayout headView;
    LinearLayout ss;
    TextView tvLeft;
    TextView tvLeft4;
    TextView llRight;
    ImageView collection;
    MZBannerView homeBanner;
    TextView titleTv;
    TextView storeNameTv;
    TextView afterCouponTv;
    TextView afterCouponTv_1;
    TextView get_coupon;
    TextView share_to_earn;
    TextView priceTv;
    SmartRefreshLayout refreshLayout;
    MyScrollView scrollView;
    TextView tvShare;
    TextView txt_coupon;
    View zz;
    LinearLayout llShare;
    LinearLayout ll_vip;
    TextView tv_num;
    RadioGroup tpGroup;
    RadioButton rbOne;
    RadioButton rbTwo;
    RadioButton rbThree;
    RadioButton rbFour;
    FrameLayout share_fl;
    ImageView iv;
    RelativeLayout rootRl;
    TextView title_share_tv;
    TextView tv_for_share;
    TextView txtAddress;
    TextView aboutComment;
    TextView after_coupon_share_tv;
    TextView price_share_tv;
    ImageView erweima_tv;
    WebView webDetail;
    TextView storeSoldNum;
    TextView txtGoodsCommentNum;
    ImageView imgSmoke;
    LinearLayout llSMoke;
    TextView smTxt;
    FlowLayout llFlow;
    CircleImageView commentImg;
    TextView commentName;
    TextView commentContent;
    RoundImageView2 imgShop;
    TextView txtShopTitle;
    TextView txtShopComment;
    TextView txtA;
    TextView txtB;
    TextView txtC;
    ImageView shopType;
    RecyclerView aboutListView;
    TextView txtTime;
    LinearLayout commis;
    LinearLayout commis2;

    /**
     * Two fixed decimals for every money value, e.g. 19.9 becomes 19.90.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Read from the intent in initData. Later collect requests use the id inside the loaded goods
     * instead.
     */
    private String numIid;
    /**
     * Null until the first successful load. Coupon and collect clicks do nothing while it is null.
     */
    private PromotionDetailsBean goods;
    /**
     * Changed only by showCollected after the server confirms, so a failed request leaves it as it
     * was.
     */
    private boolean isCollected = false;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_promotion_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        numIid = getIntent().getStringExtra("num_iid");
        String groupId = SpHelper.getString(this, "group_id", "");
        // A group_id of "3" or "4" hides ll_vip. Any other value, including the empty default,
        // shows it.
        ll_vip.setVisibility("3".equals(groupId) || "4".equals(groupId) ? View.GONE : View.VISIBLE);
        // Only pull to refresh is used, since the screen has a single item and nothing to page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadGoods();
            }
        });
        // Starts the first load through the refresh listener set just above.
        refreshLayout.autoRefresh();
    }

    private void loadGoods() {
        RequestParams params = new RequestParams();
        params.put("num_iid", numIid);
        ApiClient.request(ApiUrls.goodsMsgUrl, params, new JsonCallback<PromotionDetailsBean>(new TypeToken<Response<PromotionDetailsBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<PromotionDetailsBean> response) {
                // The collect check runs after showGoods because it reads the id from goods, which
                // is set here.
                if (response.isSuccess()) {
                    goods = response.getData();
                    showGoods();
                    checkCollectStatus();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                onRequestFailed(responseString);
            }

            // Stops the refresh spinner once the request ends, whatever the result.
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }
        });
    }

    private void showGoods() {
        ImageView bannerImage = new ImageView(this);
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clearing the banner first keeps a refresh from stacking a second image view.
        homeBanner.removeAllViews();
        homeBanner.addView(bannerImage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Uses the first small image when there is one, otherwise the main picture.
        Glide.with(this).load(goods.getSmall_images() != null && !goods.getSmall_images().isEmpty() ? goods.getSmall_images().get(0) : goods.getPict_url()).into(bannerImage);
        Glide.with(this).load(goods.getPict_url()).centerCrop().into(iv);
        Glide.with(this).load(goods.getPict_url()).into(imgShop);

        double price = PriceUtils2.toDouble(goods.getZk_final_price());
        double coupon = PriceUtils2.toDouble(goods.getCoupon_amount());
        // The user's commission is the goods commission scaled by the user's rate as a percentage,
        // e.g. 10 × 40 / 100 = 4.00.
        double commission = PriceUtils2.toDouble(goods.getCommission()) * PriceUtils2.toDouble(CaiNiaoApplication.getUserData().getCommission_rate()) / 100;
        // The price after the coupon, e.g. 29.9 − 10 formats as 19.90.
        String afterCoupon = priceFormat.format(price - coupon);
        String[] parts = PriceUtils.splitPrice(afterCoupon);
        titleTv.setText(goods.getTitle());
        storeNameTv.setText(goods.getShop_title());
        txtShopTitle.setText(goods.getShop_title());
        txtAddress.setText(goods.getProvcity());
        priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        priceTv.setText("原价:￥" + goods.getZk_final_price());
        afterCouponTv.setText(parts[0]);
        // When splitPrice returns a single part, the fraction shows as .00. With parts "19" and
        // "90", the views read 19 and .90元.
        afterCouponTv_1.setText("." + (parts.length == 1 ? "00" : parts[1]) + "元");
        txt_coupon.setText(goods.getCoupon_amount() + "元券");
        txtTime.setText("到" + goods.getCoupon_end_time() + "后过期");
        storeSoldNum.setText("销量:" + goods.getVolume());
        // The same commission drives several labels. The reward and share earnings show it as is,
        // the saving adds the coupon (4 + 10 = 14.00), and tv_num shows 90 percent of it (3.60).
        tvShare.setText("奖￥" + priceFormat.format(commission));
        share_to_earn.setText("￥" + priceFormat.format(commission));
        get_coupon.setText("省￥" + priceFormat.format(commission + coupon));
        tv_num.setText("￥" + priceFormat.format(commission * 0.9) + "。");
        title_share_tv.setText(goods.getTitle());
        price_share_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        price_share_tv.setText("原价￥" + goods.getZk_final_price());
        after_coupon_share_tv.setText("￥" + afterCoupon);
        tv_for_share.setText(goods.getCoupon_amount());
        // A QR code of the coupon click url is drawn onto the share card, which the share buttons
        // later capture as an image.
        erweima_tv.setImageBitmap(QrCodeUtils.createQrCode(goods.getCoupon_click_url()));
        webDetail.loadDataWithBaseURL(null, goods.getDesc(), "text/html", "utf-8", null);
    }

    /**
     * Handles every clickable view by id. Several ids share one action; for example, five ids open
     * the coupon dialog and two close the screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
            case R.id.back_to_main_lay:
                finish();
                break;
            case R.id.coupon_layer:
            case R.id.get_coupon_lay:
            case R.id.txt_left:
            case R.id.txt_left2:
            case R.id.txt_left4:
                // The dialog needs loaded goods, so before the first load finishes the tap does
                // nothing.
                if (goods != null) {
                    CouponDialog dialog = CouponDialog.create(this);
                    dialog.bindPromotion(goods);
                    dialog.show();
                }
                break;
            case R.id.share_to_earn_lay:
            case R.id.tv_finish:
                // The dim layer, the share buttons and the share card are shown together here and
                // hidden together in the next case.
                zz.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.VISIBLE);
                share_fl.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_finish:
            case R.id.view_zz:
                zz.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                share_fl.setVisibility(View.GONE);
                break;
            case R.id.collection_lay:
                // Sends the opposite of the confirmed state: a collected item is removed, any
                // other is added.
                if (goods != null) collect(!isCollected);
                break;
            case R.id.copy_taobao_btn:
                // Saves a capture of the share card and shows a message only when the save
                // succeeds.
                if (BitmapUtils.saveImage(this, ScreenUtils.captureView(share_fl, this))) showToast("保存成功");
                break;
            case R.id.copy_friends_btn:
            case R.id.copy_friends_cicle_btn:
                // Checks that the WeChat app is installed, by its package name, before sharing.
                if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
                    showToast("请安装微信客户端");
                } else {
                    // The friends button passes 0 as the share target and the circle button passes
                    // 1.
                    WeChatShare.shareImage(ScreenUtils.captureView(share_fl, this), "pyq", view.getId() == R.id.copy_friends_btn ? 0 : 1, this);
                }
                break;
            case R.id.copy_friends_qq:
            case R.id.copy_friends_cicle_zone:
                // Without QQ installed, the method returns at once and skips the capture.
                if (getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") == null) {
                    showToast("请安装QQ客户端");
                    return;
                }
                // QQ shares by file path, so the card is written to storage first. An empty path
                // is handled as a failed save.
                String filePath = BitmapUtils.saveBitmap(this, ScreenUtils.captureView(share_fl, this));
                if ("".equals(filePath)) {
                    showToast("分享失败");
                } else if (view.getId() == R.id.copy_friends_qq) {
                    QqShare.shareToQq(filePath, this, this);
                } else {
                    QqShare.shareToQzone(filePath, this, this);
                }
                break;
            case R.id.coupon_detail:
            case R.id.watch_coupon_detail:
                startActivity(new Intent(this, CouponNoticeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server about the loaded goods' id. "Y" shows it as collected and any other value as
     * not; a failure reply leaves the icon unchanged.
     */
    private void checkCollectStatus() {
        RequestParams params = new RequestParams();
        params.put("goods_id", goods.getNum_iid());
        ApiClient.request(ApiUrls.taobaoIsCollectUrl, params, new JsonCallback<IsCollectBean>(new TypeToken<Response<IsCollectBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<IsCollectBean> response) {
                if (response.isSuccess()) showCollected("Y".equals(response.getData().getIs_collect()));
            }
        });
    }

    /**
     * add selects the collect or the cancel url. Only adding sends the title, price, image and
     * sales along with the id.
     */
    private void collect(final boolean add) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goods.getNum_iid());
        if (add) {
            params.put("goods_title", goods.getTitle());
            params.put("goods_price", goods.getZk_final_price());
            params.put("goods_img_url", goods.getPict_url());
            params.put("goods_sales", goods.getVolume());
        }
        ApiClient.request(add ? ApiUrls.taobaoCollectUrl : ApiUrls.taobaoCancelCollectUrl, params, new JsonCallback<Object>(new TypeToken<Response<Object>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<Object> response) {
                if (response.isSuccess()) {
                    // The icon and label change only after the server accepts the request.
                    showCollected(add);
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * The one place where the collect flag, icon and label change together.
     */
    private void showCollected(boolean collected) {
        isCollected = collected;
        collection.setImageResource(collected ? R.mipmap.coll_red : R.mipmap.coll_dark);
        llRight.setText(collected ? "已收藏" : "收藏");
    }

    /**
     * This activity passes itself as the listener for the QQ shares it starts. The callbacks are
     * left empty, so the screen does not react to the share result.
     */
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
