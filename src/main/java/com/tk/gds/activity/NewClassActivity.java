/*
 * Shows a paged two-column grid of goods from the 9.9 list url. Pull gestures given to
 * ChannelLists.pageOnPull call loadGoods with a page number. loadGoods hands the request, the
 * shared goods list, the adapter and the refresh layout to ChannelLists.loadPage. autoRefresh
 * starts the first load.
 */
package com.tk.gds.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.adapter.NineAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.TaobaoGuestBean;

import java.util.ArrayList;
import java.util.List;

/** The newcomer list: the 9.9 goods a new user starts with, two a row, paged. */
public class NewClassActivity extends BaseActivity {
    @BindView(R.id.bg_head)
    LinearLayout bg_head;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shared with NineAdapter and passed to loadPage along with the page number, so both work on
     * the same rows.
     */
    private final List<TaobaoGuestBean.TaobaoGuesChildtBean> goods = new ArrayList<>();
    private NineAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_channel_list);
        ButterKnife.bind(this);
        tvTitle.setText("新人专享");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new NineAdapter(this, R.layout.item_jd, goods);
        recyclerView.setAdapter(adapter);
        ChannelLists.pageOnPull(refreshLayout, this::loadGoods);
        // Starts a refresh so the first page is requested without the user pulling.
        refreshLayout.autoRefresh();
    }

    private void loadGoods(final int page) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        // Ten goods per request; the page index comes from the caller.
        params.put("page_size", 10);
        ChannelLists.loadPage(this, ApiUrls.list99Url, params, page, goods, adapter, refreshLayout,
                new TypeToken<Response<List<TaobaoGuestBean.TaobaoGuesChildtBean>>>() {
                });
    }

    void onViewClicked() {
        finish();
    }
}
