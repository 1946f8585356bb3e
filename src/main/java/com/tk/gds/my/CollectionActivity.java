/*
 * Shows the user's collected goods for one of three shops at a time, switched by three tabs, and
 * lets a goods be removed. The tab index picks both the list URL and the cancel URL, so all three
 * arrays must keep the same shop order. Each tab click or cancel reloads the list into the shared
 * goods list, which the adapter displays. A reply that arrives after the user has switched tabs is
 * dropped.
 */
package com.tk.gds.my;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.adapter.CollectionRecyclerAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.CollectionBean;
import com.tk.gds.bean.Response;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/** My favourites: the goods collected on Taobao, JD and PDD, one tab each; a goods can be removed. */
public class CollectionActivity extends BaseActivity {
    /**
     * Indexed by tab: 0 is Taobao, 1 JD, 2 PDD, matching the order of the tab views in
     * initListener.
     */
    private static final String[] LIST_URLS = {ApiUrls.taobaoCollectListUrl, ApiUrls.jingdongCollectListUrl, ApiUrls.pddCollectListUrl};
    private static final String[] CANCEL_URLS = {ApiUrls.taobaoCancelCollectUrl, ApiUrls.jingdongCancelCollectUrl, ApiUrls.pddCancelCollectUrl};

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * followed by notifyDataSetChanged.
     */
    private final List<CollectionBean> goods = new ArrayList<>();
    private CollectionRecyclerAdapter adapter;
    /**
     * The selected tab, and the index into LIST_URLS and CANCEL_URLS.
     */
    private int tab = 0;

    /** A page of collected goods. */
    static class CollectionList {
        /**
         * Filled by Gson from the "list" field of the reply's data.
         */
        List<CollectionBean> list;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_collection);
        ((TextView) findViewById(R.id.tv_title)).setText("我的收藏");
        RecyclerView list = (RecyclerView) findViewById(R.id.collection_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // initListener calls setListener on this adapter, so initView must run before it.
        adapter = new CollectionRecyclerAdapter(this, R.layout.item_collection, goods);
        list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        int[] tabs = {R.id.tab_tb, R.id.tab_jd, R.id.tab_pdd};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            findViewById(tabs[i]).setOnClickListener(v -> {
                tab = index;
                loadCollections();
            });
        }
        // Position indexes goods, which holds the rows currently shown.
        adapter.setListener((view, position) -> cancelCollect(goods.get(position)));
    }

    @Override
    protected void initData() {
        loadCollections();
    }

    private void loadCollections() {
        // Captures the tab asked for, so the reply can be matched against the tab still selected.
        final int shown = tab;
        ApiClient.request(LIST_URLS[shown], new RequestParams(), new JsonCallback<CollectionList>(new TypeToken<Response<CollectionList>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<CollectionList> response) {
                // Drops a reply for a tab the user has left, e.g. tab 0 requested, then tab 2
                // clicked before it returned.
                if (shown != tab) return;
                // Clears even on failure, so an error leaves an empty list rather than another
                // tab's goods.
                goods.clear();
                if (response.isSuccess()) {
                    goods.addAll(response.getData().list);
                } else {
                    showToast(response.getMsg());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void cancelCollect(CollectionBean bean) {
        RequestParams params = new RequestParams();
        params.put("goods_id", bean.goods_id);
        // Uses the tab selected at click time to pick the shop's cancel URL.
        ApiClient.request(CANCEL_URLS[tab], params, new JsonCallback<Object>(new TypeToken<Response<Object>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<Object> response) {
                showToast(response.isSuccess() ? "已取消收藏" : response.getMsg());
                // Reloads whether or not the cancel succeeded, so the list matches the server
                // again.
                loadCollections();
            }
        });
    }
}
