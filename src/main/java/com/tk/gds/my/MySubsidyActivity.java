/*
 * Subsidy menu screen: sets its title, shows a back button that finishes it, and opens
 * MyOrderActivity or MyRedpacketActivity through openActivity, depending on which of the two
 * entries is tapped. initData and initListener have nothing to do here, because the entry clicks
 * are bound through @OnClick.
 */
package com.tk.gds.my;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tk.gds.R;
import com.tk.gds.base.BaseActivity;

/**
 * 我的补贴
 */
public class MySubsidyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_subsidy);
        ButterKnife.bind(this);
        tvTitle.setText("累计补贴");
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * No other ids are bound to this method, so the switch needs no default case.
     */
    @OnClick({R.id.subsidy_order, R.id.subsidy_redpacket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.subsidy_order:
                openActivity(MyOrderActivity.class);
                break;
            case R.id.subsidy_redpacket:
                openActivity(MyRedpacketActivity.class);
                break;
        }
    }
}
