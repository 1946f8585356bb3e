// Stand-in for Alibaba Baichuan's AlibcTrade: opens the page in the Taobao app when it is there, else (JumpH5)
// in the given WebView or the browser, with the affiliate pid added to the URL. No trade completes here.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * identity, trackParams and the show params' client type and back URL are ignored here, and no
 * trade result is ever reported, unlike Baichuan, which reports completed trades through
 * onTradeSuccess.
 */
public class AlibcTrade {
    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    public static int openByUrl(Activity activity, String identity, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(-1, "url is empty");
            return -1;
        }
        Uri.Builder uri = Uri.parse(url).buildUpon();
        if (taokeParams != null && !TextUtils.isEmpty(taokeParams.pid)) {
            uri.appendQueryParameter("pid", taokeParams.pid);
        }
        String target = uri.build().toString();
        if (showParams != null && showParams.getOpenType() == OpenType.Native) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(TAOBAO_PACKAGE);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return 0;
            }
            if (showParams.getNativeOpenFailedMode() != AlibcFailModeType.AlibcNativeFailModeJumpH5) {
                callback.onFailure(-2, "Taobao app is not installed");
                return -2;
            }
        }
        if (webView != null) {
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.loadUrl(target);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        }
        return 0;
    }
}
