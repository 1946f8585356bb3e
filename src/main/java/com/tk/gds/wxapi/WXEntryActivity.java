/*
 * Hands the launching intent to the shared WeChat API, which calls back onReq or onResp on this
 * activity, and then finishes at once. A successful auth response passes its code to
 * WechatTokenHandler; any other response, whether a non-auth type or a non-OK error code, shows
 * the cancelled-login toast.
 */
package com.tk.gds.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.login.WechatTokenHandler;

/** The class the WeChat SDK calls back: a confirmed login hands its auth code on to the token request. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaiNiaoApplication.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WechatTokenHandler.requestToken(((SendAuth.Resp) resp).code);
        } else {
            ToastUtil.show(this, "微信登录已取消");
        }
    }
}
