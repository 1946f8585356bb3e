package com.tk.gds.login;

import com.b.a.a.t;
import com.tk.gds.common.ToastUtil;

import cz.msebera.android.httpclient.e_2;

import org.json.JSONException;
import org.json.JSONObject;

class WechatTokenHandler extends t{
    WelActivity activity;
    @Override
    public void e() {
        super.e();
    }

    @Override
    public void a(int i, e_2[] headers, String responseString) {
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
    public void d() {
        super.d();
        activity.showLoading();
    }

    @Override
    public void a(int i, e_2[] headers, String responseString, Throwable throwable) {

    }
}
