package com.tk.gds.activity;

import android.os.Bundle;

import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.fragments.JdFragment;

/** JD goods: one JdFragment tab per JD category (args pid = JD category id, us_id = the category's row id). */
public class JdActivity extends BaseActivity {
    @Override
    protected void initView() {
        ChannelLists.categoryTabs(this, "京东", ApiUrls.jingdongTopCatListUrl, cat -> {
            Bundle args = new Bundle();
            args.putString("pid", cat.getTaobao_cat_id());
            args.putString("us_id", cat.getId());
            JdFragment fragment = new JdFragment();
            fragment.setArguments(args);
            return fragment;
        });
    }
}
