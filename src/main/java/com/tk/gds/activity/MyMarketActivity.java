/*
 * Shows the user's fan team: the total, the first- and second-level counts, the referrer shown as
 * tutor, and a list of fan entries. initViews creates one empty list in teamInfo.teamlist1, gives
 * that same list to the adapter, and starts loadTeamInfo, which fills the header texts. Tapping a
 * level count goes through onViewClicked and selectTeamLevel to loadTeamList, which refreshes the
 * header and refills the shared list in place from the level that teamLevel picks. Both requests
 * show a loading indicator from start to finish, and on failure they toast the error or the
 * server's message.
 */
package com.tk.gds.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.adapter.TeamInfoAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.TeamInfoBean;
import com.tk.gds.bean.TeamListBean;
import com.tk.gds.widget.CircleImageView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MyMarketActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.yaoqingren_tv)
    TextView yaoqingrenTv;
    @BindView(R.id.yaoqingren_phone)
    TextView yaoqingren_phone;
    @BindView(R.id.teacher_head)
    CircleImageView teacher_head;
    @BindView(R.id.one_person_tv)
    TextView onePersonTv;
    @BindView(R.id.two_person_tv)
    TextView twoPersonTv;
    @BindView(R.id.mListView)
    ListView mListView;

    /**
     * 1 makes loadTeamList fill the shown list from teamlist1 and any other value from teamlist2.
     * selectTeamLevel sets it to 1 or 2.
     */
    private int teamLevel = 1;
    /**
     * Displays teamInfo.teamlist1 itself, so that list is changed in place and then announced with
     * notifyDataSetChanged rather than swapped for a new list.
     */
    private TeamInfoAdapter adapter;
    @BindView(R.id.tutor_layer)
    LinearLayout tutor_layer;
    @BindView(R.id.my_teacher)
    LinearLayout my_teacher;
    /**
     * Local holder whose teamlist1 is the list the adapter displays; replies are read from but
     * never stored here.
     */
    private TeamInfoBean teamInfo;
    /**
     * The layout must be set before ButterKnife.bind, because binding looks up each annotated view
     * by id and fails if one is absent.
     */
    @Override
    protected void initLayout() {
            setContentView(R.layout.activity_my_market);
            ButterKnife.bind(this);
}

    @Override
    protected void initListeners() {
}
    @Override
    protected void initViews(){
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("我的粉丝");
        // The list and adapter are built before loadTeamInfo, so the request callbacks always find
        // them non-null.
        teamInfo=new TeamInfoBean();
        teamInfo.teamlist1=new ArrayList<>();
        adapter=new TeamInfoAdapter(getContext(),R.layout.my_marke_item,teamInfo.teamlist1);
        mListView.setAdapter(adapter);

        loadTeamInfo();
    }

    /**
     * Requests the team summary with empty parameters; the anonymous TypeToken keeps the generic
     * type Response<TeamInfoBean> at run time so Gson can parse the body into it.
     */
    private void loadTeamInfo(){
        RequestParams params = new RequestParams();
        ApiClient.request(ApiUrls.myTeamInfoUrl, params,
                new JsonCallback<TeamInfoBean>(new TypeToken<Response<TeamInfoBean>>() {
                }) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        showToast(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, Response<TeamInfoBean> response) {
                        // A reply that parses but is not marked a success only toasts its message;
                        // a null data field leaves the screen unchanged.
                        if (response.isSuccess()) {
                            TeamInfoBean data = response.getData();
                            if (data != null) {
                                numTv.setText(data.team_num);
                                onePersonTv.setText(String.format("%s\n一级粉丝", data.team_num1));
                                twoPersonTv.setText(String.format("%s\n二级粉丝", data.team_num2));
                                // A null or empty referrer name shows the placeholder 暂无导师 (no
                                // tutor yet) instead.
                                yaoqingrenTv.setText(data.referrer_name == null || data.referrer_name.equals("") ? "暂无导师" : data.referrer_name);
                                yaoqingren_phone.setText(data.referrer_phone);
                                // This checks the activity's own list, not the reply, so after the
                                // first load, with nothing fetched into it yet, the list is
                                // hidden.
                                mListView.setVisibility(teamInfo.teamlist1.size()<=0?View.GONE:View.VISIBLE);
                                // Without an avatar URL, or once the screen is gone, teacher_head
                                // keeps whatever it already shows.
                                if(data.referrer_avatar!=null && !isDestroyed()) {
                                    Glide.with(MyMarketActivity.this).load(data.referrer_avatar).centerCrop().into(teacher_head);
                                }
                            }
                        } else {
                            showToast(response.getMsg());
                        }
                        // Runs on every parsed reply, success or not, so the adapter redraws from
                        // whatever the shared list holds.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Pairs with hideLoading in onFinish, which the HTTP library calls after
                        // either success or failure.
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }
                });
    }

    /**
     * Fetches both fan levels with empty parameters and shows one of them; teamLevel is read only
     * when the reply arrives.
     */
    private void loadTeamList(){
        RequestParams params = new RequestParams();
        ApiClient.request(ApiUrls.teamListUrl, params,
                new JsonCallback<TeamListBean>(new TypeToken<Response<TeamListBean>>() {
                }) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        showToast(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, Response<TeamListBean> response) {
                        if (response.isSuccess()) {
                            TeamListBean data = response.getData();
                            if (data != null) {
                                numTv.setText(data.getReferrer_num());
                                // A null or empty referrer name hides my_teacher.
                                if(data.getEferrer_name()==null||data.getEferrer_name().length()==0)my_teacher.setVisibility(View.GONE);
                                else my_teacher.setVisibility(View.VISIBLE);
                                yaoqingrenTv.setText(data.getEferrer_name());
                                onePersonTv.setText(String.format("%s\n一级粉丝", data.getTeam1_num()));
                                twoPersonTv.setText(String.format("%s\n二级粉丝", data.getTeam2_num()));
                                // Cleared first so the previous level's entries do not remain
                                // after switching; the adapter holds this same list.
                                teamInfo.teamlist1.clear();
                                // level 1 shows the first-level fans, any other level the second-level ones
                                if(teamLevel==1){
                                    teamInfo.teamlist1.addAll(data.getTeamlist1());
                                }else{
                                    teamInfo.teamlist1.addAll(data.getTeamlist2());
                                }
                                // Hidden when the chosen level has no entries; for example, zero
                                // second-level fans gives an empty, hidden list.
                                mListView.setVisibility(teamInfo.teamlist1.size()<=0?View.GONE:View.VISIBLE);
                                // Only a null name hides tutor_layer, so an empty name keeps
                                // tutor_layer visible while my_teacher above is gone.
                                tutor_layer.setVisibility(data.getEferrer_name()==null?View.GONE:View.VISIBLE);
                            }
                        } else {
                            showToast(response.getMsg());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }
                });
    }

    /**
     * Sends the first-level count to level 0, the second-level count to level 1, and the back
     * arrow to finish.
     */
    @OnClick({R.id.one_person_tv, R.id.tv_left,R.id.two_person_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.one_person_tv:
                selectTeamLevel(0);

                break;
            case R.id.two_person_tv:
                selectTeamLevel(1);
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }

    /**
     * Starts a new list request and maps the tapped index to teamLevel: 0 becomes 1 and 1 becomes
     * 2.
     */
    private void selectTeamLevel(int leval) {
        loadTeamList();
        teamLevel = leval+1;
    }
    /**
     * These lifecycle overrides call through to the base class and only log the event under the
     * class name tag.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("MyMarketActivity", "onStart");
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("MyMarketActivity","onRestart");
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MyMarketActivity","onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("MyMarketActivity", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("MyMarketActivity", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MyMarketActivity", "onDestroy");
    }
}
