/*
 * Shows the signed-in user's profile and earnings, and sends taps on its rows to other screens. On
 * creation the views are bound, the Taobao bind label and the avatar are drawn from the
 * application's cached user data, and the earnings request starts; pull-to-refresh repeats only
 * that request. Tapping the order or authorization row posts the stored token to check whether a
 * Taobao account is linked. If it is not, the Alibc login runs and then a bind request is sent
 * with an id derived from the session. Network callbacks hand UI work back through messageHandler
 * or runOnUi. The parsed earnings stay in profitBean for the cash-out tap.
 */
package com.tk.gds.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.activity.AttendRecordActivity;
import com.tk.gds.activity.BindActivity;
import com.tk.gds.activity.FeedBackActivity;
import com.tk.gds.activity.InComeActivity;
import com.tk.gds.activity.MyMarketActivity;
import com.tk.gds.activity.NewsActivity;
import com.tk.gds.activity.QuestionActivity;
import com.tk.gds.activity.SetActivity;
import com.tk.gds.activity.SysMessageActivity;
import com.tk.gds.activity.TkCourseActivity;
import com.tk.gds.activity.UserAgreeActivity;
import com.tk.gds.activity.VipCenterActivity;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.base.BaseLazyFragment;
import com.tk.gds.bean.ProfitBean;
import com.tk.gds.bean.UserData;
import com.tk.gds.common.SpHelper;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.login.WelActivity;
import com.tk.gds.my.CollectionActivity;
import com.tk.gds.my.MyInformationActivity;
import com.tk.gds.my.MyOrderActivity;
import com.tk.gds.my.MyShareUrlActivity;
import com.tk.gds.my.PutForwardActivity;
import com.tk.gds.widget.CircleImageView;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoFragment extends BaseLazyFragment {
    @BindView(R.id.civ_head)
    CircleImageView civ_head;
    @BindView(R.id.name)
    TextView userName;
    @BindView(R.id.auth_code)
    TextView auth_code;
    @BindView(R.id.exp_value)
    TextView exp_value;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.vip_name)
    TextView vipName;

    @BindView(R.id.txt_balance)
    TextView txt_balance;
    @BindView(R.id.txt_today_profit)
    TextView txt_today_profit;
    @BindView(R.id.txt_current_month_profit)
    TextView txt_current_month_profit;
    @BindView(R.id.txt_last_month_profit)
    TextView txt_last_month_profit;
    @BindView(R.id.tb_auth)
    TextView tb_auth;
    @BindView(R.id.txt_integrat_profit)
    TextView txt_integrat_profit;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays null until the first earnings response parses; the cash-out tap checks it before
     * reading the balance.
     */
    private ProfitBean profitBean;
    /**
     * Set in loadUserInfo during onCreateView, so it is ready before any tap can reach
     * checkTaobaoBinding, which uses it for the login prompt.
     */
    private AlibcLogin alibcLogin;


    private View rootView = null;

    /**
     * Built with no Looper argument, so it runs messages on the looper of the thread that creates
     * the fragment; the OkHttp callbacks send codes here instead of touching views directly. Code
     * 1 and 2 set the unbound and bound label, 3 shows the already-authorized toast, 4 handles an
     * expired login, and any other code is ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    tb_auth.setText("淘宝授权");
                    break;
                case 2:
                    tb_auth.setText("已经绑定");
                    break;
                case 3:
                    ToastUtil.show(getActivity(), "已经授权过了");
                    break;
                case 4:
                    showToast("登录信息已过期");
                    // After the expiry toast the user is sent to WelActivity; this fragment is not
                    // closed here.
                    openActivity(WelActivity.class);
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_info, container, false);
        // Binding has to come before loadUserInfo, which writes to tb_auth and civ_head straight
        // away.
        ButterKnife.bind(this, rootView);
        // Only pull-to-refresh is used, which is why onLoadMore in initRefresh is empty.
        refreshLayout.setEnableLoadMore(false);
        loadUserInfo();
        onLazyLoad();

        initRefresh();
        return rootView;
    }

    @Override
    protected void onLazyLoad() {

    }


    /**
     * Draws the parts of the profile that come from cached user data, then starts the earnings
     * request. Name, invite code, level and points are filled in later, by updateProfitViews.
     */
    private void loadUserInfo() {
        alibcLogin = AlibcLogin.getInstance();
        UserData userData = CaiNiaoApplication.getUserData();

        String is_bind_tb = userData.getIs_bind_tb();
        // Only the exact string "Y" counts as bound; null or any other value shows the
        // authorization prompt.
        if (is_bind_tb != null && is_bind_tb.equals("Y")) {
            tb_auth.setText("已经绑定");
        } else {
            tb_auth.setText("淘宝授权");
        }


        UserData userData2 = CaiNiaoApplication.getUserData();
        // With a null or empty avatar, Glide is not called and civ_head keeps whatever image the
        // layout gives it.
        if (userData2.getAvatar() != null && userData2.getAvatar().length() > 0) {
            Glide.with(context)
                    .load(userData2.getAvatar())
                    .placeholder(R.drawable.no_banner)
                    .centerCrop()
                    .into(civ_head);

        }
        loadProfit();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh re-reads earnings only; the bind label and avatar are not reloaded,
                // and loadProfit's onFinish stops the refresh animation.
                loadProfit();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    @OnClick({2131297042, 2131297274, 2131296529, 2131296788, 2131296990, 2131296624, 2131296758, 2131296898,
            2131296485, 2131296644, 2131296897, 2131297157, 2131296394, 2131297052, 2131296276, 2131297231, 2131296511,
            2131296625, 2131296337, 2131296755, 2131296280, 2131296451, 2131296478, 2131296754, 2131296741})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; an id with no case here does nothing.
        switch (view.getId()) {
            case R.id.account_lay: {
                // The invite code is copied as plain text with a null label, so other apps can
                // paste it directly.
                UserData userData = CaiNiaoApplication.getUserData();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, userData.getAuth_code()));
                ToastUtil.show(context, "复制成功，快去邀请好友吧");
                break;
            }
            case R.id.img_settings:
                openActivity(SetActivity.class);
                break;
            case R.id.order_layer:
                // The order row passes false, so an already-bound account opens the order list.
                checkTaobaoBinding(false);
                break;
            case R.id.tb_author:
                // The authorization row passes true, so an already-bound account only gets a
                // toast.
                checkTaobaoBinding(true);
                break;
            case R.id.civ_head:
            case R.id.info_layer:
                openActivity(MyInformationActivity.class);
                break;
            case R.id.collection_layer: // 我的收藏
                openActivity(CollectionActivity.class);
                break;
            case R.id.menber_teaching_layer: // 会员教学
                openActivity(TkCourseActivity.class);
                break;
            case R.id.fans_layer://我的好友
                openActivity(MyMarketActivity.class);
                break;

            case R.id.invitation_layer://我的邀请
                openActivity(MyShareUrlActivity.class);
                break;
            case R.id.current_month_profit:
            case R.id.last_month_profit:
            case R.id.profit_layer: //我的收益
            case R.id.today_profit: //我的收益
                openActivity(InComeActivity.class);
                break;
            case R.id.integrat_profit://我的积分
                openActivity(AttendRecordActivity.class);
                break;
            case R.id.feedbacks_layer: //意见反馈
                // FeedBackActivity serves two screens; type 1 is used for feedback and type 2 for
                // the cooperation row.
                Intent intent = new Intent(context, FeedBackActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.cash_out:

                UserData userData = CaiNiaoApplication.getUserData();
                // Only a null Alipay account sends the user to BindActivity; an empty string goes
                // on to the balance checks.
                if (userData.getAlipay_account() == null) {
                    openActivity(BindActivity.class);
                } else if (profitBean == null) {
                    loadProfit();
                } else {
                    Bundle bundle = new Bundle();
                    // PutForwardActivity receives the balance string exactly as the server sent
                    // it, under the key "balance".
                    bundle.putString("balance", profitBean.balance);
                    openActivity(PutForwardActivity.class, bundle);
                }

                break;
            case R.id.questions_layer://常见问题
                openActivity(QuestionActivity.class);

                break;
            case R.id.menber_center://我的会员
                openActivity(VipCenterActivity.class);
                break;
            case R.id.cooperation_layer://商务合作
                // The intent variable declared in the feedback case is reused here, since all
                // cases share one switch scope.
                intent = new Intent(context, FeedBackActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.services_layer:
                Unicorn.openServiceActivity(context,
                        "官方客服",
                        new ConsultSource("11",
                                "22",
                                "custom information string"));
                break;
            case R.id.about_us_layer:
                openActivity(NewsActivity.class);
                break;
            case R.id.agreement_layer:
                openActivity(UserAgreeActivity.class);
                break;
            case R.id.board_layer:
                openActivity(SysMessageActivity.class);
                break;
        }
    }


    /**
     * Asks the server whether the account is bound; if not, runs the Alibc login and then
     * bindTaobaoAccount. The fromOrder flag is passed through to decide whether the order list
     * opens afterwards.
     */
    private void checkTaobaoBinding(final boolean fromOrder) {


        String url = ApiUrls.checkTaobaoBindingUrl;
        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody body = new FormBody.Builder()
                .add("token", SpHelper.getString(context, "token", ""))
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Call call = okHttpClient.newCall(request);
        // The loading indicator is shown before the call is queued and hidden in both the failure
        // and the response callback.
        showLoading("检测绑定淘宝");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before anything else; it can only be read once, so the
                // string is kept for parsing.
                String responseDate = response.body().string();
                hideLoading();
                try {

                    JSONObject object = new JSONObject(responseDate);
                    // A reply without "code" or, further on, without a "data" object throws
                    // JSONException and ends with the failure toast.
                    String code = object.getString("code");


                    if ("105".equals(code)) {
                        messageHandler.sendEmptyMessage(4);
                    } else {
                        JSONObject data = object.getJSONObject("data");
                        String is_binding = data.optString("is_binding");

                        // The label change goes through the handler because this callback does not
                        // run on the thread that owns the views.
                        messageHandler.sendEmptyMessage("N".equals(is_binding) ? 1 : 2);
                        if ("N".equals(is_binding)) {
                            // The Alibc login is started only when the server reports "N"; any
                            // other is_binding value, including a missing one, is treated as
                            // bound.
                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int i, String s, String s1) {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                                    String userid = AlibcLogin.getInstance().getSession().userid;
                                    int length = userid.length();
                                    String tb_uid;
                                    // A user id of six characters or fewer sends no bind request,
                                    // so the label stays on the authorization prompt.
                                    if (length > 6) {
                                        // tb_uid is the last six characters of the user id, reordered
                                        userid = userid.substring(length - 6, length);
                                        // split("") gives the six characters from index 0, e.g.
                                        // "abcdef" gives ["a", "b", "c", "d", "e", "f"], and
                                        // tb_uid becomes "abefcd".
                                        String[] split = userid.split("");
                                        tb_uid = split[0] + split[1] + split[4] + split[5] + split[2] + split[3];
                                        bindTaobaoAccount(tb_uid, fromOrder);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // code 错误码,msg 错误信息
                                    Log.i("FanliActivity", "淘宝授权登录失败信息=" + msg);
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), "请您进行淘宝授权后再进行操作", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            });
                        } else {
                            // For a bound account, false opens the order list and true shows the
                            // already-authorized toast through message 3.
                            if (!fromOrder) {
                                openActivity(MyOrderActivity.class);
                            } else {
                                messageHandler.sendEmptyMessage(3);
                            }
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
     * Posts the token and the derived tb_uid to the bind URL and updates the label from the
     * reply's code. On success it also opens the order list when fromOrder is false.
     */
    private void bindTaobaoAccount(String tb_uid, final boolean fromOrder) {
        String url = ApiUrls.bindTaobaoUrl;
        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody body = new FormBody.Builder()
                .add("token", SpHelper.getString(context, "token", ""))
                .add("tb_uid", tb_uid)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure only shows a toast; the label keeps the value
                // checkTaobaoBinding gave it.
                showToast("绑定淘宝账号失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String response1 = response.body().string();
                try {
                    JSONObject object = new JSONObject(response1);
                    String code = object.getString("code");

                    // Only code "0" counts as success; any other code resets the label to the
                    // authorization prompt.
                    if ("0".equals(code)) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                if (!fromOrder) {
                                    openActivity(MyOrderActivity.class);
                                }
                                Toast.makeText(getActivity(), "绑定淘宝账号成功", Toast.LENGTH_LONG).show();
                                tb_auth.setText("已经绑定");
                            }
                        });
                    } else {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "绑定淘宝账号失败", Toast.LENGTH_LONG).show();
                                tb_auth.setText("淘宝授权");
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


    /**
     * Requests the balance statistics with no parameters and stores the "data" object as a
     * ProfitBean. On success it calls updateProfitViews.
     */
    private void loadProfit() {
        RequestParams param = new RequestParams();
        ApiClient.request(ApiUrls.balanceStatisticsUrl, param, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the refresh animation ends
                // either way; a null refreshLayout is skipped.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If "data" is missing, the JSONException is only logged; profitBean and the
                    // views keep their earlier values.
                    JSONObject data = jsonObject.getJSONObject("data");
                    Gson gson = new Gson();
                    profitBean = gson.fromJson(data.toString(), ProfitBean.class);

                    updateProfitViews();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                // On failure the throwable's message is shown as the toast text.
                showToast(t.getMessage());
            }
        });
    }

    /**
     * Fills the profile and earnings views. It is called only after a successful earnings
     * response, so a failed request leaves the name, invite code and level unfilled as well.
     */
    private void updateProfitViews() {
        UserData userData = CaiNiaoApplication.getUserData();

        // An empty nickname, which reads back as null after a restart, falls back to the phone number.
        userName.setText(TextUtils.isEmpty(userData.getNickname()) ? userData.getPhone() : userData.getNickname());
        auth_code.setText("邀请码" + userData.getAuth_code());
        exp_value.setText(userData.getExp());
        vipName.setText(userData.getGroup_name());
        // Expects exp and exp_full as decimal integer strings with a non-zero full value; integer
        // division truncates, so exp "45" of "200" gives 4500 / 200 = 22 percent.
        progress_bar.setProgress(Integer.parseInt(userData.getExp()) * 100 / Integer.parseInt(userData.getExp_full()));

        // The amounts are shown as the server's strings with a yen sign in front, with no number
        // formatting.
        txt_balance.setText("￥" + profitBean.balance);
        txt_today_profit.setText("￥" + profitBean.amount_today);
        txt_current_month_profit.setText("￥" + profitBean.amount_current);
        txt_last_month_profit.setText("￥" + profitBean.amount_last);

        // The points string is shown as is, with no prefix.
        txt_integrat_profit.setText(userData.getPoint());

    }


}
