/*
 * Shows one JD product's promotion page. A worker thread loads the product by SKU, then the main
 * thread fills in the banner, prices, coupon, commission and share card. Worker threads pass
 * results to three main-thread Handlers: uiHandler renders the goods, qrHandler turns the fetched
 * short link into a QR code, and htmlHandler loads description HTML that a JavaScript bridge
 * captured from the WebView. Once the details render, pull-to-refresh starts automatically and
 * requests the promotion short link. The share overlay captures share_fl as an image to save or
 * send to WeChat or QQ, collection state is read and toggled through ApiClient, and scrolling
 * fades the header in.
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.product.SkuItem;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.bean.IsCollectBean;
import com.tk.gds.bean.Response;
import com.tk.gds.common.SpHelper;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.login.WelActivity;
import com.tk.gds.utils.BitmapUtils;
import com.tk.gds.utils.DateUtils;
import com.tk.gds.utils.DrawableSpan;
import com.tk.gds.utils.GlideImageLoader;
import com.tk.gds.utils.MyScrollView;
import com.tk.gds.utils.PriceUtils;
import com.tk.gds.utils.QrCodeUtils;
import com.tk.gds.utils.ScreenUtils;
import com.tk.gds.utils.WeChatShare;
import com.tk.gds.wmm.QqShare;
import com.youth.banner.Banner;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ScrollListener so MyScrollView drives the header fade, and IUiListener because the QQ
 * share calls take this activity as their result listener.
 */
public class JdDetailsActivity extends BaseActivity implements MyScrollView.ScrollListener, IUiListener {


    @BindView(R.id.erweima_tv)
    ImageView erweima_tv;
    @BindView(R.id.copy_friends_btn)
    TextView copyFriendsBtn;
    @BindView(R.id.copy_friends_cicle_btn)
    TextView copyFriendsCicleBtn;
    @BindView(R.id.copy_taobao_btn)
    TextView copyTaobaoBtn;

    @BindView(R.id.share_fl)
    FrameLayout share_fl;

    String token;

