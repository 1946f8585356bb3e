package com.tk.gds.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.tk.gds.R;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.common.SpHelper;
import com.tk.gds.login.WelActivity;
import com.tk.gds.my.MyShareUrlActivity;

import java.net.URISyntaxException;
import java.util.List;

/**
 * webview界面
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.wv)
    android.webkit.WebView wv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    /**
     * Layout container that receives the full-screen view from CustomViewChromeClient while the
     * WebView is hidden.
     */
    private FrameLayout fullscreenContainer;

    @Override
    protected void initView() {
        setContentView(R.layout.ac_webview2);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        ParallaxHelper.disableParallaxBack(this);
        // Assigned before the page is loaded, since onShowCustomView adds to this container
        // directly.
        fullscreenContainer = (FrameLayout) findViewById(R.id.mFrameLayout);
        tvLeft.setVisibility(View.VISIBLE);
        // Title and URL both come from the intent extras "title" and "url"; the URL extra is
        // reused as a fallback in shouldOverrideUrlLoading.
        tvTitle.setText(getIntent().getStringExtra("title"));

        wv.setWebChromeClient(new CustomViewChromeClient());
        wv.setWebViewClient(webViewClient);

        WebSettings ws = wv.getSettings();
        // All three file-access settings are turned off before JavaScript is enabled below.
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(false);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setGeolocationEnabled(true);
        // Cache, database and geolocation stores live in app-private directories obtained from
        // getDir with mode 0.
        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        ws.setAppCachePath(this.getDir("appcache", 0).getPath());
        ws.setDatabasePath(this.getDir("databases", 0).getPath());
        ws.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);

        wv.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onReady() {

    }


    /**
     * 监听
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @SuppressWarnings("deprecation")
        public void onPageFinished(android.webkit.WebView paramWebView, String paramString) {
            // Skipped for URLs containing either OAuth host fragment, matching the check in
            // onPageStarted, so the loading indicator is only toggled for other pages.
            if(!paramString.contains("oauth.taobao")&&!paramString.contains("oauth.m.taobao")){
                hideLoading();


            }
        }

        public void onPageStarted(android.webkit.WebView paramWebView, String paramString, Bitmap paramBitmap) {
            if(!paramString.contains("oauth.taobao")&&!paramString.contains("oauth.m.taobao")) {
                showLoading();
            }
        }

        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {


            if (url.startsWith("dmooo://toShare")) {
                openActivity(MyShareUrlActivity.class);
                return true;

            }
            if (url.startsWith("dmooo://toLogin")) {
                openActivity(WelActivity.class);
                return true;

            }

            // The code query value is saved under "coded" in SpHelper before the activity
            // finishes; execution still continues to the checks below.
            if(url.contains("/error?code=")){
                //授权失败
                String code=getQueryParam(url,"code");
                SpHelper.putString(WebViewActivity.this,"coded",code+"");
                finish();
            }

            try {

                if (url.startsWith("intent://")) {
                    try {
                        Intent intent;
                        // Component and selector are cleared after parsing so the intent resolves
                        // only by its action, data and categories, and the added BROWSABLE
                        // category limits it to activities that accept links.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        if (android.os.Build.VERSION.SDK_INT >= 15) {
                            intent.setSelector(null);
                        }
                        List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, 0);
                        if (resolves.size() > 0) {
                            startActivityIfNeeded(intent, -1);
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                }

                // The "http" prefix also matches https; every other scheme is handed to the system
                // here and the activity is closed.
                if (!url.startsWith("http")) {
                    // 使用链接打开第三方应用
                    try {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        WebViewActivity.this.startActivity(intent);
                        WebViewActivity.this.finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Uri uri = Uri.parse(getIntent().getStringExtra("url"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        WebViewActivity.this.startActivity(intent);
                        WebViewActivity.this.finish();
                    }
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Returns the value of the first &-separated pair after the first '?' that contains key, with
     * "key=" removed, or "" when none does. Example: ".../error?code=42&m=a" with key "code"
     * yields "42". Without a '?', indexOf gives -1, so the whole URL is split.
     */
    private String getQueryParam(String url,String key){
        String query=url.substring(url.indexOf("?") + 1);
        String[] strarray=query.split("&");
        String code="";
        for (String aStrarray : strarray) {
            if (aStrarray.contains(key)) {
                code = aStrarray.replace(key + "=", "");
                break;
            }
        }
        return code;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the status bar and landscape hides it, matching the orientations
        // forced by CustomViewChromeClient.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                WebViewActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //取消全屏设置
                WebViewActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                WebViewActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                //设置全屏
                WebViewActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }


    @SuppressWarnings("deprecation")
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume to the WebView pauses and resumes its page processing along
        // with the activity.
        wv.onPause();
    }


    @SuppressWarnings("deprecation")
    public void onResume() {
        super.onResume();
        wv.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass has run its own teardown.
        wv.destroy();
    }

    // 设置回退
    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history and only leaves the activity when there
        // is none.
        if (wv.canGoBack()) {
            wv.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps at most one full-screen view at a time; customView and customViewCallback are set and
     * cleared together.
     */
    private class CustomViewChromeClient extends WebChromeClient {

        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {

            super.onShowCustomView(paramView, paramCustomViewCallback);

            // A second request while one is showing is refused by telling its callback the view is
            // already hidden.
            if (this.customView != null) {
                paramCustomViewCallback.onCustomViewHidden();
                return;
            } else {
                this.customView = paramView;
                fullscreenContainer.addView(this.customView);
                this.customViewCallback = paramCustomViewCallback;
                //隐藏WebView视图
                wv.setVisibility(View.GONE);
                // Landscape is forced while the custom view shows; onHideCustomView sets portrait
                // again.
                WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


            }
        }

        @Override
        public void onHideCustomView() {
            //显示WebView视图
            wv.setVisibility(View.VISIBLE);
            // The WebView was already made visible above, so it reappears even when no custom view
            // was shown.
            if (customView == null) {
                return;
            }

            customView.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            // The callback is told the view is gone before the reference is dropped, so the page
            // can leave its full-screen state.
            customViewCallback.onCustomViewHidden();
            customView = null;
            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }


    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        // The left title-bar button closes the screen without stepping back through WebView
        // history.
        finish();

    }
}
