/*
 * Sets up the app process at launch and keeps process-wide state in static fields. onCreate stores
 * the application context first, because the static getters and recordBrowse read it, then starts
 * several third-party SDKs. SpHelper counters keyed by the current date limit patch queries and
 * log the open event once per day. Callers set the login data, channel and Huawei auth service
 * into static fields. recordBrowse and getBrowseTimes keep a per-day count of products viewed,
 * which resets when a later calendar day is seen.
 */
package com.tk.gds;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jiguang.analytics.android.api.CalculateEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;
import com.taobao.sophix.SophixManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.UserBean;
import com.tk.gds.bean.UserData;
import com.tk.gds.bean.UserInfoBean;
import com.tk.gds.common.SpHelper;
import com.tk.gds.utils.PriceUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CaiNiaoApplication extends MultiDexApplication {
    private static Context appContext;

    public static void setChannel(String channel) {
        CaiNiaoApplication.channel = channel;
    }

    private static String channel = "";
    private static UserData userData;
    private static UserInfoBean userInfo;
    private static UserBean userBean;
    private static int maxBrowseTimes = 6;
    private static String browseTag = "browse_products";
    private static BaseActivity currentActivity;
    private static OnResponseListener onResponseListener;
    private static String userToken = "";
    /**
     * Formats dates as year-month-day keys, so each counter below starts over on a new calendar
     * day in the device time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else because getAppContext, Fresco.initialize and the browse
        // methods all read this static; before onCreate runs it is null.
        appContext = getApplicationContext();
        instance = this;
        initWxApi(appContext);
        registerActivityLifecycleCallbacks(ParallaxHelper.getInstance());
        //极光推送
        //应用正式发布的时候记得关闭Debug模式，传入 false。
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        //应用正式发布的时候记得关闭debug模式
        JAnalyticsInterface.setDebugMode(false);
        JAnalyticsInterface.init(appContext);
        //运行在7。0以上 去解决7。0SD卡的问题
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        initDisplayMetrics();
        Fresco.initialize(getAppContext());
        AlibcTradeSDK.asyncInit(
                (Application) CaiNiaoApplication.appContext,
                new AlibcTradeInitCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d("", "");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.d("code === " + code, "msg === " + msg);

                    }
                });
        AppInitHelper.getInstance().init(this);
        //bugly
        CrashReport.initCrashReport(getApplicationContext(), "", true);
        //每天最多查询 20 次补丁
        int launchCount = SpHelper.get(this, dateFormat.format(new Date()), 0);
        if (launchCount <= 19) {
            SophixManager.getInstance().queryAndLoadNewPatch();
            SpHelper.put(this, dateFormat.format(new Date()), ++launchCount);
        }
        // A separate key, today's date plus "use", is set to 1 after the first launch of the day,
        // so the openApp event fires once per day however often the app starts.
        if (SpHelper.get(this, dateFormat.format(new Date()) + "use", 0) != 1) {
            JAnalyticsInterface.onEvent(this, new CalculateEvent("openApp", 1.00));
            SpHelper.put(this, dateFormat.format(new Date()) + "use", 1);
        }
        KeplerApiManager.asyncInitSdk(this, "", "", new AsyncInitListener() {

            @Override
            public void onSuccess() {
                Log.e("Kepler", "Kepler asyncInitSdk onSuccess ");
            }

            @Override
            public void onFailure() {
                Log.e("Kepler", "Kepler asyncInitSdk 授权失败，请检查 lib 工程资源引用；包名,签名证书是否和注册一致");
            }
        });
        Unicorn.init(this, "", buildSdkOptions(), new UnicornImageLoader() {
            @Nullable
            @Override
            public Bitmap loadImageSync(String s, int i, int i1) {
                return null;
            }

            @Override
            public void loadImage(String uri, int targetWidth, int targetHeight, ImageLoaderListener callback) {

            }
        });
    }

    private YSFOptions buildSdkOptions() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }

    /*
    初始化display metrics属性
     */
    private void initDisplayMetrics() {
        // The metrics are read only here, at process start, so later rotation or display changes
        // do not update the static fields written below.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        com.uuch.adlibrary.b.a_2.c = displayMetrics.density;
        com.uuch.adlibrary.b.a_2.d = displayMetrics.densityDpi;
        com.uuch.adlibrary.b.a_2.a = displayMetrics.widthPixels;
        com.uuch.adlibrary.b.a_2.b = displayMetrics.heightPixels;
        com.uuch.adlibrary.b.a_2.e = com.uuch.adlibrary.b.a_2.b(getApplicationContext(), displayMetrics.widthPixels);
        com.uuch.adlibrary.b.a_2.f = com.uuch.adlibrary.b.a_2.b(getApplicationContext(), displayMetrics.heightPixels);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfoBean userInfo) {
        CaiNiaoApplication.userInfo = userInfo;
    }

    public static void setUserBean(UserBean userBean) {
        CaiNiaoApplication.userBean = userBean;
    }

    public static UserData getUserData() {
        return userData;
    }

    /**
     * When out is true, userData must be non-null, since setAttributes is called on it right after
     * the assignment.
     */
    public static void setUserData(UserData userData, boolean out) {
        CaiNiaoApplication.userData = userData;
        if (out)
            CaiNiaoApplication.userData.setAttributes();
    }

    public void initWxApi(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, "", true);
        wxApi.registerApp("");
    }

    private static HuaweiIdAuthParams huaweiAuthParams;
    private static HuaweiIdAuthService huaweiAuthService;

    /**
     * Must run before getHuaweiAuthService, which otherwise returns null; each call builds a new
     * service and replaces the last one.
     */
    public static void initHuaweiAuth(Context context) {
        huaweiAuthParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .createParams();
        huaweiAuthService = HuaweiIdAuthManager.getService(context, huaweiAuthParams);
    }

    public static HuaweiIdAuthService getHuaweiAuthService() {
        return huaweiAuthService;
    }

    private static CaiNiaoApplication instance;

    /**
     * Tracks products viewed today across three stored keys: the last good id, a view count and
     * the time of the last counted view. A view counts only when its id differs from the last one.
     * So A, B, B, C gives 3, and A, B, A gives 3 as well. reset clears all three keys.
     */
    public static void recordBrowse(BaseActivity mActivity, boolean reset, String goodId) {
        currentActivity = mActivity;
        if (reset) {
            SpHelper.put(appContext, "goodId", "");
            SpHelper.put(appContext, "browseTimes", 0);
            SpHelper.put(appContext, "browseDate", "");
        } else {
            // The good id and browseDate are always written and cleared together, so once an id is
            // stored the date below holds a parseable number.
            String localGoodTag = SpHelper.get(appContext, "goodId", "");
            if (localGoodTag.equals("")) {
                SpHelper.put(appContext, "goodId", goodId);
                SpHelper.put(appContext, "browseTimes", 1);
                SpHelper.put(appContext, "browseDate", (PriceUtils2.getCurrentTime() + ""));
            } else {
                int browseTimes = SpHelper.get(appContext, "browseTimes", 0);
                // On the first call after the stored day, all three keys are cleared and this
                // call's goodId is not recorded. The next call then starts again at 1.
                if (isLaterDay(PriceUtils2.toDate(Long.parseLong(SpHelper.get(appContext, "browseDate", "0"))), new Date(System.currentTimeMillis()))) {
                    SpHelper.put(appContext, "goodId", "");
                    SpHelper.put(appContext, "browseTimes", 0);
                    SpHelper.put(appContext, "browseDate", "");
                } else {
                    // Once the count reaches maxBrowseTimes (6), further views change nothing
                    // until the day rolls over or reset is passed.
                    if (browseTimes >= maxBrowseTimes) {
                        return;
                    }
                    if (!localGoodTag.equals(goodId)) {
                        SpHelper.put(appContext, "goodId", goodId);
                        SpHelper.put(appContext, "browseTimes", ++browseTimes);
                        SpHelper.put(appContext, "browseDate", (PriceUtils2.getCurrentTime() + ""));
                    }
                }
            }
        }
    }

    public interface OnResponseListener {

    }

    public static int getBrowseTimes() {
        return SpHelper.get(appContext, "browseTimes", 0);
    }

    /** What the browse limit dialog says once today's limit is reached. */
    public static String getBrowseLimitTip() {
        return appContext.getString(R.string.browse_limit_tip, maxBrowseTimes);
    }

    /**
     * Compares calendar days in the default time zone and ignores the time of day. Year is checked
     * before day of year, so day 365 of one year against day 1 of the next returns true. Day 40
     * against day 41 of the same year is also true, while two times on the same day return false.
     */
    public static boolean isLaterDay(Date dateOne, Date dateTwo) {

        Calendar calendarOne = Calendar.getInstance();
        calendarOne.setTime(dateOne);
        int yearOne = calendarOne.get(Calendar.YEAR);
        int dayOfYearOne = calendarOne.get(Calendar.DAY_OF_YEAR);

        Calendar calendarTwo = Calendar.getInstance();
        calendarTwo.setTime(dateTwo);
        int yearTwo = calendarTwo.get(Calendar.YEAR);
        int dayOfYearTwo = calendarTwo.get(Calendar.DAY_OF_YEAR);

        if (yearTwo > yearOne) {
            return true;
        } else if (yearTwo == yearOne) {
            if (dayOfYearTwo > dayOfYearOne) {
                return true;
            }
        }
        return false;
    }

    public static void setBrowseTag(String tag) {
        browseTag = tag;
    }

    public static String getBrowseTag() {
        return browseTag;
    }

    public static void setOnResponseListener(OnResponseListener listener) {
        onResponseListener = listener;
    }
}
