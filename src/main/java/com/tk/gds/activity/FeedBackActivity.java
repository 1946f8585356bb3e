/*
 * Collects a message and an optional contact and posts them together with the screen's type, which
 * also picks the title. A blank message is stopped before any request. A successful reply thanks
 * the user and closes the screen. A server error shows its message and keeps the input for another
 * try.
 */
package com.tk.gds.activity;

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

/** Feedback (extra "type" 1) or a business cooperation request (type 2), sent to the server. */
public class FeedBackActivity extends BaseActivity {
    private int type;
    private EditText etContent;
    private EditText etContact;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feed_back);
        // Any type other than 2 gets the feedback title. A missing extra defaults to 1.
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 2 ? "商务合作" : "意见反馈");
        etContent = (EditText) findViewById(R.id.et_content);
        etContact = (EditText) findViewById(R.id.et_contact);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Only the content is required; the contact is sent even when empty.
        if (getInputText(etContent).isEmpty()) {
            showToast("请输入内容");
            return;
        }
        RequestParams params = new RequestParams();
        // The type read at start is sent back, so the server can tell feedback from a cooperation
        // request.
        params.put("type", type);
        params.put("content", getInputText(etContent));
        params.put("contact", getInputText(etContact));
        ApiClient.request(ApiUrls.feedbackUrl, params, new JsonCallback<Object>(new TypeToken<Response<Object>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<Object> response) {
                if (response.isSuccess()) {
                    showToast("提交成功，感谢您的反馈");
                    // The screen closes only after a successful reply.
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }
}