    @BindView(R.id.homeBanner)
    Banner homeBanner;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.store_sold_num)
    TextView storeSoldNum;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.after_coupon_tv)
    TextView afterCouponTv;

    @BindView(R.id.after_coupon_tv_1)
    TextView afterCouponTv_1;
    @BindView(R.id.txt_coupon)
    TextView txt_coupon;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.scrollView_content)
    LinearLayout scrollView_content;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_right)
    TextView llRight;
    @BindView(R.id.bg_head2)
    LinearLayout headView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.share_to_earn)
    TextView share_to_earn;
    @BindView(R.id.price_share_tv)
    TextView price_share_tv;
    @BindView(R.id.txt_left)
    TextView txt_left;

    @BindView(R.id.title_share_tv)
    TextView title_share_tv;
    @BindView(R.id.after_coupon_share_tv)
    TextView after_coupon_share_tv;
    @BindView(R.id.web_detail)
    WebView webDetail;
    @BindView(R.id.collection)
    ImageView collection;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_for_share)
    TextView tv_for_share;
    @BindView(R.id.web_detail2)
    TextView webDetail2;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.get_coupon)
    TextView get_coupon;


    @BindView(R.id.view_zz)
    View shadowView;
    @BindView(R.id.ll_share)
    LinearLayout llShare;

    @BindView(R.id.commis)
    LinearLayout commis;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.hh)
    TextView hh;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.txt_finish)
    TextView txtFinish;
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;

    private SpHelper prefs;
    /**
     * Read from preferences in initData; showGoodsDetail hides the VIP block when it equals "3" or
     * "4".
     */
    String groupId;
    /**
     * SKU to load, taken from the "num_iid" extra or else from the goods passed in the intent
     * bundle.
     */
    String numIid;

    /**
     * One handler serves every view listed in the annotation and dispatches on the view id; ids
     * with no matching case reach default and do nothing.
     */
    @OnClick({2131297417, 2131297318, 2131296849, 2131296517, 2131296516, 2131297451, 2131296518, 2131296515,
            2131296514, 2131297311, 2131297574, 2131296376, 2131296484, 2131297586, 2131296521, 2131296522, 2131296655,
            2131297160})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_to_main_lay:
            case R.id.tv_left:
                finish();
                break;
            case R.id.coupon_layer:
            case R.id.get_coupon_lay:
            case R.id.txt_left:
                // shortUrl starts as an empty string and only holds a link after fetchShareLink
                // gets a successful response, so until then every coupon entry point just shows
                // the no-coupon toast.
                if (shortUrl == null || "".equals(shortUrl)) {
                    ToastUtil.show(this, "该商品没有优惠券");
                    return;
                }
                // Without the com.jingdong.app.mall package installed, the link opens in the
                // in-app WebViewActivity titled with the SKU name; otherwise the Kepler SDK opens
                // it with the shared attachParameter and openAppAction.
                if (getPackageManager().getLaunchIntentForPackage("com.jingdong.app.mall") == null) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("title", goods.getSkuName());
                    intent.putExtra("url", shortUrl);
                    startActivity(intent);
                } else {
                    KeplerApiManager.getWebViewService().openAppWebViewPage(this, shortUrl, attachParameter, openAppAction);
                }
                break;
            case R.id.share_to_earn_lay:
            case R.id.tv_finish:
                // The dim layer, the share button row and the share card are always shown and
                // hidden as a group; txt_finish and view_zz hide all three again.
                shadowView.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.VISIBLE);
                share_fl.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_finish:
                shadowView.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                share_fl.setVisibility(View.GONE);
                break;
            case R.id.collection_lay:
                // isCollected reflects the last server answer from checkCollectStatus, addCollect
                // or removeCollect, so this toggles against that state; with no goods loaded the
                // tap is ignored.
                if (isCollected) {
                    if (goods != null) {
                        removeCollect(goods.getSkuId() + "");
                    }

                } else {
                    if (goods != null) {
                        addCollect(goods.getSkuId() + "");
                    }

                }

                break;
            case R.id.copy_taobao_btn:
                // Renders the visible share card into a bitmap and saves it; the toast appears
                // only when saveImage reports true.
                boolean saveIng = BitmapUtils.saveImage(JdDetailsActivity.this, ScreenUtils.captureView(share_fl, JdDetailsActivity.this));
                if (saveIng) {
                    ToastUtil.show(this, "保存成功");
                }
                break;
            case R.id.copy_friends_btn:
                // A missing com.tencent.mm launch intent is taken to mean WeChat is not installed.
                if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
                    ToastUtil.show(JdDetailsActivity.this, "请安装微信客户端");
                } else {
                    // This button and copy_friends_cicle_btn send the same captured card and
                    // differ only in the integer passed as the third argument.
                    WeChatShare.shareImage(ScreenUtils.captureView(share_fl, JdDetailsActivity.this), "pyq", 0, this);
                }
                break;
            case R.id.copy_friends_cicle_btn:
                if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
                    ToastUtil.show(this, "请安装微信客户端");
                } else {
                    WeChatShare.shareImage(ScreenUtils.captureView(share_fl, JdDetailsActivity.this), "pyq", 1, this);
                }
                break;
            case R.id.copy_friends_qq:
                if (getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") == null) {
                    ToastUtil.show(JdDetailsActivity.this, "请安装QQ客户端");
                } else {
                    // The QQ share needs a file on disk, so the captured card is written first; an
                    // empty path from saveBitmap means the write failed and the share is
                    // abandoned.
                    String filePath = BitmapUtils.saveBitmap(this, ScreenUtils.captureView(share_fl, this));
                    if ("".equals(filePath)) {
                        ToastUtil.show(JdDetailsActivity.this, "分享失败");
                        return;
                    }
                    QqShare.shareToQq(filePath, this, this);
                }
                break;

            case R.id.copy_friends_cicle_zone:
                if (getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") == null) {
                    ToastUtil.show(JdDetailsActivity.this, "请安装QQ客户端");
                } else {
                    String filePath = BitmapUtils.saveBitmap(this, ScreenUtils.captureView(share_fl, this));
                    if ("".equals(filePath)) {
                        ToastUtil.show(JdDetailsActivity.this, "分享失败");
                        return;
                    }
                    QqShare.shareToQzone(filePath, this, this);
                }
                break;


            case R.id.coupon_detail:
            case R.id.watch_coupon_detail:

                startActivity(new Intent(JdDetailsActivity.this, CouponNoticeActivity.class));

                break;

            case R.id.view_zz:
                shadowView.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                share_fl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * QQ share results arrive through these three callbacks and are not acted on.
     */
    @Override
    public void onComplete(Object object) {

    }

    @Override
    public void onError(UiError d) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Background of tvLeft, cast to GradientDrawable in showGoodsDetail and recolored by
     * onScrollChanged; the cast needs the layout to give tvLeft a shape background.
     */
    private GradientDrawable leftDrawable;
    private boolean isCollected = false;

    /**
     * On API 21 and above the content is laid out under a transparent status bar so the banner
     * reaches the top edge. ButterKnife.bind must run after setContentView because it looks up the
     * views in the inflated layout.
     */
    @Override
    protected void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_jd_details);
        ButterKnife.bind(this);

    }

    /**
     * Starts as the item passed in the intent, then loadGoods replaces it with the freshly fetched
     * item; every render, price and collection call reads it.
     */
    private SkuItem goods = null;

    @Override
    protected void initData() {
        // JavaScript must be on for the javascript: URL injected in onPageFinished and for calls
        // into the bridge.
        webDetail.getSettings().setJavaScriptEnabled(true);
        JsBridge jsInterface = new JsBridge();
        // The name java_obj must match window.java_obj in the injected script, or getSource is
        // never reached.
        webDetail.addJavascriptInterface(jsInterface, "java_obj");
        webDetail.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {

                        // After a page finishes, this script reads the inner HTML of the element
                        // with id commDesc, wraps it in head tags and passes it to
                        // JsBridge.getSource, which forwards it to htmlHandler.
                        webDetail.loadUrl("javascript:window.java_obj.getSource('<head>'+" +
                                "document.getElementById('commDesc').innerHTML+" +
                                "'</head>');");
                        super.onPageFinished(view, url);
                    }

                    // Returning true cancels every navigation the page asks for, so links inside
                    // the description do nothing; both overloads are overridden to cover old and
                    // new API levels.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return true;
                    }
                }
        );
        webDetail.setWebChromeClient(new WebChromeClient());

        // The caller can pass a SkuItem under "goods" inside a bundle extra that is itself named
        // "goods".
        Bundle bundle = getIntent().getBundleExtra("goods");
        if (bundle != null) {
            goods = (SkuItem) bundle.get("goods");
        }

        prefs = SpHelper.getInstance(this);
        token = prefs.getString("token");
        groupId = prefs.getString("group_id");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                numIid = extras.getString("num_iid");
            }
        }
        // With no "num_iid" extra the SKU id of the passed goods is used, so in that case the
        // intent has to carry the goods bundle.
        if (numIid == null || numIid.length() == 0) {
            numIid = goods.getSkuId() + "";
        }
        // Fetching runs on a worker thread; the screen is filled only when uiHandler receives
        // message 1.
        loadGoods(numIid);

    }

    OpenAppAction openAppAction;

    /**
     * Runs on the main thread from uiHandler after loadGoods succeeds, and expects goods to have
     * shop, price, commission and coupon info, plus the user data commission rate.
     */
    public void showGoodsDetail() {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_back_while);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvLeft.setCompoundDrawables(drawable, null, null, null);
        tvLeft.setVisibility(View.VISIBLE);
        // Kept so onScrollChanged can fade this button background as the header becomes opaque.
        leftDrawable = (GradientDrawable) tvLeft.getBackground();

        // && binds tighter than ||, so this reads as group "3" or group "4"; either one hides and
        // disables the VIP block.
        if (groupId != null && "3".equals(groupId) || groupId != null && "4".equals(groupId)) {
            ll_vip.setVisibility(View.GONE);
            ll_vip.setEnabled(false);
        } else {
            ll_vip.setVisibility(View.VISIBLE);
            ll_vip.setEnabled(true);
        }

        tvTitle.setText("推广详情");


        // Width and height both equal the screen width, making the banner square.
        homeBanner.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this)));

        homeBanner.setImageLoader(new GlideImageLoader());
        //设置轮播时间
        homeBanner.setDelayTime(3000);
        if (goods.getImageInfo() != null) {
            if (goods.getImageInfo() != null && goods.getImageInfo().getImageList().length > 0) {
                int len = goods.getImageInfo().getImageList().length;
                List<String> bannerStrings = new ArrayList<>();
                // Each image URL goes into the banner list and is also loaded by Glide into a new
                // ImageView appended to scrollView_content, so the images show twice: once in the
                // banner and once stacked below.
                for (int i = 0; i < len; i++) {
                    bannerStrings.add(goods.getImageInfo().getImageList()[i].getUrl());
                    ImageView iv = new ImageView(getApplicationContext());
                    Glide.with(this).load(goods.getImageInfo().getImageList()[i].getUrl()).into(iv);
                    scrollView_content.addView(iv);
                }
                homeBanner.update(bannerStrings);
                // A 200 pixel high empty layout after the stacked images leaves room at the bottom
                // of the scroll content.
                LinearLayout _ll = new LinearLayout(getApplicationContext());
                _ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
                scrollView_content.addView(_ll);


            }

        }
        homeBanner.start();


        // The three leading spaces leave room for the label: the span on index 0 to 1 replaces the
        // first space with the label_jd drawable and the other two spaces separate it from the
        // name.
        SpannableString spannableString = new SpannableString("   " + goods.getSkuName());
        Drawable dra = getResources().getDrawable(R.mipmap.label_jd);
