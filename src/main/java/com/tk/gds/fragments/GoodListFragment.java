/*
 * Shows one category's goods and pages them from the haodanku item list. onCreateView builds the
 * adapter over the goods list and marks the view prepared. onLazyLoad and onTabSelected start the
 * first load only when the view is prepared and the list is still empty. loadHomeGoodList asks
 * MainHomeFragment whether its refresh layout is loading more: if so, it sends the saved min_id
 * cursor and appends the rows; otherwise it sends "1" and replaces the list. Every reply, success
 * or failure, ends with the home's finishRefresh.
 */
package com.tk.gds.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tk.gds.R;
import com.tk.gds.activity.ChannelLists;
import com.tk.gds.adapter.ShopRecyclerAdapterHd;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseLazyFragment;
import com.tk.gds.bean.HaoDanBean;
import com.tk.gds.http.ApiClient;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One home goods tab: the goods of its category (argument pid) in its order (sort), loaded page by
 * page from the haodanku item list. The home's pull to refresh reloads it, its load more adds the
 * next page.
 */
public class GoodListFragment extends BaseLazyFragment {
    /**
     * The adapter is built over this list, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private final List<HaoDanBean> goods = new ArrayList<>();
    private final Gson gson = new Gson();
    private ShopRecyclerAdapterHd adapter;
    /**
     * The paging cursor the last reply returned. It starts at "1" and is sent only when the next
     * page is requested.
     */
    private String minId = "1";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_good_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Needs the fragment's arguments to be set, since getArguments is dereferenced without a
        // check; the "name" argument goes to the adapter.
        adapter = new ShopRecyclerAdapterHd(getActivity(), R.layout.today_highlights_child_item, goods, getArguments().getString("name", ""));
        // A tap resolves its row to an item id through the current list, so the id matches what is
        // on screen.
        ChannelLists.openGoodsOnTap(adapter, getActivity(), position -> goods.get(position).itemid);
        recyclerView.setAdapter(adapter);
        // Set only once the adapter exists, so a lazy load never adds rows before there is an
        // adapter to show them.
        isPrepared = true;
        return recyclerView;
    }

    @Override
    protected void onLazyLoad() {
        onTabSelected();
    }

    /** Loads the first page when the tab is shown and has nothing yet. */
    public void onTabSelected() {
        // The empty check means re-selecting a tab that already has goods does not reload it.
        if (isPrepared && goods.isEmpty()) loadHomeGoodList(getArguments().getString("name"));
    }

    /** Reloads the list, or adds the next page while the home's refresh layout is loading more. */
    public void loadHomeGoodList(String name) {
        final MainHomeFragment home = MainHomeFragment.getInstance();
        // Decided once when the request is sent, and the reply is handled accordingly. For
        // example, if the refresh layout is not loading more, nextPage is false, min_id "1" is
        // sent and the old rows are replaced.
        final boolean nextPage = home != null && home.refreshLayout.isLoading();
        RequestParams params = new RequestParams();
        params.put("cat_id", getArguments().getString("pid"));
        params.put("min_id", nextPage ? minId : "1");
        params.put("back", 10);
        // The sort parameter is sent only when the tab was given a sort argument.
        if (getArguments().getString("sort") != null) params.put("sort", getArguments().getString("sort"));
        ApiClient.request(ApiUrls.haodankuItemListUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // This endpoint signals success with code "1", unlike Response, where 0 means
                    // success.
                    if (!"1".equals(json.getString("code"))) {
                        showToast(json.getString("msg"));
                        return;
                    }
                    // Clears only after a successful reply, so a failed refresh keeps the rows
                    // already shown.
                    if (!nextPage) goods.clear();
                    minId = json.getString("min_id");
                    JSONArray data = json.getJSONArray("data");
                    // Each row is turned back into text and parsed by Gson into a HaoDanBean, with
                    // fields matched by name.
                    for (int i = 0; i < data.length(); i++) goods.add(gson.fromJson(data.getJSONObject(i).toString(), HaoDanBean.class));
                    adapter.notifyDataSetChanged();
                    // An empty page ends load more. Because this check also runs on a reload, an
                    // empty first page ends it too.
                    if (data.length() == 0 && home != null) home.refreshLayout.finishLoadMoreWithNoMoreData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // Shows the failure's message as a toast; that message may be null.
                showToast(throwable.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and failure alike, so the home's finishRefresh is
                // always called once the request completes.
                if (home != null) home.finishRefresh();
            }
        });
    }
}
