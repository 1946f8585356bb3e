package com.tk.gds.activity;

import android.view.View;

import com.tk.gds.R;
import com.tk.gds.base.BaseActivity;

/** How coupons are got and used, opened from the detail screens' coupon notice. */
public class CouponNoticeActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_coupon_notice);
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
