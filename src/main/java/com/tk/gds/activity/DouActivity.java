package com.tk.gds.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tk.gds.R;
import com.tk.gds.adapter.NineAdapterListNew;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.HaoDanBean;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.ShopTabsBean;
import com.tk.gds.bean.ShopTabsChildBean;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/** The Douyin goods: one tab per douhuo category, the category's video goods paged below (the home passes the first category id). */
public class DouActivity extends BaseActivity {
    private final List<HaoDanBean> goods = new ArrayList<>();
    private final List<ShopTabsChildBean> cats = new ArrayList<>();
    private NineAdapterListNew adapter;
    private SmartRefreshLayout refreshLayout;
    private TabLayout tabs;
    private int page = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_dou);
        ((TextView) findViewById(R.id.tv_title)).setText("抖货");
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NineAdapterListNew(this, R.layout.item_jd, goods);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getContext(), PromotionDetailsActivity.class);
                intent.putExtra("num_iid", goods.get(position).itemid);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        list.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadGoods();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                page++;
                loadGoods();
            }
        });
        tabs = findViewById(R.id.tabLayout);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        final String first = getIntent().getStringExtra("");
        ApiClient.request(ApiUrls.douHuoCatUrl, new RequestParams(), new JsonCallback<ShopTabsBean>(new TypeToken<Response<ShopTabsBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<ShopTabsBean> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                cats.addAll(response.getData().getList());
                for (ShopTabsChildBean cat : cats) tabs.addTab(tabs.newTab().setText(cat.getName()), cat.getId().equals(first));
            }
        });
    }

    private void loadGoods() {
        RequestParams params = new RequestParams();
        params.put("cat_id", cats.get(tabs.getSelectedTabPosition()).getId());
        params.put("min_id", page);
        params.put("back", 10);
        ApiClient.request(ApiUrls.douHuoItemListUrl, params, new JsonCallback<List<HaoDanBean>>(new TypeToken<Response<List<HaoDanBean>>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<List<HaoDanBean>> response) {
                if (page == 1) goods.clear();
                if (response.isSuccess()) goods.addAll(response.getData());
                else showToast(response.getMsg());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
