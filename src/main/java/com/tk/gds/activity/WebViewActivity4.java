package com.tk.gds.activity;

import com.tk.gds.api.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The Taobao authorization page, opened once the Taobao account is bound. A failed authorization
 * lands on the server's "/error?code=" page, which WebViewActivity stores as "coded".
 */
public class WebViewActivity4 extends WebViewActivity {

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("url") == null) {
            try {
                getIntent().putExtra("title", "淘宝授权");
                getIntent().putExtra("url", "https://oauth.m.taobao.com/authorize?response_type=code&view=wap&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri="
                        + URLEncoder.encode(ApiUrls.websiteUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        super.initView();
    }
}
