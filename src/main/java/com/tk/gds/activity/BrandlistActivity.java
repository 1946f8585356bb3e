/*
 * Shows one brand's goods in a two-column grid. The title comes from the "title" extra. initView
 * itself requests brandMsgUrl with the "id" extra and appends the response's item list to the
 * goods the adapter shows. There is no paging or refresh; the list is loaded once, when the view
 * is built.
 */
package com.tk.gds.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.adapter.VipbuttonitemAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.Vippptype;
import com.tk.gds.bean.Vipptitem;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/** One brand's goods (extras "title": the brand name, "id": the brand id). */
public class BrandlistActivity extends BaseActivity {
    /**
     * Starts empty, so the grid shows nothing until the single response arrives.
     */
    private final List<Vipptitem> goods = new ArrayList<>();
    private VipbuttonitemAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_channel_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.recyclerView);
        // Two goods per row.
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new VipbuttonitemAdapter(this, goods);
        list.setAdapter(adapter);
        RequestParams params = new RequestParams();
        params.put("id", getIntent().getStringExtra("id"));
        ApiClient.request(ApiUrls.brandMsgUrl, params, new JsonCallback<Vippptype>(new TypeToken<Response<Vippptype>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<Vippptype> response) {
                // A failed response only shows the server message; the grid stays empty.
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                // Appended once, since this activity sends no second request that would need
                // clearing first.
                goods.addAll(response.getData().item);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
