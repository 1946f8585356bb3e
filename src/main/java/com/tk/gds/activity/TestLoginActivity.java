/*
 * Phone-and-password login screen: it checks the network and the phone format, posts the account
 * and password to the login URL, and on a zero result code stores the returned user data in the
 * application object and in shared preferences before opening MainActivity and closing itself.
 * initLayout binds the views with ButterKnife and publishes the instance through the static
 * currentActivity field, which onDestroy clears. initListener attaches the login button's
 * listener, while back and register clicks arrive through onViewClicked. onResume refills the
 * account box from the saved "phone" preference, which a successful login writes.
 */
package com.tk.gds.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.UserBean;
import com.tk.gds.bean.UserData;
import com.tk.gds.common.AppLogger;
import com.tk.gds.common.SpHelper;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.utils.PhoneValidator;
import com.tk.gds.utils.ScreenUtils;

import cz.msebera.android.httpclient.Header;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TestLoginActivity extends BaseActivity {
    /**
     * Points at the most recently laid-out instance and becomes null once that instance is
     * destroyed.
     */
    public static Activity currentActivity;
    @BindView(R.id.et_account)
    TextInputEditText et_account;
    @BindView(R.id.et_psd)
    TextInputEditText et_psd;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    /**
     * Obtained in initData and used inside the login success callback, so initData must have run
     * before any login response arrives.
     */
    private SpHelper prefsHelper;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_test_login);
        ButterKnife.bind(this);
        currentActivity = this;
    }
    @Override
    protected void initData() {
        prefsHelper = SpHelper.getInstance(this);
    }

    @Override
    protected void initListener() {
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String account = getInputText(et_account);
                String pwd = getInputText(et_psd);
                login(account,pwd);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so it overwrites whatever was
        // typed with the saved phone, or an empty string if none is stored.
        et_account.setText(SpHelper.get(this, "phone", ""));
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance's reference intact when an older instance is
        // destroyed after it.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Checks run in order (network first, then phone format), and either failure shows a message
     * and returns before any request is sent; the password is not checked, so an empty one is
     * posted as is.
     */
    private void login(final String account, final String pwd) {
        if (!ScreenUtils.isNetworkAvailable()) {
            showToast(getResources().getString(R.string.error_network));
            return;
        }
        if(!PhoneValidator.isPhoneNumber(account)){
            ToastUtil.show(this,"请输入正确的手机号");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("pwd", pwd);
        // onStart shows the loading indicator and onFinish hides it, so the indicator is cleared
        // after both success and failure.
        ApiClient.post(ApiUrls.loginUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // the response carries the login token, so its body is not logged
                AppLogger.log("BaseActivity", "onSuccess()--");
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // optInt yields 0 when "code" is absent or not numeric, so such a response
                    // takes the code == 0 branch below.
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if(code==105){//用户不存在
                        ToastUtils.showShortToast(TestLoginActivity.this,"用户不存在");
                        return;
                    }
                    // Code 0 is treated as success; any code other than 0 or 105 shows the
                    // server's msg text instead.
                    if(code==0){
                        String dataStr = jsonObject.optString("data");
                        Gson gson = new Gson();
                        // The data field is itself a JSON string, trimmed and parsed by Gson into
                        // UserData.
                        UserData data = gson.fromJson(dataStr.trim(), UserData.class);
                        CaiNiaoApplication.setUserData(data,true);
                        String uid = data.getUid();
                        String token = data.getToken();
                        String group_id = data.getGroup_id();
                        // This is the value onResume reads back into the account box.
                        SpHelper.put(TestLoginActivity.this,"phone",et_account.getText().toString());
                        prefsHelper.put("token", token);
                        prefsHelper.put("group_id",group_id);
                        prefsHelper.put("accout", account);
                        SpHelper.put(TestLoginActivity.this, "token", token);
                        CaiNiaoApplication.setUserBean(new UserBean(uid, group_id, token));
                        SpHelper.put(TestLoginActivity.this, "token", token);
                        SpHelper.put(TestLoginActivity.this, "uid", uid);
                        // Registers the user's uid as the push alias; the callback only prints on
                        // result 0, and other results are ignored.
                        JPushInterface.setAlias(TestLoginActivity.this, uid, new TagAliasCallback() {
                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {
                                if (code == 0) {
                                    System.out.println("jpush alias@@@@@别名设置成功");

                                }
                            }
                        });
                        SpHelper.put(TestLoginActivity.this,"is","1");
                        Intent intent = new Intent(TestLoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so pressing back
                        // in MainActivity does not return here.
                        finish();
                    }else{
                        ToastUtils.showShortToast(TestLoginActivity.this,msg);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON ends here and shows a generic server-error
                    // toast.
                    e.printStackTrace();
                    showToast("服务器错误");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request only logs the response text; the user sees no message beyond
                // the loading indicator closing.
                AppLogger.log("BaseActivity", "onFailure()--" + responseString);
            }
        });

    }
    /**
     * Back finishes this screen; register opens TestRegisterActivity on top of it, so returning
     * from registration lands back on login.
     */
    @OnClick({R.id.back, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_register:
                startActivity(new Intent(TestLoginActivity.this, TestRegisterActivity.class));
                break;
        }
    }
}
