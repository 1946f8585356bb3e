/*
 * Lets the user edit their nickname, real name and WeChat id. The form is prefilled from the
 * stored user in the application. Save posts the three fields. Only after the server accepts them
 * are the same fields written into the stored user, after which the screen closes. On failure a
 * message is shown, the screen stays open and the stored user is left unchanged.
 */
package com.tk.gds.my;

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

/** Edit my profile: nickname, real name and WeChat id, saved on the server and in the stored user. */
public class MyInformationActivity extends BaseActivity {
    private EditText etNickname;
    private EditText etTruename;
    private EditText etWeixin;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_information);
        ((TextView) findViewById(R.id.tv_title)).setText("个人资料");
        // Assumes a stored user exists. The phone is shown but isn't one of the saved fields.
        UserData user = CaiNiaoApplication.getUserData();
        ((TextView) findViewById(R.id.txt_phone)).setText(user.getPhone());
        etNickname = (EditText) findViewById(R.id.et_nickname);
        etTruename = (EditText) findViewById(R.id.et_truename);
        etWeixin = (EditText) findViewById(R.id.et_weixin);
        etNickname.setText(user.getNickname());
        etTruename.setText(user.getTruename());
        etWeixin.setText(user.getWeixin());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Field names are the server's parameter names.
        final RequestParams params = new RequestParams();
        params.put("nickname", getInputText(etNickname));
        params.put("truename", getInputText(etTruename));
        params.put("weixin", getInputText(etWeixin));
        ApiClient.request(ApiUrls.editUserMsgUrl, params, new JsonCallback<Object>(new TypeToken<Response<Object>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<Object> response) {
                // On failure the stored user is not touched and the screen stays open for another
                // try.
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                UserData user = CaiNiaoApplication.getUserData();
                // Reads the inputs again at reply time rather than reusing params, so text edited
                // while the request was in flight is what gets stored.
                user.setNickname(getInputText(etNickname));
                user.setTruename(getInputText(etTruename));
                user.setWeixin(getInputText(etWeixin));
                // Writes the changed user back to the application.
                CaiNiaoApplication.setUserData(user, true);
                showToast("保存成功");
                finish();
            }
        });
    }
}
