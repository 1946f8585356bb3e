/*
 * Wires back, profile and logout. Logout sends the logout request and, whatever the reply, clears
 * the stored session and restarts the app at the welcome screen.
 */
package com.tk.gds.activity;

import android.content.Intent;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.common.SpHelper;
import com.tk.gds.http.ApiClient;
import com.tk.gds.login.WelActivity;
import com.tk.gds.my.MyInformationActivity;

import cz.msebera.android.httpclient.Header;

/** Settings: the profile, and logging out (the server drops the token, the app forgets it). */
public class SetActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        findViewById(R.id.info_row).setOnClickListener(v -> openActivity(MyInformationActivity.class));
        findViewById(R.id.btn_logout).setOnClickListener(v -> logout());
    }

    private void logout() {
        // Both callbacks sign out, so a network failure or a server error still logs the user out
        // locally.
        ApiClient.request(ApiUrls.logoutUrl, new RequestParams(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                signOut();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                signOut();
            }
        });
    }

    private void signOut() {
        // A blank token and uid stand for no signed-in user; the keys are overwritten rather than
        // removed.
        SpHelper.putString(this, "token", "");
        SpHelper.putString(this, "uid", "");
        Intent intent = new Intent(this, WelActivity.class);
        // NEW_TASK with CLEAR_TASK drops every screen of the old task, so Back cannot return to a
        // page of the signed-out account.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
