/*
 * Turns a WeChat sign-in code into an openid and access token, then passes them to the live
 * welcome screen, which fetches the WeChat profile next. The HTTP library calls onStart, then
 * onSuccess or onFailure, then onFinish. Those callbacks show and hide the screen's loading state
 * around the call.
 */
package com.tk.gds.login;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tk.gds.R;
import com.tk.gds.http.ApiClient;
import com.tk.gds.common.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatTokenHandler extends TextHttpResponseHandler {
    WelActivity activity;

    /** Exchanges the auth code that WeChat returned for the access token and openid, for the welcome screen. */
    public static void requestToken(String code) {
        WechatTokenHandler handler = new WechatTokenHandler();
        // Precondition: currentActivity must be a WelActivity, set in its initView. Otherwise the
        // cast throws, and if the field is null, onStart fails when it calls showLoading.
        handler.activity = (WelActivity) WelActivity.currentActivity;
        ApiClient.get(WelActivity.WECHAT_API + "/sns/oauth2/access_token?appid=&secret=&code=" + code
                + "&grant_type=authorization_code", new RequestParams(), handler);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String responseString) {
        // Any body containing the text errcode is treated as an error without being parsed.
        if(responseString.contains("errcode")){
            ToastUtil.show(activity, "");
            return;
        }
        try {
            JSONObject accesscodeAndOpenId = new JSONObject(responseString);
            // Both fields are written before fetchWechatUserInfo runs, because that method builds
            // its URL from them.
            activity.openId = accesscodeAndOpenId.getString("openid");
            activity.wxAccessToken = accesscodeAndOpenId.getString("access_token");
            activity.fetchWechatUserInfo();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
        ToastUtil.show(activity, activity.getString(R.string.error_network));
    }
}
