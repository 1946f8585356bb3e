/*
 * Shows a single fetched page of haodanku goods, sorted by commission rate, in a plain list. The
 * request goes through ChannelLists.loadPage with page 1, so the goods list is replaced. It passes
 * no pull layout, because this screen neither refreshes nor pages.
 */
package com.tk.gds.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.adapter.PHBAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.HaoDanBean;
import com.tk.gds.bean.Response;

import java.util.ArrayList;
import java.util.List;

/** The commission ranking: haodanku goods by commission rate, highest first (a tap opens the goods, as PHBAdapter does). */
public class CommissionPhbActivity extends BaseActivity {
    /**
     * Owned here and shown by the adapter; loadPage fills it when the reply arrives.
     */
    private final List<HaoDanBean> goods = new ArrayList<>();
    private PHBAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_channel_list);
        ((TextView) findViewById(R.id.tv_title)).setText("佣金排行");
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PHBAdapter(this, R.layout.item_jd, goods);
        list.setAdapter(adapter);
        RequestParams params = new RequestParams();
        // Server sort key for the ranking. min_id and back are fixed, so this screen only ever
        // requests this one page.
        params.put("sort", "tkrates");
        params.put("min_id", 1);
        params.put("back", 20);
        // A null layout is accepted because finishPull returns early on null.
        ChannelLists.loadPage(this, ApiUrls.haodankuGoodsListUrl, params, 1, goods, adapter, null, new TypeToken<Response<List<HaoDanBean>>>() {
        });
    }
}
