/*
 * Drives the welcome screen's sign-in choices: WeChat, QQ, Huawei ID and phone. Each third-party
 * path ends in loginWithThirdParty, which asks the app server whether the openid is registered. If
 * it is, the user data and token are saved and MainActivity opens. Otherwise one-key phone login
 * starts: it prefetches the number, gets a token, trades it for the phone in loginWithToken, and
 * submitLogin then registers phone and openid together. The steps share state through fields such
 * as openId, loginType, nickname, avatarUrl, phone and huaweiUnionId, so each step relies on
 * earlier ones having set them.
 */
package com.tk.gds.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.activity.UserAgreeActivity;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.api.LoginUiFactory;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.UserData;
import com.tk.gds.common.AppLogger;
import com.tk.gds.common.SpHelper;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.http.ApiClient;
import com.tk.gds.widget.AgreeDialog;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WelActivity extends BaseActivity implements IUiListener {
    /** The WeChat API host, a setting (system property gds.wechat.api) with WeChat's host as default. */
    static final String WECHAT_API = System.getProperty("gds.wechat.api", "https://api.weixin.qq.com");
    /**
     * Static handle to the live welcome screen, set in initView. WechatTokenHandler casts it back
     * to WelActivity to deliver its result.
     */
    public static Activity currentActivity;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.btn_fs_login)
    LinearLayout btn_fs_login;
    @BindView(R.id.hw_login)
    LinearLayout hw_login;
    private SendAuth.Req wxAuthRequest;
    private SpHelper sessionStore;
    /**
     * Package-private so WechatTokenHandler can fill wxAccessToken and openId before it calls
     * fetchWechatUserInfo.
     */
    String wxAccessToken;
    String openId;
    /**
     * loginType, nickname, avatarUrl and extraInfo start empty, so submitLogin posts empty text
     * for any value a sign-in path did not fill.
     */
    private String loginType = "";
    private QuickLogin quickLogin;
    private String yidunToken;
    private String yidunAccessCode;
    private String phone;
    private String nickname = "";
    private String avatarUrl = "";
    /**
     * Set only by a successful Huawei sign-in. Once it is non-empty, it replaces openId in
     * submitLogin for the rest of this activity's life.
     */
    private String huaweiUnionId;
    private String extraInfo = "";
    /**
     * Read from the agree_dialog_showed preference. A value of 0, which is also the default when
     * the preference is absent, means the agreement dialog is shown.
     */
    private int agreeDialogState = 0;
    /**
     * Assigned in initJosSdk before the update check starts, because UpdateCheckListener calls
     * showUpdateDialog on it.
     */
    AppUpdateClient updateClient;

    @Override
    protected void initView() {
        setContentView(R.layout.ac_welone);
        ButterKnife.bind(this);
        ParallaxHelper.disableParallaxBack(this);
        // Must be set before any WeChat token handler is built, since requestToken reads it.
        currentActivity = this;
        initJosSdk();
        quickLogin = QuickLogin.getInstance(this.getApplicationContext(), "");
        agreeDialogState = SpHelper.getInt(this, "agree_dialog_showed", 0);
        // The dialog is shown on every start while the stored state stays 0, and touches outside
        // it do not dismiss it.
        if (agreeDialogState == 0) {
            AgreeDialog agreeDialog = AgreeDialog.create(this);
            agreeDialog.setCanceledOnTouchOutside(false);
            agreeDialog.show();
        }
    }

    @Override
    protected void initData() {
        // Built once here and reused on each WeChat tap in onViewClicked.
        wxAuthRequest = new SendAuth.Req();
        wxAuthRequest.scope = "snsapi_userinfo";
        wxAuthRequest.state = System.currentTimeMillis() + "";
        wxAuthRequest.transaction = "login";
        wxAuthRequest.state = "wechat_sdk_gds";
        sessionStore = SpHelper.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Second WeChat step: uses the wxAccessToken and openId already set by WechatTokenHandler to
     * fetch the profile. It keeps the nickname and headimgurl, then passes the openid on to
     * loginWithThirdParty. It shows no loading state of its own.
     */
    final void fetchWechatUserInfo() {
        RequestParams params = new RequestParams();
        String getUserInfoUrl = WECHAT_API + "/sns/userinfo?" + "access_token=" + wxAccessToken + "&openid=" + openId;
        ApiClient.get(getUserInfoUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Same substring check as the token step: any body mentioning errcode stops the
                // flow here.
                if (responseString.contains("errcode")) {
                    ToastUtil.show(WelActivity.this, "");
                    return;
                }
                try {
                    JSONObject response = new JSONObject(responseString);
                    // optString yields empty text for a missing key, so a profile without nickname
                    // or headimgurl still continues the login.
                    nickname = response.optString("nickname");
                    extraInfo = response.optString("");
                    avatarUrl = response.optString("headimgurl");
                    loginType = "";
                    // loginType is set in the field, not just passed, because submitLogin reads
                    // the field later if the account turns out to be new.
                    loginWithThirdParty(loginType, openId, wxAccessToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(WelActivity.this, "");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Asks the server whether openId is registered for this loginType. Code 0 means it is: user
     * data is stored in the application and in preferences, and MainActivity opens. Any other code
     * starts one-key phone login, which ends in submitLogin, so the openId and loginType fields
     * must already hold this account's values.
     */
    private void loginWithThirdParty(String loginType, String openId, String accessToken) {
        RequestParams params = new RequestParams();
        params.put("type", loginType);
        params.put("openid", openId);
        ApiClient.post(ApiUrls.checkRegisterOauthUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                AppLogger.error("BaseActivity", "onFailure()--" + responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    JSONObject jobj = new JSONObject(responseString);
                    int code = jobj.optInt("code");
                    String message = jobj.optString("msg");
                    // Example: a reply of {"code":0,"data":{"uid":"7","token":"t"}} stores uid 7
                    // and token t, while {"code":1} goes to startOneKeyLogin. A missing code reads
                    // as 0 through optInt, and a missing data object then throws into the catch.
                    if (code == 0) {
                        JSONObject data = jobj.getJSONObject("data");
                        String uid = data.optString("uid");
                        String token = data.optString("token");
                        // Gson maps the whole data object onto UserData, and the token is also
                        // kept separately in sessionStore.
                        UserData userData = new Gson().fromJson(data.toString(), UserData.class);
                        CaiNiaoApplication.setUserData(userData, true);
                        sessionStore.put("token", token);
                        SpHelper.putString(WelActivity.this, "uid", uid);
                        SpHelper.putString(WelActivity.this, "", "1");
                        SpHelper.putString(WelActivity.this, "", "1");
                        startActivity(new Intent(WelActivity.this, MainActivity.class));
                    } else {
                        startOneKeyLogin();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Trades the one-key login token and access code for the phone number. On code 0 it stores the
     * number in phone and calls submitLogin; on any other code it shows the server's msg.
     */
    private void loginWithToken(String token, String accessToken) {
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("accessToken", accessToken);
        ApiClient.post(ApiUrls.oneClickLoginUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                AppLogger.error("BaseActivity", "onFailure()--" + responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    JSONObject jobj = new JSONObject(responseString);
                    int code = jobj.optInt("code");
                    String message = jobj.optString("msg");
                    // data is read before code is checked, so a reply without a data object lands
                    // in the catch and is only logged, even when code is nonzero.
                    JSONObject data = jobj.getJSONObject("data");
                    if (code == 0) {
                        phone = data.optString("phone");
                        submitLogin();
                    } else {
                        ToastUtil.show(WelActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Last step of a new-account login: posts phone, openid, type, nickname and avatar from the
     * fields. When a Huawei union id is set, it takes the place of the openid. Code "0" saves the
     * session and opens MainActivity; any other code shows msg.
     */
    private void submitLogin() {
        RequestParams params = new RequestParams();
        // Example: after a Huawei sign-in, huaweiUnionId is non-empty and is sent as openid. After
        // a WeChat or QQ sign-in alone it is null, so openId stays as it is.
        if (huaweiUnionId != null && huaweiUnionId.length() > 0) {
            openId = huaweiUnionId;
        }
        params.put("phone", phone);
        params.put("openid", openId);
        params.put("type", loginType);
        params.put("nickname", nickname);
        params.put("avatar", avatarUrl);
        params.put("", extraInfo);
        AppLogger.debug("BaseActivity", params.toString());
        ApiClient.postBytes(ApiUrls.oauthLoginUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading state covers only this final request, and onFinish hides it whether
                // the call succeeded or failed.
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String jsonStr = new String(responseBody);
                AppLogger.debug("BaseActivity", jsonStr.toString());
                try {
                    JSONObject jobj = new JSONObject(jsonStr);
                    JSONObject data = jobj.getJSONObject("data");
                    String code = jobj.optString("code");
                    String message = jobj.optString("msg");
                    // code is read as text here, so both 0 and "0" in the JSON match, unlike the
                    // optInt checks in the other handlers.
                    if ("0".equalsIgnoreCase(code)) {
                        showTip("");
                        SpHelper.putString(WelActivity.this, "phone", phone);
                        sessionStore.put("token", jobj.getJSONObject("data").getString("token"));
                        sessionStore.put("group_id", "1");
                        sessionStore.put("accout", phone);
                        UserData userData = new Gson().fromJson(data.toString(), UserData.class);
                        CaiNiaoApplication.setUserData(userData, true);
                        sessionStore.put("token", jobj.getJSONObject("data").getString("token"));
                        String uid = data.optString("uid");
                        SpHelper.putString(WelActivity.this, "uid", uid);
                        SpHelper.putString(WelActivity.this, "", "1");
                        SpHelper.putString(WelActivity.this, "", "1");
                        startActivity(new Intent(WelActivity.this, MainActivity.class));
                    } else {
                        showTip(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLogger.debug("BaseActivity", e.toString());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                showTip(throwable.getMessage());
            }
        });
    }

    @Override
    protected void initListener() {
        // The register link is wired here, not through the @OnClick list used by the other
        // buttons.
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(RegisterActivity.class);
            }
        });
    }

    /**
     * Empty and without a call to super, so the back key does not close the welcome screen.
     */
    @Override
    public void onBackPressed() {
    }

    public void onBack(View view) {
    }

    /**
     * 绑定控件事件（）
     */
    @OnClick({R.id.btn_fs_login, R.id.tv_login_phone, R.id.btn_one1, R.id.btn_one2, R.id.txt_private_statement, R.id.hw_login})
    public void onViewClicked(View view) {
        // Each id here matches one listener installed by WelActivity_ViewBinding. btn_fs_login and
        // btn_one2 both start WeChat auth, and tv_login_phone and btn_one1 both open
        // LoginActivity.
        switch (view.getId()) {
            case R.id.btn_fs_login:
            case R.id.btn_one2:
                // WeChat must be installed before an auth request can be sent
                if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
                    ToastUtil.show(this, "");
                    return;
                }
                CaiNiaoApplication.wxApi.sendReq(wxAuthRequest);
                break;
            case R.id.hw_login:
                signInHuawei();
                break;
            case R.id.tv_login_phone:
            case R.id.btn_one1:
                startActivity(new Intent(WelActivity.this, LoginActivity.class));
                break;
            case R.id.txt_private_statement:
                openActivity(UserAgreeActivity.class);
                break;
        }
    }

    /**
     * Request code 8888 must match the check in onActivityResult, which reads the Huawei ID
     * result.
     */
    private void signInHuawei() {
        CaiNiaoApplication.initHuaweiAuth(this);
        startActivityForResult(CaiNiaoApplication.getHuaweiAuthService().getSignInIntent(), 8888);
    }

    /**
     * Called from initView: starts the JOS client and analytics, then checks for an app update,
     * whose results arrive in UpdateCheckListener.
     */
    private void initJosSdk() {
        JosAppsClient josClient = JosApps.getJosAppsClient(WelActivity.this);
        josClient.init();
        Log.i("BaseActivity", "init success");
        HiAnalyticsTools.enableLog();
        HiAnalytics.getInstance(WelActivity.this);
        updateClient = JosApps.getAppUpdateClient(this);
        updateClient.checkAppUpdate(this, new WelActivity.UpdateCheckListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed here first so that QQ login results reach this activity's
        // onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        if (requestCode == 8888) {
            // On success the union id is saved for submitLogin and the authorization code goes to
            // the server. On failure only the status code of the ApiException is logged.
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                AuthHuaweiId huaweiAccount = (AuthHuaweiId) authHuaweiIdTask.getResult();
                huaweiUnionId = huaweiAccount.getUnionId();
                loginWithHuaweiCode(huaweiAccount.getAuthorizationCode());
                Log.d("BaseActivity", "Authorization code received");
            } else {
                Log.d("BaseActivity", "sign in failed : " + ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Sends the Huawei authorization code to the server. A reply that parses as JSON and contains
     * no errcode text continues to loginWithThirdParty, with the union id as openid. Parsing here
     * only checks that the reply is JSON.
     */
    private void loginWithHuaweiCode(String code) {
        RequestParams params = new RequestParams();
        params.put("authorization_code", code);
        ApiClient.post(ApiUrls.huaweiTokenUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Paired with showLoading in onStart, so the loading state ends after success or
                // failure.
                hideLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString.contains("errcode")) {
                    ToastUtil.show(WelActivity.this, "");
                    return;
                }
                try {
                    JSONObject response = new JSONObject(responseString);
                    loginType = "";
                    loginWithThirdParty(loginType, huaweiUnionId, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(WelActivity.this, "");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
            }

        });
    }

    @Override
    public void onComplete(Object response) {
        // QQ login result: only a response whose text contains openid is handled, and any other
        // response is ignored without a message.
        if (response.toString().contains("openid")) {
            JSONObject acessCodeAndOpenId;
            try {
                acessCodeAndOpenId = new JSONObject(response.toString());
                // Kept in the fields too: an unregistered account goes on to submitLogin, which sends them.
                openId = acessCodeAndOpenId.getString("openid");
                loginType = "qq";
                loginWithThirdParty(loginType, openId, acessCodeAndOpenId.getString("access_token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtil.show(this, "");
    }

    @Override
    public void onCancel() {
        ToastUtil.show(this, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Entry point for accounts the server does not know. It sets the extend data and the login UI
     * from LoginUiFactory, then prefetches the number. On success it starts onePass on the UI
     * thread; on a prefetch error it only writes a log line.
     */
    private void startOneKeyLogin() {
        JSONObject extendJson = new JSONObject();
        try {
            extendJson.put("parameter1", "param1");
            extendJson.put("parameter2", "param2");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        quickLogin.setExtendData(extendJson);
        quickLogin.setUnifyUiConfig(LoginUiFactory.buildLoginUiConfig(this));
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, final String mobileNumber) {
                Log.d("BaseActivity", "[onGetMobileNumberSuccess]callback mobileNumber is:" + mobileNumber);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startOnePass();
                    }
                });
            }

            @Override
            public void onGetMobileNumberError(String YDToken, final String msg) {
                Log.e("BaseActivity", "[onGetMobileNumberError]callback error msg is:" + msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Requests the one-key login token. On success the token and access code are stored and sent
     * to loginWithToken; on error or cancel a toast is shown.
     */
    private void startOnePass() {
        quickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(final String YDToken, final String accessCode) {
                Log.d("BaseActivity", "yd token and accessCode received");
                yidunToken = YDToken;
                yidunAccessCode = accessCode;
                loginWithToken(yidunToken, yidunAccessCode);
            }

            @Override
            public void onGetTokenError(String YDToken, final String msg) {
                ToastUtil.show(WelActivity.this, "" + msg);
                Log.d("BaseActivity", "" + msg);
            }

            @Override
            public boolean onExtendMsg(JSONObject yidun_msg) {
                return super.onExtendMsg(yidun_msg);
            }

            @Override
            public void onCancelGetToken() {
                Log.d("BaseActivity", "用户取消登录");
                ToastUtil.show(WelActivity.this, "用户取消登录");
            }
        });
    }

    /**
     * Receives the result of the app update check started in initJosSdk.
     */
    private class UpdateCheckListener implements CheckUpdateCallBack {

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // Missing integer extras read as -1 and the exit flag reads as false. These values
                // are only logged.
                int status = intent.getIntExtra("status", -1);
                int failcause = intent.getIntExtra("failcause", -1);
                String failreason = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                int buttonStatus = intent.getIntExtra("buttonstatus", -1);
                Serializable object = intent.getSerializableExtra("updatesdk_update_info");
                // Only a real ApkUpgradeInfo opens the update dialog. Any other payload, including
                // null, is ignored.
                if (object instanceof ApkUpgradeInfo) {
                    ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) object;
                    updateClient.showUpdateDialog(WelActivity.this, upgradeInfo, false);
                    upgradeInfo.toString();
                    Log.e("BaseActivity", "onUpdateInfo status: " + status + ",failcause: " + failcause + ",isExit: " + isExit + ",updateInfo: " + object.toString());
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int responseCode) {

        }

        @Override
        public void onUpdateStoreError(int responseCode) {

        }

    }
}
