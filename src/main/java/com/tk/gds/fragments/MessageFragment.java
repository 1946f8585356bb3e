/*
 * Loads the user's messages from the server, shows them as rows in two lists, and handles taps on
 * the service and "more" buttons. onCreateView binds the views and then starts the request. The
 * success callback stores the parsed MessageBean and calls showMessages, which fills income_layer
 * from list1 and activity_layer from list2. Tapping a list1 row of type "2" calls
 * checkTaobaoBinding, which asks the server whether the account is linked. If it is not, it runs
 * the Alibaba login and then calls bindTaobaoAccount. Both network methods are asynchronous, and
 * user-facing results go through toasts or screen changes.
 */
package com.tk.gds.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.tk.gds.R;
import com.tk.gds.activity.CommissionActivity;
import com.tk.gds.activity.InComeDetailActivity;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseLazyFragment;
import com.tk.gds.bean.MessageBean;
import com.tk.gds.http.ApiClient;
import com.tk.gds.common.SpHelper;
import com.tk.gds.login.WelActivity;
import com.tk.gds.my.MyOrderActivity;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseLazyFragment {
    @BindView(R.id.btn_service)
    TextView btn_service;

    /**
     * Stays null until loadMessages gets a response with code 0. Row click listeners look items up
     * in it by index, so they always act on the current bean's lists.
     */
    private MessageBean messageBean;

    @BindView(R.id.look_more_1)
    TextView look_more_1;

    @BindView(R.id.look_more_2)
    TextView look_more_2;

    @BindView(R.id.income_layer)
    LinearLayout income_layer;

    @BindView(R.id.activity_layer)
    LinearLayout activity_layer;

    @BindView(R.id.activity_panel)
    LinearLayout activity_panel;

    /**
     * Set in initData; checkTaobaoBinding uses it to show the Alibaba login when the server
     * reports no linked account.
     */
    private AlibcLogin alibcLogin;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootveiw = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding has to come before initData, because the message response callback writes rows
        // into income_layer and activity_layer.
        ButterKnife.bind(this, rootveiw);
        initData();
        onLazyInit();
        initViews();
        // Both activity sections start hidden, so rows that showMessages later adds from list2 are
        // not visible unless these views are shown again.
        activity_layer.setVisibility(View.GONE);
        activity_panel.setVisibility(View.GONE);
        return rootveiw;
    }

    @Override
    protected void onLazyInit() {

    }

    private void initData() {
        loadMessages();
        alibcLogin = AlibcLogin.getInstance();
    }

    /**
     * Dispatches clicks from the three views that MessageFragment_ViewBinding wires to this
     * method, choosing the action by view id.
     */
    @OnClick({R.id.btn_service,R.id.look_more_1,R.id.look_more_2})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_service:
                ConsultSource info = new ConsultSource("11", "22", "custom information string");
                Unicorn.openServiceActivity(context, "官方客服", info);
                break;
            case R.id.look_more_1:
                intent = new Intent(context, InComeDetailActivity.class);
                // The category goes in as the string "1", not an int, so the receiving screen must
                // read it as a string extra.
                intent.putExtra("category", "1");
                startActivity(intent);
                break;
        }
    }

    private void initViews() {

    }

    /**
     * Sends the message-list request with no parameters. On a non-2xx failure the raw response
     * text is toasted, and on success the JSON envelope is checked before the bean is built.
     */
    private void loadMessages() {

        RequestParams params = new RequestParams();
        ApiClient.request(ApiUrls.defaultUserMessageListUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(responseString);
                    // optInt returns 0 when "code" is missing, so a response without a code is
                    // treated as success.
                    int code = jo.optInt("code");
                    String msg = jo.optString("msg");
                    // "data" is read as text and parsed a second time by Gson into MessageBean,
                    // instead of being read as a JSONObject.
                    String result = jo.optString("data");
                    if (code != 0) {
                        showToast(msg);
                        return;
                    }
                    Gson gson = new Gson();
                    messageBean = gson.fromJson(result.trim(), MessageBean.class);
                    showMessages();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inflates one message_item row per entry and appends it. Existing children are never removed,
     * so calling this again would duplicate the rows.
     */
    private void showMessages() {

        if (messageBean.list1.size() > 0) {
            for (int i = 0; i < messageBean.list1.size(); i++) {

                View view = getLayoutInflater().inflate(R.layout.message_item, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView content = (TextView) view.findViewById(R.id.content);
                TextView time = (TextView) view.findViewById(R.id.time);

                title.setText(messageBean.list1.get(i).title);
                // Only list1 rows get the ">>>" suffix, which marks them as tappable; list2 rows
                // have no click handler.
                content.setText(messageBean.list1.get(i).content + ">>>");
                time.setText(messageBean.list1.get(i).create_time);
                income_layer.addView(view);

                // The loop variable can't be captured by the anonymous listener, so each row keeps
                // its own final copy of the index.
                final int index = i;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Type "1" opens CommissionActivity with the int extra type 2. Type "2"
                        // starts the binding check with isLogin false, so a linked account ends up
                        // on the order list. Any other type does nothing.
                        if (messageBean.list1.get(index).type.equals("1")) {
                            Intent intent = new Intent(getActivity(), CommissionActivity.class);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        } else if (messageBean.list1.get(index).type.equals("2")) {
                            checkTaobaoBinding(false);
                        }
                    }
                });




            }
        }

        if (messageBean.list2.size() > 0) {
            for (int i = 0; i < messageBean.list2.size(); i++) {

                View view = getLayoutInflater().inflate(R.layout.message_item, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView content = (TextView) view.findViewById(R.id.content);
                TextView time = (TextView) view.findViewById(R.id.time);

                title.setText(messageBean.list2.get(i).title);
                content.setText(messageBean.list2.get(i).content);
                time.setText(messageBean.list2.get(i).create_time);
                activity_layer.addView(view);
            }
        }
    }

    /**
     * Posts the stored token (empty when none is saved) to ask whether a Taobao account is linked.
     * isLogin false means the user is taken to MyOrderActivity once linking is confirmed or
     * completed; isLogin true only links. OkHttp runs both callbacks off the main thread.
     */
    private void checkTaobaoBinding(final boolean isLogin) {
        String url = ApiUrls.checkTaobaoBindingUrl ;
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("token", SpHelper.getString(context, "token", ""))
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        final Call call = client.newCall(request);
        // The loading indicator is shown before enqueue and hidden on both the failure and the
        // response path.
        showLoading("检测绑定淘宝");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                hideLoading();

                try {
                    JSONObject jo = new JSONObject(body);
                    // getString turns a numeric code into text, so both 105 and "105" match. A
                    // missing "code" throws and ends in the failure toast below.
                    if("105".equals(jo.getString("code"))){
                        showToast("登录信息已过期");
                        openActivity(WelActivity.class);
                        return ;
                    }

                    // A missing "data" object throws and is reported below. A missing is_binding
                    // reads as "", which falls to the bound branch.
                    final String isBinding = jo.getJSONObject("data").optString("is_binding");
                    if("N".equals(isBinding)){

                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int loginResult, String openId, String topAuthToken) {
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });

                                // This local shadows the field and reads the session that the
                                // login just established.
                                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                                String userId = alibcLogin.getSession().userid;
                                int len = userId.length();
                                // A user id of six or fewer characters skips binding entirely, and
                                // no message is shown.
                                if (len > 6) {
                                    // reorder the last six characters of the user id
                                    String uid = userId.substring(len - 6, len);
                                    // splits[0..5] are the six characters, so "123456" becomes
                                    // "125634".
                                    String splits[] = uid.split("");
                                    String tb_uid =
                                            splits[0] + splits[1] + splits[4] + splits[5] +
                                                    splits[2] + splits[3];
                                    bindTaobaoAccount(tb_uid, isLogin);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // A failed or cancelled authorization is logged, and the toast is
                                // posted to the UI thread because this callback may not run on it.
                                Log.i("FanliActivity", "淘宝授权登录失败信息=" + msg);
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(),
                                                "请您进行淘宝授权后再进行操作", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                    }else {
                        // Any is_binding value other than "N" counts as already linked, so no
                        // login is shown.
                        if(!isLogin) {
                            openActivity(MyOrderActivity.class);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("检测绑定淘宝失败");
                }
            }
        });
    }

    /**
     * Posts the token and the derived tb_uid to link the account. No loading indicator is shown,
     * and a network failure is only logged.
     */
    private void bindTaobaoAccount(final String tb_uid, final boolean isLogin) {
        String url = ApiUrls.bindTaobaoUrl ;
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("token", SpHelper.getString(context, "token", ""))
                .add("tb_uid", tb_uid)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject jo = new JSONObject(body);
                    String code = jo.getString("code");
                    // Only code "0" counts as success. The toast and the screen change are posted
                    // to the UI thread because OkHttp calls back on a background thread.
                    if("0".equals(code)){

                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLogin) {
                                    openActivity(MyOrderActivity.class);
                                }
                                Toast.makeText(getActivity(),
                                        "绑定淘宝账号成功", Toast.LENGTH_LONG).show();
                            }
                        });
                    }else {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(),
                                        "绑定淘宝账号失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("绑定淘宝账号失败");
                }
            }
        });
    }
}
