/*
 * Resets the password of a phone account with an SMS code and, on success, shows a toast and
 * closes. The code request goes through RegisterActivity.sendCode with the find-password URL, and
 * the reset reply goes through LoginActivity.UserReplyHandler.
 */
package com.tk.gds.login;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.http.ApiClient;

import org.json.JSONObject;

/** Retrieve the password with an SMS code: phone, code, new password twice; then log in with it. */
public class RetrievePasswordActvity extends BaseActivity {
    LinearLayout bg_head;
    TextView tv_left;
    TextView tv_title;
    TextView btn_code;
    TextInputEditText et_one;
    TextInputEditText et_two;
    TextInputEditText et_three;
    TextInputEditText et_four;
    TextView tv_register;
    TextView tv_fnish;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_retrieve_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        // Both the back text and the finish text close the screen without sending a request.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        tv_left.setOnClickListener(close);
        tv_fnish.setOnClickListener(close);
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.sendCode(RetrievePasswordActvity.this, ApiUrls.sendFindPwdSmsUrl, getInputText(et_one), btn_code);
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    private void resetPassword() {
        // Only the match of the two password fields is checked here; the phone and code go to the
        // server as typed.
        if (!getInputText(et_three).equals(getInputText(et_four))) {
            showToast("两次输入的密码不一致");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("phone", getInputText(et_one));
        params.put("code", getInputText(et_two));
        params.put("pwd", getInputText(et_three));
        ApiClient.post(ApiUrls.findPwdByPhoneUrl, params, new LoginActivity.UserReplyHandler(this) {
            @Override
            void onUser(JSONObject data) {
                showToast("密码已重置，请登录");
                // Closing returns to the screen below, which is the login screen when this one was
                // opened from there.
                finish();
            }
        });
    }
}
