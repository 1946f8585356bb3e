/*
 * Shows keyword search results as a vertical list with pull-to-refresh and load-more, fetched page
 * by page from a remote search endpoint. A search, a refresh or a load-more each end up in
 * loadData, which sends the keyword, sort order, page and paging token. The response either
 * replaces the list (page 1) or is appended to it, and then the adapter is notified. The page
 * counter, keyword and sort type are inherited state, and the sort type is rewritten here as the
 * user taps sort headers.
 */
package com.tk.gds.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tk.gds.R;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.adapter.ShopRecyclerAdapterHd;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.bean.HaoDanBean;
import com.tk.gds.utils.ScreenUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTbFragment extends SearchBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shared with the adapter: loadData fills this same list in place, so notifyDataSetChanged is
     * enough for the adapter to see new items.
     */
    List<HaoDanBean> haoDanList = new ArrayList<>();
    private ShopRecyclerAdapterHd adapter;
    LinearLayoutManager layoutManager;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    /**
     * Paging token from the last successful response, sent back as min_id for every page after the
     * first.
     */
    private String minId="";
    private String nextPageKey="";
    private String defaultSortType="tk_basic_sales_des";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_search_tb,container,false);
        // Binding must come before the init calls, because they use recyclerView, refreshLayout
        // and rightIcon.
        ButterKnife.bind(this,contentView);
        initRecyclerView();
        // Must run after initRecyclerView, since it attaches the click listener to the adapter
        // created there.
        initListeners();
        return contentView;
    }

    @Override
    protected void onResetFilter() {

    }

    @Override
    public void onSearch(String key) {
            super.onSearch(key);
        // Only fetches when on the first page, so a new search does not continue from a later
        // page's offset.
        if (page==1){
            loadData();
        }
    }

    @Override
    public void finishRefreshing() {
        // autoRefresh triggers the onRefresh listener below, which resets page to 1 and reloads.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onSortChanged(String sort) {
        super.onSortChanged(sort);
        // Price and sales each toggle between two codes on repeated taps: price goes "5"→"4"→"5",
        // and any code other than "5" becomes "5". Sales flips between "2" and "3" the same way.
        if(sort.equals("价格")){
            if(sortType.equals("5")){
                sortType="4";
            }else {
                sortType="5";
            }

        }else if(sort.equals("销量")){
            if(sortType.equals("2")){
                sortType="3";
            }else {
                sortType="2";
            }
        }else if(sort.equals("佣金比例")){
            sortType="6";
        }else if(sort.equals("综合")){
            sortType="0";
        }
    }

    private void initRecyclerView(){
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShopRecyclerAdapterHd(getContext(), R.layout.today_highlights_child_item, haoDanList, "");
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The icon shows once the estimated offset reaches half the screen height, for
                // example 960 px on a 1920 px screen.
                int sh = ScreenUtils.getScreenHeight(getContext());
                // show the right icon once the list has scrolled past half a screen
                if(getScrollDistance() >= sh/2){
                    rightIcon.setVisibility(View.VISIBLE);
                }else {
                    rightIcon.setVisibility(View.GONE);
                }
                Log.d("TAG",""+getScrollDistance());
            }
        });
    }

    private void initListeners(){
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is only allowed once the list holds at least 10 items. Otherwise the
                // footer is closed after a 2000 ms delay.
                if (haoDanList.size()>=10) {
                    page++;
                    reloadData();
                }else {
                    showToast("没有更多数据了");
                    refreshLayout.finishLoadMore(2000);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, so onSuccess clears the list before adding the
                // new results.
                page = 1;
                reloadData();
            }

        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes haoDanList directly, which matches the adapter because both use
                // the same list.
                HaoDanBean o = haoDanList.get(position);
                if(o!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("num_iid",o.itemid);
                    // The item id is sent separately under "num_iid" alongside the whole
                    // serialized bean.
                    bundle.putSerializable("bean", o);
                    openActivity(PromotionDetailsActivity.class,bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Estimates the scrolled offset by assuming every row is as tall as the first visible one. For
     * example, position 3 with height 200 and top -50 gives 3*200+50 = 650. Returns 0 when no view
     * is laid out at that position.
     */
    public int getScrollDistance() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItemView = layoutManager.findViewByPosition(firstVisiblePosition);
        if (firstVisibleItemView == null) {
            return 0;
        }
        return (firstVisiblePosition) * firstVisibleItemView.getHeight() - firstVisibleItemView.getTop();
    }

    private void loadData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("keyword",keyword);
        requestParams.put("back","20");
        requestParams.put("is_coupon","1");
        requestParams.put("sort",sortType);
        // On page 1 the page number itself is sent instead of the stored token.
        requestParams.put("min_id",page>1?minId:page);
        requestParams.put("",page>1?nextPageKey:page);
        ApiClient.request(ApiUrls.haodankuSearchUrl, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the refresh and load-more indicators
                // stop in either case. The null check covers a response that arrives after the
                // views have been unbound.
                super.onFinish();
                Log.d("", "");
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code"))) {
                        // Stored for the next page request, before the data array is read.
                        minId = jsonObject.getString("min_id");
                        nextPageKey=jsonObject.getString("");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Page 1 replaces the list contents, and later pages append to them.
                        if (page == 1) {
                            haoDanList.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is converted to a HaoDanBean with Gson from its
                            // JSON text.
                            HaoDanBean haoDanBean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), HaoDanBean.class);
                            haoDanList.add(haoDanBean);
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        showToast("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void reloadData() {
        loadData();
    }
}
