/*
 * Builds a GET URL from the keyword, the two check boxes and the four range fields, then lists the
 * goods in the reply. Each search clears the list first. An error reply or an empty result
 * therefore leaves an empty list and shows a no-goods toast. Tapping a row opens the goods detail
 * with the row's num_iid.
 */
package com.tk.gds.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tk.gds.R;
import com.tk.gds.adapter.ShopHighRecyclerAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.TaobaoGuestBean;
import com.tk.gds.http.ApiClient;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import cz.msebera.android.httpclient.Header;

/**
 * The advanced search: a keyword with Tmall / brand checks and price and commission-rate ranges,
 * sent to the super search (ApiUrls.superParaUrl); the goods found are listed by
 * ShopHighRecyclerAdapter and open the goods detail.
 */
public class HighSearchActivity extends BaseActivity {
    TextView tvTitle;
    TextView tv_left;
    CheckBox cb_tm;
    CheckBox cb_bm;
    /**
     * Going by the query keys they fill, et_start and et_end bound the price and et_start1 and
     * et_end1 bound the commission rate.
     */
    EditText et_start;
    EditText et_end;
    EditText et_start1;
    EditText et_end1;
    EditText et_keyword;
    TextView tv_search;
    /**
     * Owned here and shown by the adapter; search replaces its contents on each reply.
     */
    private final List<TaobaoGuestBean.TaobaoGuesChildtBean> goods = new ArrayList<>();
    private ShopHighRecyclerAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_high_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tv_left.setOnClickListener(v -> finish());
        tv_search.setOnClickListener(v -> search());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopHighRecyclerAdapter(this, R.layout.high_search_item, goods);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The goods id travels in a bundle under num_iid, the key the channel lists' taps
                // also use.
                bundle.putString("num_iid", goods.get(position).getNum_iid());
                openActivity(PromotionDetailsActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void search() {
        String keyword = getInputText(et_keyword);
        // An empty keyword is caught here, so no request is sent.
        if (keyword.isEmpty()) {
            showToast(getString(R.string.search_empty));
            return;
        }
        String url;
        try {
            // The keyword is URL-encoded, each check becomes 1 or 0, and an empty range field
            // gives an empty value. Example: keyword shoe with Tmall checked and prices 10 to 50
            // ends in
            // shoe&is_tmall=1&is_brand=0&start_price=10&end_price=50&start_tk_rate=&end_tk_rate=.
            url = ApiUrls.superParaUrl + URLEncoder.encode(keyword, "UTF-8")
                    + "&is_tmall=" + (cb_tm.isChecked() ? 1 : 0) + "&is_brand=" + (cb_bm.isChecked() ? 1 : 0)
                    + "&start_price=" + getInputText(et_start) + "&end_price=" + getInputText(et_end)
                    + "&start_tk_rate=" + getInputText(et_start1) + "&end_tk_rate=" + getInputText(et_end1);
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch cannot be reached in practice.
            throw new IllegalStateException(e);
        }
        ApiClient.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject reply = new JSONObject(responseString);
                    // Cleared before the error field is checked, so a failed search also removes
                    // the old results.
                    goods.clear();
                    // The string "0" in error marks success. The data array is then mapped to
                    // goods with Gson.
                    if ("0".equals(reply.getString("error"))) {
                        goods.addAll(new Gson().<List<TaobaoGuestBean.TaobaoGuesChildtBean>>fromJson(reply.getJSONArray("data").toString(),
                                new TypeToken<List<TaobaoGuestBean.TaobaoGuesChildtBean>>() {
                                }.getType()));
                    }
                    adapter.notifyDataSetChanged();
                    // The toast covers both an error reply and an empty result.
                    if (goods.isEmpty()) showToast(getString(R.string.no_goods));
                } catch (JSONException e) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Passes the exception's message rather than the response body.
                onRequestFailed(throwable.getMessage());
            }
        });
    }
}
