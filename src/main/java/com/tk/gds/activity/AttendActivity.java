/*
 * Shows the daily check-in screen. initData fetches the sign info, writes the streak count and
 * fades the five day icons that lie past it. A click on the check-in button posts the sign-in and
 * then calls initData again, so the count and icons follow the server. The left text closes the
 * screen and the right one opens the points record.
 */
package com.tk.gds.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.SignInfo;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

/** The daily check-in: the streak in days, the day icons lit up to it, check in, and the record. */
public class AttendActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.icon_img1)
    ImageView iconImg1;
    @BindView(R.id.icon_img2)
    ImageView iconImg2;
    @BindView(R.id.icon_img3)
    ImageView iconImg3;
    @BindView(R.id.icon_img4)
    ImageView iconImg4;
    @BindView(R.id.icon_img5)
    ImageView iconImg5;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_attend);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        ApiClient.request(ApiUrls.signInfosUrl, new RequestParams(), new JsonCallback<SignInfo>(new TypeToken<Response<SignInfo>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<SignInfo> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                // The streak arrives as a string in continuous_day and is parsed to an int.
                int days = Integer.parseInt(response.getData().continuous_day);
                txtNum.setText(String.valueOf(days));
                ImageView[] icons = {iconImg1, iconImg2, iconImg3, iconImg4, iconImg5};
                for (int i = 0; i < icons.length; i++) {
                    // Alpha 255 is fully opaque and 100 faded. With days = 3, icons 1 to 3 are lit
                    // and 4 to 5 faded; any streak of 5 or more lights all five.
                    icons[i].setImageAlpha(i < days ? 255 : 100);
                }
            }
        });
    }

    /**
     * Dispatches on the clicked view's id; ids not listed are ignored.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                openActivity(AttendRecordActivity.class);
                break;
            case R.id.btn_attend:
                ApiClient.request(ApiUrls.signInUrl, new RequestParams(), new JsonCallback<Object>(new TypeToken<Response<Object>>() {
                }) {
                    @Override
                    public void onSuccess(int statusCode, Response<Object> response) {
                        showToast(response.isSuccess() ? "签到成功" : response.getMsg());
                        // Reloads after a failed sign-in as well, so the screen shows whatever the
                        // server now holds.
                        initData();
                    }
                });
                break;
        }
    }
}
