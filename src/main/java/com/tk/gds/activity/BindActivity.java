/*
 * Binds the Alipay account that withdrawals are paid to. Tapping bind reads both fields; both must
 * be non-empty before the account and real name go to changeAlipayUrl. On success the cached
 * UserData gets the same values and is stored back before the screen closes. On failure the
 * server's message is shown and nothing local changes.
 */
package com.tk.gds.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.UserData;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

/** Bind the Alipay account that withdrawals are paid to. */
public class BindActivity extends BaseActivity {
    private EditText etAccount;
    private EditText etName;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bind);
        ((TextView) findViewById(R.id.tv_title)).setText("绑定支付宝");
        etAccount = (EditText) findViewById(R.id.et_account);
        etName = (EditText) findViewById(R.id.et_name);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_bind).setOnClickListener(v -> bind());
    }

    private void bind() {
        // Captured once as final, so the callback caches the exact account text that was sent.
        final String account = getInputText(etAccount);
        // If either field is empty, the user is prompted and no request goes out.
        if (account.isEmpty() || getInputText(etName).isEmpty()) {
            showToast("请填写支付宝账号和真实姓名");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("alipay_account", account);
        params.put("truename", getInputText(etName));
        ApiClient.request(ApiUrls.changeAlipayUrl, params, new JsonCallback<Object>(new TypeToken<Response<Object>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<Object> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                UserData user = CaiNiaoApplication.getUserData();
                user.setAlipay_account(account);
                user.setTruename(getInputText(etName));
                // Writes the updated user back through CaiNiaoApplication before the success
                // message and finish().
                CaiNiaoApplication.setUserData(user, true);
                showToast("绑定成功");
                finish();
            }
        });
    }
}
