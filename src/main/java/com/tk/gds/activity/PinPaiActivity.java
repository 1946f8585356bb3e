/*
 * Fetches the brand list once and shows it twice: as a horizontal strip of logos and as a vertical
 * list of brands with their goods. Both adapters read the same brands list, so the single success
 * callback appends to it and notifies both. Tapping a logo opens BrandlistActivity for that brand.
 */
package com.tk.gds.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.adapter.VipbuttonAdapter;
import com.tk.gds.adapter.ViptopAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.Vippptype;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/** The brand sale: a row of brand logos (ViptopAdapter) over each brand with its goods (VipbuttonAdapter). */
public class PinPaiActivity extends BaseActivity {
    /**
     * Shared by both adapters, so a position reported by either one indexes into this list.
     */
    private final List<Vippptype> brands = new ArrayList<>();
    private ViptopAdapter topAdapter;
    private VipbuttonAdapter brandAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pinpai);
        ((TextView) findViewById(R.id.tv_title)).setText("品牌特卖");
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        RecyclerView top = findViewById(R.id.pinpai_top);
        top.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topAdapter = new ViptopAdapter(this, brands);
        // position indexes brands. The brand's name becomes the next screen's title and its id the
        // key it loads by.
        topAdapter.setListener((v, type, position) -> {
            Intent intent = new Intent(this, BrandlistActivity.class);
            intent.putExtra("title", brands.get(position).fq_brand_name);
            intent.putExtra("id", brands.get(position).id);
            startActivity(intent);
        });
        top.setAdapter(topAdapter);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        brandAdapter = new VipbuttonAdapter(this, brands);
        list.setAdapter(brandAdapter);
        // No parameters are sent; the whole brand list comes in one reply.
        ApiClient.request(ApiUrls.brandListUrl, new RequestParams(), new JsonCallback<List<Vippptype>>(new TypeToken<Response<List<Vippptype>>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<List<Vippptype>> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                brands.addAll(response.getData());
                // Both views draw from the same list, so each one must be told it changed.
                topAdapter.notifyDataSetChanged();
                brandAdapter.notifyDataSetChanged();
            }
        });
    }
}
