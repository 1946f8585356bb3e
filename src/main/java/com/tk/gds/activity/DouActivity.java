/*
 * Lists Douyin goods for the selected category tab, with pull to refresh and paging. Categories
 * load once and each becomes a tab. Adding the tab whose id matches the intent extra selects it,
 * which starts a refresh through ChannelLists.refreshOnTab and so loads page 1 via loadGoods. cats
 * and the tab strip keep the same order, so the selected tab position indexes cats directly.
 */
package com.tk.gds.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.adapter.NineAdapterListNew;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.HaoDanBean;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.ShopTabsChildBean;

import java.util.ArrayList;
import java.util.List;

/** The Douyin goods: one tab per douhuo category, the category's video goods paged below (the home passes the first category id). */
public class DouActivity extends BaseActivity {
    /**
     * Owned here and shown by the adapter; loadPage replaces or extends it.
     */
    private final List<HaoDanBean> goods = new ArrayList<>();
    /**
     * Kept in the same order as the tabs; loadGoods reads the selected tab's id from here.
     */
    private final List<ShopTabsChildBean> cats = new ArrayList<>();
    private NineAdapterListNew adapter;
    private SmartRefreshLayout refreshLayout;
    private TabLayout tabs;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_dou);
        ((TextView) findViewById(R.id.tv_title)).setText("抖货");
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NineAdapterListNew(this, R.layout.item_jd, goods);
        // Taps look up the current goods list, so the id matches what the row shows after any
        // reload.
        ChannelLists.openGoodsOnTap(adapter, this, position -> goods.get(position).itemid);
        list.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refresh_layout);
        ChannelLists.pageOnPull(refreshLayout, this::loadGoods);
        tabs = findViewById(R.id.tabLayout);
        ChannelLists.refreshOnTab(tabs, refreshLayout);
        final String first = getIntent().getStringExtra("");
        ChannelLists.loadCategories(this, ApiUrls.douHuoCatUrl, categories -> {
            cats.addAll(categories);
            // Passing true for the matching id selects that tab, which fires the tab listener and
            // the first load.
            for (ShopTabsChildBean cat : cats) tabs.addTab(tabs.newTab().setText(cat.getName()), cat.getId().equals(first));
        });
    }

    private void loadGoods(final int page) {
        int tab = tabs.getSelectedTabPosition();
        // A pull before the categories arrive, or with no tab selected (position -1), has nothing
        // to load, so the pull is just ended.
        if (tab < 0 || tab >= cats.size()) {
            ChannelLists.finishPull(refreshLayout);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("cat_id", cats.get(tab).getId());
        // The page number goes out as min_id, and back stays fixed at 10. loadPage replaces the
        // list on page 1 and appends on later pages.
        params.put("min_id", page);
        params.put("back", 10);
        ChannelLists.loadPage(this, ApiUrls.douHuoItemListUrl, params, page, goods, adapter, refreshLayout, new TypeToken<Response<List<HaoDanBean>>>() {
        });
    }
}
