/*
 * Asks for a withdrawal. The balance passed in the "balance" extra is shown as given, with no
 * parsing. The amount entered is checked only for being non-empty, then sent as text to the
 * withdraw endpoint. Success closes the screen. Failure shows the server's message and keeps the
 * input.
 */
package com.tk.gds.my;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Response;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

/** Withdraw to the bound Alipay account: the balance passed in ("balance") and the amount asked for. */
public class PutForwardActivity extends BaseActivity {
    private EditText etMoney;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_put_forward);
        ((TextView) findViewById(R.id.tv_title)).setText("提现");
        ((TextView) findViewById(R.id.txt_balance)).setText("可提现余额：￥" + getIntent().getStringExtra("balance"));
        // Holds the amount to withdraw.
        etMoney = (EditText) findViewById(R.id.et_money);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_put_forward).setOnClickListener(v -> putForward());
    }

    private void putForward() {
        String money = getInputText(etMoney);
        // Empty input is stopped here, but any other text is left for the server to judge.
        if (money.isEmpty()) {
            showToast("请输入提现金额");
            return;
        }
        RequestParams params = new RequestParams();
        // Sent as typed, e.g. "50.5".
        params.put("money", money);
        ApiClient.request(ApiUrls.drawApplyUrl, params, new JsonCallback<Object>(new TypeToken<Response<Object>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<Object> response) {
                if (response.isSuccess()) {
                    showToast("提现申请已提交");
                    // Closes only on success; on failure the entered amount stays for correction.
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }
}
