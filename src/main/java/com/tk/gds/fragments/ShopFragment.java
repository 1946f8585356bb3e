/*
 * Lists coupon goods of one category from the PDD goods search, twenty per page, and opens a
 * tapped item in PddDetailsActivity. Each load builds the request fields in a sorted map, signs
 * them with PddClient.getSign1 and posts them to the PDD server. The reply replaces the list on
 * page 1 and extends it on later pages. The first showing and every sort tab reload go through
 * refreshLayout.autoRefresh, so each reload passes through the refresh listener set up by
 * ChannelLists.pageOnPull.
 */
package com.tk.gds.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.activity.ChannelLists;
import com.tk.gds.activity.PddDetailsActivity;
import com.tk.gds.adapter.PddRecyclerAdapter;
import com.tk.gds.base.BaseLazyFragment;
import com.tk.gds.bean.PDDBean;
import com.tk.gds.bean.PddClient;
import com.tk.gds.http.ApiClient;
import com.tk.gds.utils.DrawableCenterTextView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** PDD goods of one category (arg "opt_id"), from the PDD goods search, in the order of the sort tab chosen. */
public class ShopFragment extends BaseLazyFragment {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ImageView rightIcon;
    DrawableCenterTextView jiageSt;
    DrawableCenterTextView xiaoliangSt;
    DrawableCenterTextView yongjinSt;
    DrawableCenterTextView tuiguangSt;
    private final List<PDDBean> goodsList = new ArrayList<>();
    private PddRecyclerAdapter adapter;
    private Unbinder unbinder;
    /**
     * The category id from the arguments, sent as opt_id on every page.
     */
    private String optId;
    /** PDD sort types: 0 overall, 3 price up, 6 sales down, 2 commission rate down. */
    private String sortType = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdd, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fragment must be created with arguments; without them getArguments() is null and
        // this line throws.
        optId = getArguments().getString("opt_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PddRecyclerAdapter(getActivity(), R.layout.item_jd, goodsList);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, PddDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The details screen receives the whole PDDBean as a Serializable inside a Bundle
                // that is stored under the extra "goods", so it must unwrap both levels.
                bundle.putSerializable("goods", goodsList.get(position));
                intent.putExtra("goods", bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        ChannelLists.pageOnPull(refreshLayout, this::loadGoods);
        // No load happens here; the first one starts in onLazyLoad.
        isPrepared = true;
        return view;
    }

    @Override
    protected void onLazyLoad() {
        refreshLayout.autoRefresh();
    }

    private void loadGoods(final int page) {
        // A TreeMap keeps the fields sorted by key, and getSign1 receives them in that order.
        Map<String, String> map = new TreeMap<>();
        map.put("type", "pdd.ddk.goods.search");
        map.put("client_id", PddClient.client_id);
        map.put("data_type", PddClient.data_type);
        // The timestamp is in seconds, not milliseconds: 12,345,678 ms becomes "12345".
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("pid", PddClient.pid);
        map.put("opt_id", optId);
        map.put("sort_type", sortType);
        map.put("with_coupon", "true");
        map.put("page", String.valueOf(page));
        map.put("page_size", "20");
        RequestParams params = new RequestParams(map);
        // The signature is computed before sign is added, so it covers only the other fields.
        params.put("sign", PddClient.getSign1(map));
        ApiClient.post(PddClient.serverUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JsonObject reply = new JsonParser().parse(responseString).getAsJsonObject();
                // A reply without goods_search_response only shows a toast, and the current list
                // stays as it was.
                if (!reply.has("goods_search_response")) {
                    showToast("暂无数据");
                    return;
                }
                // Clearing only after page 1 succeeds keeps the old list on screen until the new
                // one arrives, while later pages append to it.
                if (page == 1) goodsList.clear();
                Gson gson = new Gson();
                for (JsonElement e : reply.getAsJsonObject("goods_search_response").getAsJsonArray("goods_list")) {
                    goodsList.add(gson.fromJson(e, PDDBean.class));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onRequestFailed(responseString);
            }

            @Override
            public void onFinish() {
                // Runs after success and failure alike, so the pull indicator is always ended.
                ChannelLists.finishPull(refreshLayout);
            }
        });
    }

    /**
     * The right icon only scrolls to the top and returns before any reload. Each sort tab sets
     * sortType and then reloads through autoRefresh; for example, yongjin_st sets "2". An id not
     * listed here leaves the sort unchanged but still reloads.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_icon:
                recyclerView.smoothScrollToPosition(0);
                return;
            case R.id.jiage_st:
                sortType = "3";
                break;
            case R.id.xiaoliang_st:
                sortType = "6";
                break;
            case R.id.yongjin_st:
                sortType = "2";
                break;
            case R.id.tuiguang_st:
                sortType = "0";
                break;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
