package com.tk.gds.activity;

import android.os.Bundle;

import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.fragments.ShopFragment;

/** PDD goods: one ShopFragment tab per PDD category (arg opt_id = the PDD category id). */
public class PddActivity extends BaseActivity {
    @Override
    protected void initView() {
        ChannelLists.categoryTabs(this, "拼多多", ApiUrls.pddTopCatListUrl, cat -> {
            Bundle args = new Bundle();
            args.putString("opt_id", cat.getTaobao_cat_id());
            ShopFragment fragment = new ShopFragment();
            fragment.setArguments(args);
            return fragment;
        });
    }
}
