/*
 * Logs in with phone and password; on success it stores the returned user and opens MainActivity
 * in place of this screen. UserReplyHandler decodes the server's {code, msg, data} reply and shows
 * the loading view for the length of the request, and RegisterActivity and RetrievePasswordActvity
 * use it and loggedIn as well. The phone is saved only after a successful login, and it refills
 * the empty field on later visits.
 */
package com.tk.gds.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.UserData;
import com.tk.gds.common.SpHelper;
import com.tk.gds.http.ApiClient;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/** Phone and password login (loginUrl), opened from the welcome screen. */
public class LoginActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etPwd;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPwd = (EditText) findViewById(R.id.et_psd);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(getInputText(etPhone), getInputText(etPwd));
            }
        });
        findViewById(R.id.tv_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RetrievePasswordActvity.class);
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RegisterActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an empty field is filled, so text typed before leaving the screen is kept on
        // return.
        if (etPhone.length() == 0) etPhone.setText(SpHelper.get(this, "phone", ""));
    }

    private void login(final String phone, String pwd) {
        // Both fields must be non-empty before any request is sent.
        if (phone.isEmpty() || pwd.isEmpty()) {
            showToast("请输入手机号和密码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("account", phone);
        params.put("pwd", pwd);
        ApiClient.post(ApiUrls.loginUrl, params, new UserReplyHandler(this) {
            @Override
            void onUser(JSONObject data) {
                // The phone is saved before loggedIn finishes this activity.
                SpHelper.put(LoginActivity.this, "phone", phone);
                loggedIn(LoginActivity.this, data);
            }
        });
    }

    /** Keeps the user that the server returned (token included) and opens the main screen. */
    static void loggedIn(Activity activity, JSONObject data) {
        CaiNiaoApplication.setUserData(new Gson().fromJson(data.toString(), UserData.class), true);
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Because this activity is finished, pressing back on the main screen does not return to
        // login.
        activity.finish();
    }

    /** A reply {code, msg, data}: code 0 hands data on, any other code shows the server's msg. */
    abstract static class UserReplyHandler extends TextHttpResponseHandler {
        private final BaseActivity activity;

        /**
         * This activity shows the loading view and the toasts for the request.
         */
        UserReplyHandler(BaseActivity activity) {
            this.activity = activity;
        }

        abstract void onUser(JSONObject data);

        @Override
        public void onStart() {
            // onStart and onFinish pair up, so the loading view is hidden after success and
            // failure alike.
            activity.showLoading();
        }

        @Override
        public void onFinish() {
            activity.hideLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                JSONObject reply = new JSONObject(responseString);
                // A missing or non-numeric code reads as -1 and counts as an error; for example,
                // {"code":1,"msg":"wrong"} toasts wrong.
                if (reply.optInt("code", -1) == 0) {
                    onUser(reply.optJSONObject("data"));
                } else {
                    activity.showToast(reply.optString("msg"));
                }
            } catch (JSONException e) {
                // A body that is not JSON shows a generic server error.
                activity.showToast("服务器错误");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Network errors and HTTP error statuses end up here and show the app's network error
            // text.
            activity.showToast(activity.getString(R.string.error_network));
        }
    }
}
