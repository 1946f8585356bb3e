/*
 * Chooses the first screen after launch. onCreate reads the stored token. A non-empty token sets a
 * new UserData on the application, runs the Huawei auth setup and opens MainActivity. An empty
 * token posts the register-status request instead. That request's callbacks show the loading
 * dialog on start and dismiss it on finish, and only a code-0 reply moves on to the test login or
 * welcome screen.
 */
package com.tk.gds.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.MainActivity;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.bean.UserData;
import com.tk.gds.common.AppLogger;
import com.tk.gds.common.SpHelper;
import com.tk.gds.login.WelActivity;
import com.tk.gds.widget.LoadingDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts at MainActivity when a login token is stored; otherwise it asks the server for the
 * register status and then opens the test login screen (is_test_register "1") or the welcome screen.
 */
public class SplashActivity extends Activity {
    private String tag = "SplashActivity";
    private SpHelper sessionManager;
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so each load after a
     * dismiss builds a fresh dialog.
     */
    private LoadingDialog loadingDialog ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = SpHelper.getInstance(SplashActivity.this);
        // SpHelper returns the default "" when no token is stored, and that empty value is what
        // sends the flow to the server check below.
        String token = SpHelper.get(SplashActivity.this, "token", "");
          String phone = SpHelper.get(SplashActivity.this, "phone", "");
          String password = SpHelper.get(SplashActivity.this, "pwd", "");

        // Example: a stored token "abc" has length 3 and goes straight to MainActivity without any
        // network call, while a missing token reads as "" with length 0 and falls to
        // checkRegisterStatus.
        if (token.length() > 0) {
            UserData data;
            data = new UserData();
            data.getAllAttributes();
            CaiNiaoApplication.setUserData(data, false);

            CaiNiaoApplication.initHuaweiAuth(SplashActivity.this);

            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish();
        } else {

            // The splash stays open while the request runs and is finished only once a code-0
            // reply picks the next screen.
            checkRegisterStatus() ;

        }
    }

    protected void showLoading() {
        if (!isDestroyed() || !isFinishing()) {
            // Reuses a dialog that was built and not yet dismissed, and a tap outside it cancels
            // it.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(this);
                loadingDialog.setMessage("正在加载..");
                loadingDialog.setCanceledOnTouchOutside(true);
            }
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (!isDestroyed() || !isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }




    private void checkRegisterStatus() {
        RequestParams requestParams = new RequestParams();

        // Posts an empty parameter set, and onFinish runs after either onSuccess or onFailure, so
        // the dialog is dismissed in both cases.
        ApiClient.post(ApiUrls.isTestRegisterUrl, requestParams, new TextHttpResponseHandler() {
            // request started
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            // request finished
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            // success
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                AppLogger.debug(tag, "onSuccess()--" + response);

                try {
                    JSONObject responseObject = new JSONObject(response);
                    // optInt yields 0 when "code" is missing or not numeric, so a reply without a
                    // code takes the success branch.
                    int code = responseObject.optInt("code");
                    String msg = responseObject.optString("msg");
                    // Only code 0 moves on to the next screen. Any other code shows the
                    // server's msg and leaves the splash open.
                    if (code == 0) {
                        // getJSONObject and getString throw when data or is_test_register is
                        // absent, which lands in the catch below and shows the error toast instead
                        // of navigating.
                        JSONObject data = responseObject.getJSONObject("data");
                        String is_test_register = data.getString("is_test_register");

                          // is_test_register 为 "1" 时显示测试登录界面, 否则显示一般欢迎界面
                         Intent intent = new Intent(SplashActivity.this, "1".equals(is_test_register) ? TestLoginActivity.class : WelActivity.class);
                         // Example: data {"is_test_register":"1"} opens TestLoginActivity, while
                         // "0" or any other string opens WelActivity.
                         startActivity(intent);
                         finish();
                    } else {
                        ToastUtils.showShortToast(
                                SplashActivity.this, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON also ends here and leaves the splash open.
                    ToastUtils.showShortToast(SplashActivity.this, "服务器错误");
                }

            }

            // failure
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                AppLogger.debug(tag, "onFailure()--" + response);
                // A network or HTTP error shows the same generic toast and leaves the splash open
                // with no retry.
                ToastUtils.showShortToast(SplashActivity.this, "服务器错误");
            }
        });
    }

}
