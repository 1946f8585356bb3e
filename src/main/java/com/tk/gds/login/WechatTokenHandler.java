package com.tk.gds.login;

import com.loopj.android.http.TextHttpResponseHandler;
import com.tk.gds.common.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class WechatTokenHandler extends TextHttpResponseHandler {
    WelActivity activity;
    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String responseString) {
        if(responseString.contains("errcode")){
            ToastUtil.show(activity, "");
            return;
        }
        try {
            JSONObject accesscodeAndOpenId = new JSONObject(responseString);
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

    }
}
