/*
 * Shows one of the sales lists page by page. initView reads the list type and builds the list and
 * its adapter. It lets ChannelLists open a tapped good by its itemid, call loadGoods on pull and
 * start a refresh. loadGoods sends the type, the page as min_id and back to salesListUrl, and
 * leaves merging the rows and ending the pull to ChannelLists.loadPage.
 */
package com.tk.gds.activity;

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

import java.util.ArrayList;
import java.util.List;

/** The low-price / free-shipping lists (extra "type": which list of haodanku's sales lists), paged by min_id. */
public class BaoYouActivity extends BaseActivity {
    private final List<HaoDanBean> goods = new ArrayList<>();
    private NineAdapterListNew adapter;
    private SmartRefreshLayout refreshLayout;
    private String type;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_channel_list);
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_title)).setText("9块9包邮");
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NineAdapterListNew(this, R.layout.item_jd, goods);
        // Maps a tapped position to that good's itemid.
        ChannelLists.openGoodsOnTap(adapter, this, position -> goods.get(position).itemid);
        list.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refresh_layout);
        ChannelLists.pageOnPull(refreshLayout, this::loadGoods);
        refreshLayout.autoRefresh();
    }

    private void loadGoods(final int page) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // The page number is sent under the name min_id.
        params.put("min_id", page);
        params.put("back", 10);
        ChannelLists.loadPage(this, ApiUrls.salesListUrl, params, page, goods, adapter, refreshLayout, new TypeToken<Response<List<HaoDanBean>>>() {
        });
    }
}
