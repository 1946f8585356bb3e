/*
 * Shows a member-level screen: initView binds the layout, toolbar, avatar and referrer-copy button
 * from the application's user data, then initData requests the level list from the server. On
 * success the response fills vipLevels and the experience task labels, and refreshVipUi picks the
 * user's level from their experience, builds the card pager and shows that level's four profit
 * rates. Swiping the pager rewrites the same four labels for the selected card, and onViewClicked
 * routes the copy, profile and share buttons. vipLevels is only filled inside the success
 * callback, so refreshVipUi must run after it.
 */
package com.tk.gds.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.adapter.CardPagerAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.UserData;
import com.tk.gds.bean.VipLevelBean;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.common.TransFormer;
import com.tk.gds.my.MyInformationActivity;
import com.tk.gds.my.MyShareUrlActivity;
import com.tk.gds.widget.CircleImageView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipCenterActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Built in refreshVipUi over vipLevels; null until the level list has loaded.
     */
    private CardPagerAdapter cardAdapter;
    @BindView(R.id.txt_current_vip)
    TextView txt_current_vip;
    @BindView(R.id.txt_profit_1_1)
    TextView txt_profit_1_1;
    @BindView(R.id.txt_profit_2_1)
    TextView txt_profit_2_1;
    @BindView(R.id.txt_profit_3_1)
    TextView txt_profit_3_1;
    @BindView(R.id.txt_profit_4_1)
    TextView txt_profit_4_1;

    @BindView(R.id.exp_1)
    TextView exp_1;

    @BindView(R.id.exp_2)
    TextView exp_2;

    @BindView(R.id.exp_3)
    TextView exp_3;


    @BindView(R.id.btn_1)
    TextView btn_1;

    @BindView(R.id.tv_username)
    TextView tv_username;

    @BindView(R.id.copy_teacher_phone)
    TextView copy_teacher_phone;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Level entries in server order; each successful load appends to it, and
     * findCurrentLevelIndex, the pager listener and refreshVipUi all index into it.
     */
    private List<VipLevelBean> vipLevels = new ArrayList<>();
    /**
     * Index of the card last selected by swiping, computed as the pager position modulo the level
     * count.
     */
    private int currentPosition = 0;
    /**
     * Index into vipLevels of the user's level, overwritten by refreshVipUi with the result of
     * findCurrentLevelIndex.
     */
    private int currentLevel = 1;


    @BindView(R.id.img_head)
    CircleImageView img_head;


    @Override
    protected void initView() {
        setContentView(R.layout.vip_center);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        UserData userData=CaiNiaoApplication.getUserData();

        // The avatar is loaded only for a non-empty URL; otherwise the layout's default image
        // stays.
        if(userData.getAvatar()!=null&&userData.getAvatar().length()>0){
            Glide.with(this).load(userData.getAvatar()).placeholder(R.drawable.no_banner).centerCrop().into(img_head);
        }
//给上线赋值
        String referrer_phone=userData.getReferrer_phone();
        // The copy button is hidden when the user has no referrer phone, so the copy action in
        // onViewClicked is only reachable with a non-empty number.
        copy_teacher_phone.setVisibility(referrer_phone.length()>0?View.VISIBLE:View.GONE);
    }

    @Override
    protected void initData() {
        loadVipLevels();
    }

    @Override
    protected void onReady() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes the screen, and the item is still passed to the superclass
                // afterwards.
                finish();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 加载VIP等级数据
     */
    private void loadVipLevels() {
        RequestParams requestParams = new RequestParams();
        // Sends an empty parameter set; all rendering happens in onSuccess, and a failure only
        // shows the exception message.
        ApiClient.request(ApiUrls.groupListUrl, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showMessage(throwable.getMessage());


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
                try {
                    JSONObject jo = new JSONObject(responseString);
                    JSONObject data = jo.getJSONObject("data");
                    // Each list element is converted to a VipLevelBean with Gson and appended in
                    // the server's order, which findCurrentLevelIndex scans front to back.
                    JSONArray list = data.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        VipLevelBean vipLevelBean = new Gson().fromJson(list.getJSONObject(i).toString(), VipLevelBean.class);
                        vipLevels.add(vipLevelBean);
                    }
                    // task_list supplies the experience awarded for the three tasks; a missing key
                    // throws JSONException and ends in the failure message.
                    JSONObject tasks = data.getJSONObject("task_list");
                    exp_1.setText("+" + tasks.getString("user_upgrade_register") + "经验");
                    exp_2.setText("+" + tasks.getString("user_upgrade_buy") + "经验");
                    exp_3.setText("+" + tasks.getString("task_info_award_num") + "经验");

                    tv_username.setText(CaiNiaoApplication.getUserData().getNickname());


                    // Runs only after the list is filled, since refreshVipUi indexes vipLevels
                    // directly.
                    refreshVipUi();


                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage("数据加载失败");
                }

            }
        });
    }

    /**
     * 查询当前等级索引
     *
     * @return
     */
    private int findCurrentLevelIndex() {
        // Returns the index of the first level whose exp threshold is greater than the user's
        // experience, or the last index when none is. Example: thresholds 0, 100, 500 with
        // experience 150 give 2, and experience 600 also gives 2 as the last index. Both values go
        // through Integer.parseInt, so a non-numeric string throws NumberFormatException. With no
        // levels it returns 0.
        if (vipLevels.size() == 0) {
            return 0;
        }
        int exp = Integer.parseInt(CaiNiaoApplication.getUserData().getExp());
        for (int i = 0; i < vipLevels.size(); i++) {
            if (exp < Integer.parseInt(vipLevels.get(i).exp)) {
                currentLevel = i;
                return currentLevel;
            }
        }
        return vipLevels.size() - 1;
    }

    /**
     * 跟新vip等级ui
     */
    private void refreshVipUi() {
        // The level index chosen here drives both the pager's starting card and the initial profit
        // labels below.
        currentLevel = findCurrentLevelIndex();
        txt_current_vip.setText("当前等级：" + CaiNiaoApplication.getUserData().getGroup_name());
        cardAdapter = new CardPagerAdapter(this, vipLevels);

        // Keeps up to four pages on each side alive so neighbouring cards are already laid out
        // while TransFormer animates them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageTransformer(false, new TransFormer());
        viewPager.setAdapter(cardAdapter);
        // Starts at half the adapter's count plus the level index; for example a count of 10, 5
        // levels and level 2 start at position 7, and the modulo in onPageSelected maps 7 back to
        // level 2.
        viewPager.setCurrentItem(cardAdapter.getCount() / 2 + currentLevel);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps any adapter position back into vipLevels; with 5 levels, position 12
                // selects level 2.
                currentPosition = position % vipLevels.size();

                txt_profit_1_1.setText("收益提升" + vipLevels.get(currentPosition).fee_self_buy + "%");
                txt_profit_2_1.setText("收益提升" + vipLevels.get(currentPosition).fee_share_buy + "%");

                txt_profit_3_1.setText("收益提升" + vipLevels.get(currentPosition).fee_direct_member_buy + "%");
                txt_profit_4_1.setText("收益提升" + vipLevels.get(currentPosition).fee_indirect_member_buy + "%");


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Fills the labels for the starting level directly, because setCurrentItem above ran
        // before this listener was attached and so did not trigger it.
        txt_profit_1_1.setText("收益提升" + vipLevels.get(currentLevel).fee_self_buy + "%");
        txt_profit_2_1.setText("收益提升" + vipLevels.get(currentLevel).fee_share_buy + "%");

        txt_profit_3_1.setText("收益提升" + vipLevels.get(currentLevel).fee_direct_member_buy + "%");
        txt_profit_4_1.setText("收益提升" + vipLevels.get(currentLevel).fee_indirect_member_buy + "%");


        // The task button has two states keyed on the user's is_complete_info flag: "Y" shows the
        // finished style and text, and any other value shows the call to action.
        btn_1.setTextColor(getResources().getColor(CaiNiaoApplication.getUserData().getIs_complete_info().equals("Y") ? R.color.white : R.color.vip_txt));
        btn_1.setBackground(ContextCompat.getDrawable(this, CaiNiaoApplication.getUserData().getIs_complete_info().equals("Y") ? R.drawable.btn_10 : R.mipmap.vip_task_btn));
        btn_1.setText(CaiNiaoApplication.getUserData().getIs_complete_info().equals("Y") ? "已完善" : "去完善");

    }

    /**
     * One handler serves all four buttons; the generated binding class wires each click to it.
     */
    @OnClick({R.id.copy_teacher_phone, R.id.btn_1, R.id.btn_2, R.id.btn_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_teacher_phone:
                String phone=CaiNiaoApplication.getUserData().getReferrer_phone();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the referrer phone as plain text with no clip label.
                cm.setPrimaryClip(ClipData.newPlainText(null, phone));
                ToastUtil.show(this,"上级联系方式已复制到剪切板");
                break;
            case R.id.btn_1:
                // Opens the profile editor only when the flag is exactly "N"; with "Y" the button
                // does nothing.
                if(CaiNiaoApplication.getUserData().getIs_complete_info().equals("N")){
                    openActivity(MyInformationActivity.class);
                }
                break;
            // btn_2 and btn_3 both lead to the share-link screen.
            case R.id.btn_2:
                openActivity(MyShareUrlActivity.class);
                break;
            case R.id.btn_3:
                openActivity(MyShareUrlActivity.class);
                break;
        }
    }
}
