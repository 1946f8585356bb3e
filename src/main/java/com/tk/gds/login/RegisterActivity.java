/*
 * Registers a new account from the form and, on success, logs it in through
 * LoginActivity.loggedIn. sendCode asks the server to send an SMS code to a phone and keeps the
 * button disabled while the request runs. RetrievePasswordActvity calls sendCode with its own URL.
 */
package com.tk.gds.login;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.http.ApiClient;

import org.json.JSONObject;

/**
 * Register with an SMS code: phone (et_one), code (et_two), password twice (et_three, et_four),
 * invite code (et_five, optional). A new account is logged in at once.
 */
public class RegisterActivity extends BaseActivity {
    public TextInputEditText et_one;
    public TextInputEditText et_two;
    public TextInputEditText et_three;
    public TextInputEditText et_four;
    public TextInputEditText et_five;
    public TextView btn_code;
    public TextView tvTitle;
    public TextView tv_register;
    public CheckBox cb_agree;
    public LinearLayout bg_head;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register);
        // Binds the public fields, which initListener then uses.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode(RegisterActivity.this, ApiUrls.sendRegisterSmsUrl, getInputText(et_one), btn_code);
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    /**
     * Protected so a subclass can post the same form to another URL.
     */
    protected String registerUrl() {
        return ApiUrls.registerUrl;
    }

    private void register() {
        // Only the agreement box and the matching passwords are checked here; empty fields are
        // sent as they are.
        if (!cb_agree.isChecked()) {
            showToast("请先同意用户协议与隐私政策");
            return;
        }
        if (!getInputText(et_three).equals(getInputText(et_four))) {
            showToast("两次输入的密码不一致");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("phone", getInputText(et_one));
        params.put("code", getInputText(et_two));
        params.put("pwd", getInputText(et_three));
        // Sent even when the optional invite code is empty.
        params.put("auth_code", getInputText(et_five));
        ApiClient.post(registerUrl(), params, new LoginActivity.UserReplyHandler(this) {
            @Override
            void onUser(JSONObject data) {
                LoginActivity.loggedIn(RegisterActivity.this, data);
            }
        });
    }

    /** Asks the server to text a code to the phone; the button waits until the reply. */
    static void sendCode(final BaseActivity activity, String url, String phone, final TextView button) {
        // An empty phone stops here, before the button is disabled.
        if (phone.isEmpty()) {
            activity.showToast("请输入手机号");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        // The button stays disabled until the reply, so taps during the request send nothing.
        button.setEnabled(false);
        ApiClient.post(url, params, new LoginActivity.UserReplyHandler(activity) {
            @Override
            void onUser(JSONObject data) {
                activity.showToast("验证码已发送");
            }

            @Override
            public void onFinish() {
                // super.onFinish hides the loading view, and the button then comes back whether or
                // not the code was sent.
                super.onFinish();
                button.setEnabled(true);
            }
        });
    }
}
