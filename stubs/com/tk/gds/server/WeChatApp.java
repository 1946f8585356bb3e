// Stand-in for the WeChat app on the device: it takes the login request that the WeChat open SDK sent to
// com.tencent.mm, confirms it as the WeChat account signed in on the phone, and answers the requesting app's
// .wxapi.WXEntryActivity with a one-time auth code (issued by the WeChat API stand-in) through the SDK's channel.
package com.tk.gds.server;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";

    private WeChatApp() {
    }

    /** Answers a login request (the intent the SDK started) as the WeChat user with this openid. */
    public static boolean answer(Context context, Intent request, String openid) {
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = WeChatServer.issueCode(AppServer.start(), openid);
        resp.state = req.state;
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = request.getStringExtra("_mmessage_appPackage");
        args.content = request.getStringExtra("_mmessage_content");
        args.bundle = bundle;
        return MMessageActV2.send(new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        }, args);
    }
}
