/*
 * Shows the zero-buy goods in a plain list. One request is sent while the views are built, and the
 * items from a successful reply are appended and the list redrawn.
 */
package com.tk.gds.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.adapter.ZeroBuyAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.ZeroBuyBean;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/** The zero-buy list: goods whose subsidy covers the price after coupon. */
public class ZeroBuyActivity extends BaseActivity {
    /**
     * The adapter holds this list by reference, so adding to it and then notifying is how rows
     * appear.
     */
    private final List<ZeroBuyBean.Item> goods = new ArrayList<>();
    private ZeroBuyAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_channel_list);
        ((TextView) findViewById(R.id.tv_title)).setText("0元购");
        // Back just closes the screen.
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZeroBuyAdapter(R.layout.item_jd, goods);
        list.setAdapter(adapter);
        ApiClient.request(ApiUrls.freeGoodsListUrl, new RequestParams(), new JsonCallback<ZeroBuyBean>(new TypeToken<Response<ZeroBuyBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<ZeroBuyBean> response) {
                // A failed reply shows the server's message and leaves the list as it was.
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                // Items are added to whatever the list already holds; the request runs once each
                // time the screen is created.
                goods.addAll(response.getData().list);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
