/*
 * Shows a points and sign-in page: creating the view binds the widgets, dims the seven day markers
 * and requests the sign-in info, whose reply fills the point total, day markers, task rewards and
 * button states. A tap on either sign button posts a sign-in request, and on success
 * markSignedToday advances the display by one day locally, without reloading. signInfo and
 * continuousDays are the shared state: loadSignInfo sets them, and updateSignDays, markSignedToday
 * and the click handler read them, so a successful load must come first. Showing the fragment
 * again reloads the info, and onResume queries today's sign status.
 */
package com.tk.gds.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.activity.AttendRecordActivity;
import com.tk.gds.activity.BindActivity;
import com.tk.gds.activity.RedPaperExchangeActivity;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.base.BaseLazyFragment;
import com.tk.gds.bean.SignInfo;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.my.MyShareUrlActivity;
import com.tk.gds.my.PutForwardActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class IntegrationMallFragment extends BaseLazyFragment {
    /**
     * Inflated layout root; updateSignDays and markSignedToday look up the day markers in it, so
     * it must be set before either runs.
     */
    private View rootView = null;
    @BindView(R.id.txt_change_package)
    TextView txt_change_package;
    @BindView(R.id.own_integration)
    TextView own_integration;
    @BindView(R.id.sign_rightnow)
    TextView sign_rightnow;

    @BindView(R.id.txt_point_1)
    TextView txt_point_1;
    @BindView(R.id.txt_point_2)
    TextView txt_point_2;
    @BindView(R.id.txt_point_3)
    TextView txt_point_3;
    @BindView(R.id.txt_point_4)
    TextView txt_point_4;
    @BindView(R.id.txt_point_5)
    TextView txt_point_5;
    @BindView(R.id.txt_point_6)
    TextView txt_point_6;

    @BindView(R.id.txt_desc_5)
    TextView txt_desc_5;

    @BindView(R.id.btn_1)
    TextView btn_1;
    @BindView(R.id.btn_2)
    TextView btn_2;
    @BindView(R.id.btn_3)
    TextView btn_3;
    @BindView(R.id.btn_4)
    TextView btn_4;
    @BindView(R.id.btn_5)
    TextView btn_5;
    @BindView(R.id.btn_6)
    TextView btn_6;
    @BindView(R.id.record_detail)
    TextView record_detail;

    /**
     * Consecutive sign-in days from the last successful load; starts at 0 and decides how many of
     * the seven day markers are drawn fully opaque.
     */
    private int continuousDays = 0;
    /**
     * Parsed reply of loadSignInfo; null until the first successful load, and read by
     * updateSignDays(false), markSignedToday and the sign click path.
     */
    private SignInfo signInfo = null;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_integration_mall, container, false);
        // Binding must come before resetViews, which writes into the bound views.
        ButterKnife.bind(this, rootView);
        resetViews();
        onLazyInit();
        return rootView;
    }

    @Override
    protected void onLazyInit() {

    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    };

    private void resetViews(){
        own_integration.setText("0");
        // The dimmed pass never reads signInfo, so it can run before any data has arrived.
        updateSignDays(true);
        loadSignInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the browse count and the sign-in info are refreshed,
        // because both may have changed while it was hidden.
        if (hidden==false){
            int times = CaiNiaoApplication.getBrowseTimes();
            // The goal of 6 is fixed in the text; only the completed count comes from the
            // application.
            txt_desc_5.setText("每天浏览商品即可获得奖励，已完成" + times + "/6个");
            loadSignInfo();
        }
    }

    @Override
    public void refreshDescription() {
        super.refreshDescription();
        int times = CaiNiaoApplication.getBrowseTimes();
        txt_desc_5.setText("每天浏览商品即可获得奖励，已完成" + times + "/6个");
    }

    private void loadSignInfo(){
        RequestParams params = new RequestParams();

        // The request carries no parameters; the reply is a JSON object with code, msg and data.
        ApiClient.request(ApiUrls.signInfosUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                IntegrationMallFragment.this.onRequestFailed(responseString);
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
                // A reply that comes after the fragment has left its activity has no views to fill.
                if (getContext() == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(responseString);
                    // optInt yields 0 when "code" is absent, so a reply without a code is handled
                    // as a success.
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    if (code != 0) {
                        IntegrationMallFragment.this.onRequestFailed(msg);
                        return;
                    }
                    // The data object is taken back as a string and handed to Gson, which maps it
                    // onto SignInfo.
                    String data = json.optString("data");
                    Gson gson = new Gson();
                    signInfo = gson.fromJson(data.trim(), SignInfo.class);
                    own_integration.setText(signInfo.point_all);
                    String continuous_day = json.getJSONObject("data").getString("continuous_day");
                    // continuous_day must be a decimal integer string for parseInt; this count
                    // drives the marker opacity below.
                    continuousDays = Integer.parseInt(signInfo.continuous_day);

                    // Runs only after signInfo and continuousDays are both assigned, because the
                    // non-dimmed pass reads both.
                    updateSignDays(false);

                    // "N" means not signed today, so the buttons get the red call-to-action look;
                    // any other value shows the signed label with the day count.
                    if (signInfo.is_sign.equals("N")){
                        sign_rightnow.setText("立即签到");
                        sign_rightnow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn2));
                        sign_rightnow.setTextColor(getResources().getColor(R.color.white));

                        btn_6.setText("去签到");
                        btn_6.setTextColor(getResources().getColor(R.color.red2));
                        btn_6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn3));
                    }else {
                        sign_rightnow.setText("已签到" + signInfo.continuous_day + "天");
                        sign_rightnow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn3));
                        sign_rightnow.setTextColor(getResources().getColor(R.color.red2));

                        btn_6.setText("明日再来");
                        btn_6.setTextColor(getResources().getColor(R.color.gray));
                        btn_6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn7));
                    }
                    // The task list must hold at least five entries; items 0 to 4 feed
                    // txt_point_1, 2, 3, 5 and 6, and txt_point_4 is not set here.
                    txt_point_1.setText("+" + signInfo.list.get(0).point + "积分");
                    txt_point_2.setText("+" + signInfo.list.get(1).point + "积分");
                    txt_point_3.setText("+" + signInfo.list.get(2).point + "积分");
                    txt_point_5.setText("+" + signInfo.list.get(3).point + "积分");
                    txt_point_6.setText("+" + signInfo.list.get(4).point + "积分");

                    // The action of task item 3 is stored app-wide.
                    CaiNiaoApplication.setBrowseTag(signInfo.list.get(3).action);

                    // Each task button follows the same rule: is_complete "Y" gives a grey
                    // finished look, anything else gives a red action label.
                    btn_1.setText(signInfo.list.get(0).is_complete.equals("Y") ? "已完成" : "去提现");
                    btn_1.setTextColor(signInfo.list.get(0).is_complete.equals("Y") ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.red2));
                    btn_1.setBackground(signInfo.list.get(0).is_complete.equals("Y") ? ContextCompat.getDrawable(getContext(), R.drawable.shape_btn7)
                            : ContextCompat.getDrawable(getContext(), R.drawable.shape_btn3));

                    btn_2.setText(signInfo.list.get(1).is_complete.equals("Y") ? "已完成" : "去购物");
                    btn_2.setTextColor(signInfo.list.get(1).is_complete.equals("Y") ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.red2));
                    btn_2.setBackground(signInfo.list.get(1).is_complete.equals("Y") ? ContextCompat.getDrawable(getContext(), R.drawable.shape_btn7)
                            : ContextCompat.getDrawable(getContext(), R.drawable.shape_btn3));

                    btn_3.setText(signInfo.list.get(2).is_complete.equals("Y") ? "已完成" : "去邀请");
                    btn_3.setTextColor(signInfo.list.get(2).is_complete.equals("Y") ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.red2));
                    btn_3.setBackground(signInfo.list.get(2).is_complete.equals("Y") ? ContextCompat.getDrawable(getContext(), R.drawable.shape_btn7)
                            : ContextCompat.getDrawable(getContext(), R.drawable.shape_btn3));

                    btn_5.setText(signInfo.list.get(3).is_complete.equals("Y") ? "已完成" : "去看看");
                    btn_5.setTextColor(signInfo.list.get(3).is_complete.equals("Y") ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.red2));
                    btn_5.setBackground(signInfo.list.get(3).is_complete.equals("Y") ? ContextCompat.getDrawable(getContext(), R.drawable.shape_btn7)
                            : ContextCompat.getDrawable(getContext(), R.drawable.shape_btn3));

                    // This runs after the is_sign branch above, so btn_6 ends up with the look
                    // chosen from task item 4's is_complete.
                    btn_6.setText(signInfo.list.get(4).is_complete.equals("Y") ? "明天再来" : "去签到");
                    btn_6.setTextColor(signInfo.list.get(4).is_complete.equals("Y") ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.red2));
                    btn_6.setBackground(signInfo.list.get(4).is_complete.equals("Y") ? ContextCompat.getDrawable(getContext(), R.drawable.shape_btn7)
                            : ContextCompat.getDrawable(getContext(), R.drawable.shape_btn3));

                } catch (JSONException e) {
                    // A malformed reply is only logged; the views keep whatever they showed
                    // before.
                    e.printStackTrace();


                }

            }
        });

    }


    private void signIn() {
        RequestParams params = new RequestParams();
        // Posts the sign-in; the click handler calls this only after signInfo has loaded and
        // reports not signed.
        ApiClient.request(ApiUrls.signInUrl, params, new TextHttpResponseHandler() {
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
                if (getContext() == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(responseString);
                    int code_0 = json.optInt("code");
                    // Code 0 means the sign-in was accepted; any other code is shown as the
                    // already-signed message.
                    if (code_0 == 0) {
                        ToastUtil.show(getActivity(),"签到成功");
                        // Updates the display locally instead of reloading; signInfo is non-null
                        // here because the click path checks it.
                        markSignedToday();
                    }else{
                        ToastUtil.show(getActivity(), "您已经签到过了，请勿重复签到");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures give the user no feedback.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Asks the server whether today is already signed; a non-zero code is shown to the user as the
     * server's msg.
     */
    private void loadSignStatus(){
        RequestParams params = new RequestParams();
        ApiClient.request(ApiUrls.isSignTodayUrl, params, new TextHttpResponseHandler() {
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
                // The raw reply is logged before the context check, so it is logged even when the
                // fragment is detached.
                Log.d("dfasd", responseString);
                if (getContext() == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(responseString);
                    int code_0 = json.optInt("code");
                    String msg = json.optString("msg");
                    if (code_0 == 0) {
                        String is_sign = json.getJSONObject("data").getString("is_sign");
                    } else {
                        ToastUtil.show(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Sets the seven day markers sign_day_1 to sign_day_7. With setTransparent every marker gets
     * alpha 100. Otherwise markers 1 to continuousDays get alpha 255 and the rest 100, and markers
     * 1 to 6 take their text from signInfo.sign_rules.
     */
    private void updateSignDays(boolean setTransparent){
        for (int i = 0; i < 7; i++) {
            int resId = 0;
            try {
                // The marker ids are looked up by name through reflection on R.id, which keeps one
                // loop for all seven views.
                Field field = R.id.class.getField("sign_day_" + (i+ 1));
                resId = field.getInt(new R.id());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            TextView txt_day = rootView.findViewById(resId);
            if (setTransparent){
                // mutate gives this view its own drawable state, so the alpha change does not
                // spread to other views sharing the same background resource.
                txt_day.getBackground().mutate().setAlpha(100);
            }else {
                Drawable drawable = txt_day.getBackground().mutate();
                // Example: continuousDays 3 leaves markers 1 to 3 opaque and dims markers 4 to 7.
                drawable.setAlpha(continuousDays < i + 1 ?100 : 255);
                // sign_rules needs at least six entries; the seventh marker keeps its layout text.
                if (i < 6){
                    txt_day.setText(signInfo.sign_rules.get(i));
                }

            }
        }
    }

    /**
     * Shows today's sign-in without a new load: one more opaque marker, the signed label with the
     * count plus one, today's reward added to the shown total, and btn_6 greyed.
     */
    private void markSignedToday(){
        for (int i = 0; i < 7; i++) {
            int resId = 0;
            try {
                Field field = R.id.class.getField("sign_day_" + (i+ 1));
                resId = field.getInt(new R.id());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            TextView txt_day = rootView.findViewById(resId);
            Drawable drawable = txt_day.getBackground().mutate();
            // Example: continuousDays 3 gives days 4, so markers 1 to 4 turn opaque and markers 5
            // to 7 stay dimmed.
            int days = continuousDays + 1;
            drawable.setAlpha(days < (i + 1) ?100 : 255);
            if (i < 6){
                txt_day.setText(signInfo.sign_rules.get(i));
            }
        }

        sign_rightnow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn3));
        sign_rightnow.setTextColor(getResources().getColor(R.color.red2));
        sign_rightnow.setText("已签到"+(Integer.parseInt(signInfo.continuous_day) + 1)+"天");

        // The shown total must parse as an integer; it is the server's point_all or a sum computed
        // here before.
        int curInt = Integer.parseInt(own_integration.getText().toString());
        // Today's reward is sign_rules at index continuous_day. Example: continuous_day "3" with
        // sign_rules[3] "20" and a shown total of 100 displays 120.
        int addedInt = Integer.parseInt(signInfo.sign_rules.get(Integer.parseInt(signInfo.continuous_day)));
        own_integration.setText(curInt + addedInt + "");

        btn_6.setText("明日再来");
        btn_6.setTextColor(getResources().getColor(R.color.gray));
        btn_6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn7));

    }
    /**
     * One handler serves every tappable view on the page and dispatches on the view id.
     */
    @OnClick({R.id.txt_change_package, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
            R.id.btn_6, R.id.record_detail, R.id.sign_rightnow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_change_package: {
                openActivity(RedPaperExchangeActivity.class);
                break;
            }
            case R.id.btn_1: {
                // Without a bound payout account the user is sent to bind one; otherwise the
                // withdrawal screen opens with the current balance.
                if (CaiNiaoApplication.getUserData().getAlipay_account() == null){
                    openActivity(BindActivity.class);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("balance", CaiNiaoApplication.getUserData().getBalance());
                    openActivityWithBundle(PutForwardActivity.class, bundle);

                }
                break;
            }
            case R.id.btn_2: {
                // The cast requires the host activity to be MainActivity; tab 0 is opened for the
                // shopping task.
                MainActivity act = (MainActivity) getActivity();
                act.switchTab(0);
                break;
            }
            case R.id.btn_3: {
                openActivity(MyShareUrlActivity.class);
                break;
            }
            case R.id.btn_4: {

                break;
            }
            case R.id.btn_5: {
                // Same tab switch as btn_2, used for the browsing task.
                MainActivity act = (MainActivity) getActivity();
                act.switchTab(0);
                break;
            }
            case R.id.btn_6:
            case R.id.sign_rightnow: {
                // signInfo is assigned only after loadSignInfo succeeds; until then a tap does
                // nothing. Both buttons share this path.
                if (signInfo == null) {
                    break;
                }
                // The decision uses is_sign from the last load, not a fresh server check.
                if (signInfo.is_sign.equals("N")) {
                    signIn();
                } else {
                    ToastUtil.show(getActivity(), "您已经签到过了，请勿重复签到");
                }
                break;
            }
            case R.id.record_detail : {
                openActivity(AttendRecordActivity.class);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries today's sign status each time the fragment resumes.
        loadSignStatus();
    }
}
