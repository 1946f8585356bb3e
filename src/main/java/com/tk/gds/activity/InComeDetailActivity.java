/*
 * Lists the user's messages for the category passed in the intent. initView builds the list view
 * over the shared incomes list. initData then sends the category to the message list url through
 * load. load shows a loading state around the request and appends the returned rows before
 * redrawing the list.
 */
package com.tk.gds.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.adapter.InComeDetailAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.IncomeBean;
import com.tk.gds.bean.Response;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/** All of the user's messages of one category (extra "category"), opened by the messages tab's look-more. */
public class InComeDetailActivity extends BaseActivity {
    /**
     * Backing list shared with the adapter. load appends to it in place, so the adapter must keep
     * reading this same instance.
     */
    private final List<IncomeBean> incomes = new ArrayList<>();
    private InComeDetailAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_income_detail);
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before the reply arrives, because onSuccess calls
        // notifyDataSetChanged on it.
        adapter = new InComeDetailAdapter(this, R.layout.message_item, incomes);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        // The category from the intent is the only filter sent with the request.
        params.put("category", getIntent().getStringExtra("category"));
        load(R.string.income_detail_title, ApiUrls.userMessageListUrl, params);
    }

    /** Shows the title and fills the list from the url's reply (data: a list of rows). */
    protected void load(int title, String url, RequestParams params) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // The TypeToken carries the full Response<List<IncomeBean>> type, so the generic list can
        // be parsed at runtime.
        ApiClient.request(url, params, new JsonCallback<List<IncomeBean>>(new TypeToken<Response<List<IncomeBean>>>() {
        }) {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Response<List<IncomeBean>> response) {
                // A failure reply shows the server's message and leaves the list as it was.
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                // Rows are appended, never replaced. With the single call from initData, the list
                // holds just this reply.
                incomes.addAll(response.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
