package com.tk.gds.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tk.gds.R;
import com.tk.gds.adapter.GoodListPagerAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.ShopTabsBean;
import com.tk.gds.bean.ShopTabsChildBean;
import com.tk.gds.fragments.ShopFragment;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/** PDD goods: one ShopFragment tab per PDD category (arg opt_id = the PDD category id). */
public class PddActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_channel_tabs);
        ((TextView) findViewById(R.id.tv_title)).setText("拼多多");
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        ApiClient.request(ApiUrls.pddTopCatListUrl, new RequestParams(), new JsonCallback<ShopTabsBean>(new TypeToken<Response<ShopTabsBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<ShopTabsBean> response) {
                if (!response.isSuccess() || isFinishing()) {
                    showToast(response.getMsg());
                    return;
                }
                List<Fragment> fragments = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                for (ShopTabsChildBean cat : response.getData().getList()) {
                    Bundle args = new Bundle();
                    args.putString("opt_id", cat.getTaobao_cat_id());
                    ShopFragment fragment = new ShopFragment();
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    titles.add(cat.getName());
                }
                showTabs(fragments, titles);
            }
        });
    }

    private void showTabs(List<Fragment> fragments, List<String> titles) {
        ViewPager pager = findViewById(R.id.viewpager);
        pager.setAdapter(new GoodListPagerAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabs = findViewById(R.id.tabLayout);
        tabs.setupWithViewPager(pager);
        for (int i = 0; i < titles.size(); i++) tabs.getTabAt(i).setText(titles.get(i));
    }
}
