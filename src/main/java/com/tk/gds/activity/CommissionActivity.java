package com.tk.gds.activity;

import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;

/** The user's commission records (extra int "type"), opened by a commission message; rows as in the income list. */
public class CommissionActivity extends InComeDetailActivity {
    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        params.put("type", getIntent().getIntExtra("type", 0));
        load(R.string.commission_title, ApiUrls.balanceRecord2Url, params);
    }
}
