/*
 * Builds the profile tab: rows and buttons that open other screens, plus a rotating ticker that
 * shows one avatar and one action line at a time. loadSmoke fetches the ticker entries once in
 * onCreate, and smokeHandler then shows the next entry every 3000 ms. The fetch can finish before
 * or after the view exists, so both onCreateView and the success callback can start the handler
 * with a 2000 ms delay. onDestroyView drops all pending messages so that no tick touches views
 * that are gone.
 */
package com.tk.gds.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.activity.BindActivity;
import com.tk.gds.activity.FeedBackActivity;
import com.tk.gds.activity.SetActivity;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.base.BaseLazyFragment;
import com.tk.gds.bean.GoodsSmoke;
import com.tk.gds.bean.Response;
import com.tk.gds.utils.ScreenUtils;
import com.tk.gds.login.WelActivity;
import com.tk.gds.utils.MyScrollView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MineFragement extends BaseLazyFragment {
    @BindView(R.id.row1)
    LinearLayout row1;
    @BindView(R.id.row2)
    LinearLayout row2;
    @BindView(R.id.row3)
    LinearLayout row3;
    @BindView(R.id.ll_info)
    LinearLayout llINfo;
    @BindView(R.id.row4)
    LinearLayout row4;
    @BindView(R.id.row5)
    LinearLayout row5;
    @BindView(R.id.row6)
    LinearLayout row6;
    @BindView(R.id.row7)
    LinearLayout row7;

    @BindView(R.id.fix_scol)
    MyScrollView myScrollView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @BindView(R.id.txt_sm_mine)
    TextView mine_smoketxt;

    @BindView(R.id.img_mm)
    ImageView mineimgsmoke;

    @BindView(R.id.mine_smoke)
    LinearLayout mine_smoke;

    /**
     * Loaded from R.anim.rr and replayed on both ticker views for each entry shown.
     */
    Animation smokeAnimation;

    private View rootView;
    /**
     * Holds the balance read at the last withdraw tap; it is passed to PutForwardActivity under
     * the key "balance".
     */
    String balance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smokeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rr);
        // Requested before any view exists; the success callback checks getView() to decide
        // whether it may start the ticker itself.
        loadSmoke();
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine_fragement, container, false);
        ButterKnife.bind(this,rootView);
        initView();
        // Only pull-to-refresh is offered on this screen.
        refresh_layout.setEnableLoadMore(false);
        // When entries have already arrived, for example when the view is recreated, the ticker is
        // restarted here. Queued messages are removed first so that only one cycle runs.
        if (smokeItems.size() > 0) {
            smokeHandler.removeMessages(0);
            smokeHandler.sendEmptyMessageDelayed(0, 2000);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes every queued tick. Otherwise the handler would keep rescheduling itself against
        // views that no longer exist.
        smokeHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    @OnClick({R.id.row1, R.id.row2, R.id.row3, R.id.row4, R.id.row5, R.id.row6, R.id.row7, R.id.butie_id, R.id.ruzhang_id, R.id.tixian_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.row1://我的订单
                openActivity(MyOrderActivity.class);

                break;
            case R.id.row2://我的红包
                openActivity(MyRedpacketActivity.class);
                break;
            case R.id.row3://我的收藏
                openActivity(CollectionActivity.class);
                break;
            case R.id.row5://帮助与反馈
                Intent intent = new Intent(context,FeedBackActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.row7://系统设置
                openActivity(SetActivity.class);
                break;
            case R.id.butie_id://我的补贴
                openActivity(MySubsidyActivity.class);
                break;
            case R.id.ruzhang_id://全部订单
                openActivity(MyOrderActivity.class);
                break;
            case R.id.tixian_id://去提现

                // A missing user_msg is treated as a lost session: a message is shown and
                // WelActivity opens instead of the withdraw screen.
                if (CaiNiaoApplication.getUserInfo().user_msg == null) {
                    showMessage("发生未知错误请重新登录");

                    openActivity(WelActivity.class);
                    return;
                }
                // Without an alipay_account the user is sent to BindActivity first; otherwise the
                // current balance is passed to PutForwardActivity.
                if (CaiNiaoApplication.getUserInfo().user_msg.alipay_account == null) {
                    openActivity(BindActivity.class);
                }else {
                    Bundle bundle = new Bundle();
                    balance = CaiNiaoApplication.getUserData().getBalance();
                    bundle.putString("balance", balance);
                    openActivity(PutForwardActivity.class, bundle);
                }
                break;
        }
    }


    /**
     * Ticker entries, appended by each successful loadSmoke and cycled through by smokeIndex.
     */
    private List<GoodsSmoke.Item> smokeItems = new ArrayList<>();
    /**
     * Index of the next entry to show; it wraps to 0 when it reaches the list size, so three
     * entries show in the order 0, 1, 2, 0, and so on.
     */
    private int smokeIndex = 0;
    /**
     * The ticker keeps rescheduling itself only while this is true.
     */
    private boolean smokeRunning = true;
    /**
     * Each message draws one entry: it wraps the index, loads the avatar, sets the text to the
     * fixed prefix "用户" followed by phone and action, plays the animation on both views and queues
     * the next tick 3000 ms later. Messages are sent only when smokeItems is non-empty, which the
     * get calls rely on.
     */
    private Handler smokeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mine_smoke.setVisibility(View.VISIBLE);
            if (smokeIndex >= smokeItems.size()){
                smokeIndex = 0;
            }
            if (smokeRunning) {
                // Glide does not accept a destroyed activity, so in that case the image load is
                // skipped while the text still updates.
                if(!ScreenUtils.isDestroyed(getActivity())) {
                    Glide.with(getActivity()).load(smokeItems.get(smokeIndex).avatar).error(R.mipmap.app_icon).into(mineimgsmoke);
                }
                mine_smoketxt.setText("用户"+smokeItems.get(smokeIndex).phone+smokeItems.get(smokeIndex).action);
                smokeIndex++;
                mine_smoketxt.startAnimation(smokeAnimation);
                mineimgsmoke.startAnimation(smokeAnimation);

                smokeHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    private void initView() {

    }

    /**
     * Nothing is loaded lazily here; the ticker data is requested in onCreate instead.
     */
    @Override
    protected void lazyLoad() {

    }

    //加载泡泡
    private void loadSmoke() {


        // The request carries no parameters of its own.
        RequestParams params = new RequestParams();
        ApiClient.request(ApiUrls.goodsSmokeUrl, params, new JsonCallback<GoodsSmoke>(new TypeToken<Response<GoodsSmoke>>(){}) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showMessage(responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Response<GoodsSmoke> response) {
                if (response.isSuccess()) {

                    // Entries are appended, not replaced. The ticker starts here only if the view
                    // exists; otherwise onCreateView starts it later.
                    smokeItems.addAll(response.getData().list);
                    if (smokeItems.size() > 0 && getView() != null){
                        smokeHandler.sendEmptyMessageDelayed(0, 2000);
                    }
                } else {
                    showMessage(response.getMsg());
                }
            }


        });

    }

}