// 设置图片的大小
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        DrawableSpan imageSpan = new DrawableSpan(dra);
// 将图片填充到字符串中
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleTv.setText(spannableString);

        storeNameTv.setText(goods.getShopInfo().getShopName());
        priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // The strike-through flag makes this read as the original, crossed-out price.
        priceTv.setText("原价:￥" + goods.getPriceInfo().getPrice());
        //佣金比率

        int commission_rate = Integer.parseInt(CaiNiaoApplication.getUserData().getCommission_rate());
        String temp = "";
        String benefit = "";
        // Only the first coupon counts; with an empty coupon list the discount is 0.0. Its Double
        // form is shown as is, so a discount of 5 reads "5.0元券".
        Double discount = goods.getCouponInfo().getCouponList().length == 0 ? 0d : ((Double) goods.getCouponInfo().getCouponList()[0].getDiscount());
        // The user's rate is parsed as an integer percentage, so the string must be a whole
        // number. Coupon commission is used when present, otherwise plain commission. Example:
        // commission 12.5 at rate 60 gives 12.5 × 60 / 100.0 = 7.5, shown as "7.50"; with a 5.0
        // discount the saving text becomes "12.50".
        if (goods.getCommissionInfo().getCouponCommission() == null) {
            temp = priceFormat.format(goods.getCommissionInfo().getCommission() * commission_rate / 100.0);
            benefit = priceFormat.format(goods.getCommissionInfo().getCommission() * commission_rate / 100.0 + discount);
        } else {
            temp = priceFormat.format(((Double) goods.getCommissionInfo().getCouponCommission()).doubleValue() * commission_rate / 100.0);
            benefit = priceFormat.format(((Double) goods.getCommissionInfo().getCouponCommission()).doubleValue() * commission_rate / 100.0 + discount);
        }

        txt_coupon.setText(discount + "元券");
        // The end time of the first coupon is used as epoch milliseconds; with no coupon it is 0,
        // so the date shown is the epoch instant.
        Long time = goods.getCouponInfo().getCouponList().length == 0 ? 0l : ((Long) goods.getCouponInfo().getCouponList()[0].getGetEndTime());
        txtTime.setText("到" + DateUtils.formatDate(new Date(time)) + "后过期");
        try {
            // The after-coupon price is price minus discount at two decimals, split by PriceUtils
            // into an integer part and an optional fraction. If the split returns only one part
            // the fraction shows as "00". Example: 39.9 − 5.0 = 34.90, so a split of {"34","90"}
            // shows 34 and ".90元".
            String[] priceParts = PriceUtils.splitPrice(priceFormat.format(((Double) goods.getPriceInfo().getPrice()) - discount));
            String[] shownParts = new String[2];
            shownParts[0] = priceParts[0];
            if (priceParts.length == 1) {
                shownParts[1] = "00";
            } else {
                shownParts[1] = priceParts[1];
            }

            afterCouponTv.setText(shownParts[0]);
            afterCouponTv_1.setText("." + shownParts[1] + "元");
            after_coupon_share_tv.setText("￥" + priceFormat.format(((Double) goods.getPriceInfo().getPrice()) - discount));
            get_coupon.setText("省￥" + benefit);
        } catch (Exception e) {
            // Any exception in the discounted branch lands here, and the same views are filled
            // from the undiscounted price; the saving text still uses benefit.
            String[] priceParts = PriceUtils.splitPrice(priceFormat.format(goods.getPriceInfo().getPrice()));
            String[] shownParts = new String[2];
            shownParts[0] = priceParts[0];
            if (priceParts.length == 1) {
                shownParts[1] = "00";
            } else {
                shownParts[1] = priceParts[1];
            }

            afterCouponTv.setText(shownParts[0]);
            afterCouponTv_1.setText("." + shownParts[1] + "元");
            after_coupon_share_tv.setText("￥" + priceFormat.format(goods.getPriceInfo().getPrice()));
            get_coupon.setText("省￥" + benefit);
        }
        //分享的奖励
        tvShare.setText("奖￥" + temp);
        // At this point temp still holds the rate-based commission from above, so the share reward
        // labels show that amount and not the 90 percent figure computed later.
        share_to_earn.setText("￥" + temp);
        price_share_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        price_share_tv.setText("原价￥" + goods.getPriceInfo().getPrice());

        // The same discount feeds both the share card number and the left coupon label; the catch
        // puts 0 in both if building either text fails.
        try {
            tv_for_share.setText(discount + "");
            txt_left.setText("￥:" + discount + "元");
        } catch (Exception e) {
            tv_for_share.setText("0");
            txt_left.setText("￥:" + 0 + "元");
        }

        storeSoldNum.setText("销量:" + goods.getInOrderCount30Days());
        title_share_tv.setText(goods.getSkuName());
        // The share card thumbnail uses the first image, center-cropped, and is left empty when
        // there are no images.
        if (goods.getImageInfo() != null && goods.getImageInfo().getImageList().length > 0) {
            Glide.with(this).load(goods.getImageInfo().getImageList()[0].getUrl()).centerCrop().into(iv);
        }
        // Only pull-to-refresh is used on this screen, so load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        Double fanbi = goods.getCommissionInfo().getCouponCommission() != null ? goods.getCommissionInfo().getCouponCommission() : 0.0;
        // temp is reused here for 90 percent of the coupon commission, or of the plain commission
        // when there is none; 12.5 becomes "11.25". Only tv_num shows this value, because the
        // share labels were set earlier.
        temp = goods.getCommissionInfo().getCouponCommission() == null ? priceFormat.format(((Double) goods.getCommissionInfo().getCommission()).doubleValue() * 0.9) : priceFormat.format(((Double) goods.getCommissionInfo().getCouponCommission()).doubleValue() * 0.9);

        tv_num.setText("￥" + temp + "。");
        // Starts a refresh at once, which fires the listener set in initListeners and so fetches
        // the share link and QR code without a user pull.
        refreshLayout.autoRefresh();
        // The collect icon and label start in their layout state until the server answers.
        checkCollectStatus(goods.getSkuId() + "");
        // Created only once the goods render; onViewClicked hands it to the Kepler page opener.
        // Each status is posted to the main thread, where no branch changes any state.
        openAppAction = new OpenAppAction() {
            @Override
            public void onStatus(final int status, String url) {
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        switch (status) {
                            case 3:
                                break;
                            case 4:
                                break;
                            case 2:
                                break;
                            case 0:
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
    }

    /**
     * Created on the main thread, so messages posted from the link-fetch threads are handled there
     * and can set the QR image safely.
     */
    private Handler qrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            Bundle data = msg.getData();
            String url = data.getString("url");
            // A missing url, or one containing "error", counts as failure and only shows a toast;
            // otherwise the link is encoded as a QR code on the share card.
            if (url == null || url.contains("error")) {
                ToastUtil.show(JdDetailsActivity.this, "获取推广链接失败");
            } else {
                Bitmap bitmap = QrCodeUtils.createQrCode(data.getString("url"));
                erweima_tv.setImageBitmap(bitmap);
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Written from the link-fetch thread and read by the coupon click cases; set to null when the
     * goods have no coupon link to attach.
     */
    private String shortUrl = "";
    /**
     * Last description HTML captured by JsBridge, read by htmlHandler on the main thread.
     */
    String htmlSource = "";

    @Override
    protected void initListeners() {

        // Without a stored token the refresh opens WelActivity and ends at once. Otherwise
        // fetchShareLink runs, and its worker thread ends the refresh in a finally block.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                if (TextUtils.isEmpty(SpHelper.getString(getContext(), "token",""))) {

                    openActivity(WelActivity.class);
                    refreshlayout.finishRefresh();
                } else {


                    fetchShareLink();
                }

            }
        });
        // mutate gives this view its own drawable state, so changing the alpha does not spread to
        // other users of the same background. The header and title start fully transparent to
        // match a scroll position of 0.
        headView.getBackground().mutate().setAlpha(0);//0~255透明度值
        tvTitle.setTextColor(Color.argb((int) 0, 255, 255, 255));

        scrollView.setScrolListener(this);
        // Returning true consumes every touch on the share card, so taps do not fall through to
        // the dim layer or the page beneath.
        share_fl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    // Loads the description HTML delivered by the JS bridge into the WebView
    private android.os.Handler htmlHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The WebView stays hidden until description HTML has actually arrived.
            webDetail.setVisibility(View.VISIBLE);
            Log.d("html3332=", htmlSource);
            // With a null base URL, relative links in the fragment have no site to resolve
            // against; the HTML is taken as UTF-8.
            webDetail.loadDataWithBaseURL(null, htmlSource, "text/html", "utf-8", null);
        }
    };

    //	获取页面的HTML
    final class JsBridge {
        /**
         * The WebView calls this on its own bridge thread, not the main thread, so it only stores
         * the HTML and signals htmlHandler to touch the view.
         */
        @JavascriptInterface
        public void getSource(String html) {
            Log.d("html222=", html);
            htmlSource = html;
            htmlHandler.sendEmptyMessage(0);
        }
    }


    /**
     * Below 100 the header is clear and the back button keeps a dark translucent fill. From 100 to
     * 354 the header alpha is scrollY − 100 and the button fill fades as 88 − alpha until alpha
     * passes 88. Example: scrollY 150 gives alpha 50, a header at 50 of 255 and a button fill
     * alpha of 38. From 355 on the header is opaque and the button fill is transparent.
     */
    @Override
    public void onScrollChanged(int scrollY) {

        if (scrollY < 100) {
            headView.getBackground().mutate().setAlpha(0);
            tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
            leftDrawable.setColor(Color.parseColor("#88000000"));
        } else if (scrollY >= 100 && scrollY < 355) {
            int alpha = scrollY - 100;
            if (alpha <= 88) {
                leftDrawable.setColor(Color.argb(88 - alpha, 0, 0, 0));
            }

            headView.getBackground().mutate().setAlpha(alpha);//0~255透明度值
            tvTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
        } else {
            headView.getBackground().mutate().setAlpha(255);//0~255透明度值
            tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
            leftDrawable.setColor(Color.parseColor("#00000000"));
        }
        // The first positive scroll records one browse for this SKU per activity instance; once
        // the browse count reaches 6 the limit dialog is shown.
        if (!hasReportedScroll && scrollY > 0) {
            hasReportedScroll = true;
            CaiNiaoApplication.recordBrowse(JdDetailsActivity.this, false, goods.getSkuId() + "");
            if (CaiNiaoApplication.getBrowseTimes() >= 6) {
                showBrowseLimitDialog(CaiNiaoApplication.getBrowseLimitTip());
            }
        }
    }

    /**
     * Always two decimals: 7.5 becomes "7.50" and 34.9 becomes "34.90".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    private KeplerAttachParameter attachParameter = new KeplerAttachParameter();
    /**
     * Guards onScrollChanged so the browse is recorded only once.
     */
    private boolean hasReportedScroll = false;

    /**
     * Builds a promotion request for the current SKU, with the first coupon's link when there is
     * one and the stored uid as sub-id, and sends it on a worker thread. A non-empty short link is
     * saved in shortUrl and sent to qrHandler; an empty one passes to fetchShareLinkFallback.
     */
    private void fetchShareLink() {

        String APP_KEY = "YOUR_JD_APP_KEY";
        String APP_SECRET = "YOUR_JD_APP_SECRET";
        com.jd.b.a.a.c_2 josClient = new com.jd.b.a.a.a_2("https://router.jd.com/api", "", APP_KEY, APP_SECRET);
        c.a.a.b.a.a.a.b_2 request = new c.a.a.b.a.a.a.b_2();
        c.a.a.b.a.a.a.a_2 gReq = new c.a.a.b.a.a.a.a_2();
        // The material id is the item page address with the SKU id appended.
        gReq.setMaterialId("https://wqitem.jd.com/item/view?sku=" + goods.getSkuId());
        gReq.setPositionId(Long.valueOf("1629434872"));
        // With an empty coupon list the index throws, shortUrl is cleared and the request goes out
        // with no coupon URL.
        try {
            gReq.setCouponUrl(goods.getCouponInfo().getCouponList()[0].getLink());
        } catch (Exception e) {
            shortUrl = null;
        }
        // An empty sub-id is sent when no uid is stored.
        gReq.setSubUnionId(SpHelper.getString(this, "uid",""));

        request.setPromotionCodeReq(gReq);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    c.a.a.b.a.a.b.b_2 rep = josClient.a(request);
                    // Any message other than "success" is ignored apart from ending the refresh,
                    // so shortUrl keeps its previous value.
                    if ("success".equals(rep.getMessage())) {
                        shortUrl = rep.getData().getShortURL();
                        // When the coupon-bound request returns no short link, a second request
                        // without the coupon is made.
                        if (shortUrl == null || "".equals(shortUrl)) {
                            fetchShareLinkFallback();
                            return;
                        }
                        // The link goes to the main thread through a Bundle under "url", the key
                        // qrHandler reads.
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("url", rep.getData().getShortURL());
                        msg.setData(data);
                        qrHandler.sendMessage(msg);
                    }
                } catch (com.jd.b.a.a.d_2 e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early return into the fallback, whose own
                    // thread ends the refresh again.
                    refreshLayout.finishRefresh();
                }
            }
        }).start();
    }

    /**
     * Same request as fetchShareLink but never attaches a coupon URL. Its link only feeds
     * qrHandler and is not stored in shortUrl, so the coupon buttons keep the value from the first
     * attempt. A null link here shows the failure toast in qrHandler.
     */
    private void fetchShareLinkFallback() {
        String APP_KEY = "YOUR_JD_APP_KEY";
        String APP_SECRET = "YOUR_JD_APP_SECRET";
        com.jd.b.a.a.c_2 josClient = new com.jd.b.a.a.a_2("https://router.jd.com/api", "", APP_KEY, APP_SECRET);
        c.a.a.b.a.a.a.b_2 request = new c.a.a.b.a.a.a.b_2();
        c.a.a.b.a.a.a.a_2 gReq = new c.a.a.b.a.a.a.a_2();
        gReq.setMaterialId("https://wqitem.jd.com/item/view?sku=" + goods.getSkuId());
        gReq.setPositionId(Long.valueOf("1629434872"));
        gReq.setSubUnionId(SpHelper.getString(this, "uid",""));

        request.setPromotionCodeReq(gReq);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    c.a.a.b.a.a.b.b_2 rep = josClient.a(request);
                    if ("success".equals(rep.getMessage())) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("url", rep.getData().getShortURL());
                        msg.setData(data);
                        qrHandler.sendMessage(msg);
                    }
                } catch (com.jd.b.a.a.d_2 e) {
                    e.printStackTrace();
                } finally {
                    refreshLayout.finishRefresh();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Drops pending render messages so showGoodsDetail cannot run after teardown; uiHandler
        // also checks isDestroyed for messages already being handled.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Asks the server whether this goods id is collected and sets isCollected, the icon and the
     * label to match.
     */
    private void checkCollectStatus(String goodsId) {

        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        ApiClient.request(ApiUrls.jingdongIsCollectUrl, params, new JsonCallback<IsCollectBean>(new TypeToken<Response<IsCollectBean>>() {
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
            public void onSuccess(int statusCode, Response<IsCollectBean> response) {
                if (response.isSuccess()) {
                    IsCollectBean info = response.getData();
                    String is_col = info.getIs_collect();
                    // Only "Y" and "N" are recognised; any other value leaves the current state
                    // and icon unchanged.
                    if ("Y".equals(is_col)) {
                        isCollected = true;
                        Drawable drawable = getResources().getDrawable(R.mipmap.coll_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collection.setImageDrawable(drawable);
                        llRight.setText("已收藏");
                    } else if ("N".equals(is_col)) {
                        isCollected = false;
                        Drawable drawable = getResources().getDrawable(R.mipmap.coll_dark);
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
     * Sends title, price, first image URL and 30-day sales with the id, so the goods must have at
     * least one image. State changes only when the reply's code is 0.
     */
    private void addCollect(String goodsId) {

        RequestParams params = new RequestParams();
        params.put("goods_type", 1);
        params.put("goods_title", goods.getSkuName());
        params.put("goods_price", goods.getPriceInfo().getPrice());
        params.put("goods_img_url", goods.getImageInfo().getImageList()[0].getUrl());
        params.put("goods_sales", goods.getInOrderCount30Days());
        params.put("goods_id", goodsId);
        ApiClient.request(ApiUrls.jingdongCollectUrl, params, new TextHttpResponseHandler() {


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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject object = new JSONObject(responseString);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    // A code of 0 means the server added the item; any other code shows the
                    // server's msg and leaves isCollected as it was. A body that is not JSON is
                    // only logged.
                    if (code == 0) {
                        isCollected = true;
                        Drawable drawable = getResources().getDrawable(R.mipmap.coll_red);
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
     * Sends only the goods id; the icon and isCollected switch back only when the reply's code is
     * 0.
     */
    private void removeCollect(String goodsId) {

        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        ApiClient.request(ApiUrls.jingdongCancelCollectUrl, params, new TextHttpResponseHandler() {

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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject object = new JSONObject(responseString);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 0) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.coll_dark);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collection.setImageDrawable(drawable);
                        llRight.setText("收藏");
                        isCollected = false;
                    } else {
                        showToast(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });

    }

    //京东
    private void loadGoods(String numIid) {

        // Looks up the SKU on a worker thread and keeps the first item returned as goods, then
        // asks uiHandler to render it. With no data the goods passed in the intent stay in place
        // and nothing is rendered.
        String APP_KEY = "YOUR_JD_GOODS_APP_KEY";
        String APP_SECRET = "YOUR_JD_GOODS_APP_SECRET";
        com.jd.b.a.a.c_2 josClient = new com.jd.b.a.a.a_2("https://router.jd.com/api", "", APP_KEY, APP_SECRET);
        c.a.a.a.a.a.b_2 request = new c.a.a.a.a.a.b_2();
        c.a.a.a.a.a.a_2 gReq = new c.a.a.a.a.a.a_2();
        // The SKU must be numeric, since Long.valueOf throws for any other string.
        gReq.setSkuIds(new Long[]{Long.valueOf(numIid)});
        // Only one id is requested, so the page size of 6 just caps the result list, from which
        // index 0 is used.
        gReq.setPageSize(6);
        gReq.setPageIndex(1);

        request.setGoodsReqDTO(gReq);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    app.product.ProductSearchResponse rep = josClient.a(request);
                    // A null or empty result array shows a toast and returns before goods is
                    // replaced.
                    if (rep.getData() == null) {
                        ToastUtil.show(getContext(), "该商品没有优惠券或奖");
                        return;
                    } else {
                        if (rep.getData().length <= 0) {
                            ToastUtil.show(getContext(), "该商品没有优惠券或奖");
                            return;
                        }
                        try {
                            goods = rep.getData()[0];

                            // Message 1 is the only code uiHandler acts on, and it triggers
                            // showGoodsDetail on the main thread.
                            uiHandler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            Log.d("jddddj", "3" + e.toString());
                        }

                    }
                } catch (com.jd.b.a.a.d_2 e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created on the main thread, so showGoodsDetail runs there even though loadGoods posts from a
     * worker thread.
     */
    private android.os.Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // A message that arrives after the activity is destroyed is dropped so no detached
            // views are updated.
            if (isDestroyed()) {
                return;
            }

            switch (message.what) {
                case 1:
                    showGoodsDetail();
                    break;
            }
        }
    };


}
