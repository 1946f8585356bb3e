/*
 * Runs searches and keeps a history of recent searches. initViews reads the saved history, or
 * starts an empty one, and wires the search, back and advanced-search buttons. initData adds
 * tappable hot search words from the server. Every route (typed text, a history row or a hot word)
 * goes through search. search moves the keyword to the front of the history, saves it and opens
 * the results screen.
 */
package com.tk.gds.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.adapter.SearchHistoryAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.HotSearchBean;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.SearchHistoryBean;
import com.tk.gds.common.SpHelper;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The search screen the home header opens: a keyword typed or a hot search tapped goes to the top
 * of the search history (HISTORICAL_RECORDS) and opens the results screen with it ("content").
 */
public class SearchActivity extends BaseActivity {
    /**
     * Preference key under which the history list is saved.
     */
    private static final String HISTORY_KEY = "HISTORICAL_RECORDS";
    private EditText etSearch;
    private ViewGroup hotLayout;
    private List<SearchHistoryBean> history;
    private SearchHistoryAdapter historyAdapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews() {
        etSearch = findViewById(R.id.et_search);
        hotLayout = findViewById(R.id.hot_layout);
        Object saved = SpHelper.getInstance(this).getObject(HISTORY_KEY);
        // Anything other than a saved List, including nothing saved at all, starts an empty
        // history.
        history = saved instanceof List ? (List<SearchHistoryBean>) saved : new ArrayList<SearchHistoryBean>();
        historyAdapter = new SearchHistoryAdapter(this);
        // The adapter and the row click listener read the same history list that search edits.
        historyAdapter.setHistory(history);
        ListView historyList = findViewById(R.id.lv_history);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener((parent, view, position, id) -> search(history.get(position).getContent()));
        findViewById(R.id.tv_search).setOnClickListener(v -> search(getInputText(etSearch)));
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_high).setOnClickListener(v -> startActivity(HighSearchActivity.class));
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        // Requests eight hot words.
        params.put("num", 8);
        ApiClient.request(ApiUrls.hotSearchUrl, params, new JsonCallback<HotSearchBean>(new TypeToken<Response<HotSearchBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<HotSearchBean> response) {
                // A failure reply or a missing list leaves the hot area empty.
                if (!response.isSuccess() || response.getData().getList() == null) return;
                for (HotSearchBean.HotSearchChildBean hot : response.getData().getList()) {
                    // Inflated with hotLayout for its layout params but not attached, then added
                    // once at the end of the loop.
                    TextView word = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_hot_item, hotLayout, false);
                    word.setText(hot.getSearch());
                    word.setOnClickListener(v -> search(hot.getSearch()));
                    hotLayout.addView(word);
                }
            }
        });
    }

    private void search(String keyword) {
        // An empty keyword shows a message and changes nothing.
        if (keyword.isEmpty()) {
            showToast(getString(R.string.search_empty));
            return;
        }
        // Walks backwards so that removing a match does not shift entries not yet checked. For
        // example, searching b in [a, b, c] leaves [a, c], which becomes [b, a, c] after the
        // insert.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getContent().equals(keyword)) history.remove(i);
        }
        history.add(0, new SearchHistoryBean(keyword));
        // The whole list is saved after each search, so the new order survives a restart.
        SpHelper.getInstance(this).put(HISTORY_KEY, (Serializable) history);
        historyAdapter.notifyDataSetChanged();
        Bundle bundle = new Bundle();
        bundle.putString("content", keyword);
        // The results screen receives the keyword under content and a type of 0.
        bundle.putInt("type", 0);
        openActivity(SearchResultActivity.class, bundle);
    }
}
