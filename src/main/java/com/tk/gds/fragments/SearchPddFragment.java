/*
 * Shows a keyword search of PDD goods as a divided vertical list with pull-to-refresh and
 * load-more paging, using the inherited page, sortType and keyword. Every load goes through
 * checkAuthAndLoad. It first asks the server for an authorization page when the cached user is not
 * bound, and otherwise calls loadGoods. loadGoods sends a signed request. Its success handler
 * turns each returned item into a PDDBean carrying a commission scaled by the user's own rate.
 * Failures show a message and step the page back through finishAndRollBack, so load-more retries
 * the same page.
 */
package com.tk.gds.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.activity.ChannelLists;
import com.tk.gds.activity.PddDetailsActivity;
import com.tk.gds.activity.WebViewActivity;
import com.tk.gds.adapter.PddRecyclerAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.bean.PDDBean;
import com.tk.gds.bean.PddClient;
import com.tk.gds.utils.ScreenUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPddFragment extends SearchBaseFragment {

    /**
     * Kept as a field so getScrollOffset can read the first visible position on every scroll
     * event.
     */
    private LinearLayoutManager layoutManager;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Changed in place by loadGoods, which clears it on page 1 and appends on later pages; item
     * clicks index into it by adapter position.
     */
    List<PDDBean> goodsList = new ArrayList<>();
    private PddRecyclerAdapter adapter;
    /**
     * Reused for every item, turning its JSON into a PDDBean after the commission field has been
     * added.
     */
    Gson gson = new Gson();
    private boolean hasMore = true;
    /**
     * Two-decimal pattern used both to round the commission rate before it is multiplied and to
     * format the final commission, so 60 becomes "60.00".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_pdd, container, false);
        // Binding has to come before initRecyclerView and initListeners, because both use the
        // bound recyclerView and refreshLayout.
        ButterKnife.bind(this, view);
        initRecyclerView();
        initListeners();

        return view;
    }

    @Override
    public void onQueryChanged(String query) {
        super.onQueryChanged(query);
        // A new query starts a load only while on page 1; after load-more has raised page, no load
        // starts from here.
        if (page == 1){
            checkAuthAndLoad();
        }
    }

    @Override
    public void onSortSelected(String value) {
        super.onSortSelected(value);
        // sortType holds a numeric code string here. 价格 toggles between "4" and "3", 销量 between
        // "6" and "5", 佣金比例 between "1" and "2", and 综合 always sets "0". Any value other than a
        // pair's first code counts as a first press: from "0", 价格 gives "4", then "3", then "4"
        // again.
        if (value.equals("价格")){
            if (sortType.equals("4")){
                sortType = "3";
            }else {
                sortType = "4";
            }

        }else if (value.equals("销量")){
            if (sortType.equals("6")){
                sortType = "5";
            }else {
                sortType = "6";
            }

        }else if (value.equals("佣金比例")){
            if (sortType.equals("1")){
                sortType = "2";
            }else {
                sortType = "1";
            }

        }else if (value.equals("综合")){
            sortType = "0";
        }

    }
    @Override
    public void stopRefreshing(){
        // Starts the layout's automatic refresh, which reaches onRefresh in initListeners and so
        // reloads page 1.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        adapter = new PddRecyclerAdapter(getContext(), R.layout.pdd_item, goodsList);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Draws a divider line between rows of the vertical list.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int screenWidth = ScreenUtils.getScreenWidth(getContext());
                // The icon shows once the estimated vertical offset reaches half the screen width
                // and hides again below it.
                if (getScrollOffset() >= screenWidth / 2){
                    rightIcon.setVisibility(View.VISIBLE);
                }else {
                    rightIcon.setVisibility(View.GONE);
                }
            }
        });

    }


    private void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // onLoadMore() loads the next page while hasMore is set. onRefresh() resets to page 1.
                if (hasMore){
                    page += 1;
                    checkAuthAndLoad();
                }else {
                    showMessage("没有更多数据了");
                    refreshLayout.finishLoadMore(1000);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                hasMore = true;
                checkAuthAndLoad();
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position comes from the adapter and is used directly as an index into goodsList.
                PDDBean goods = goodsList.get(position);
                if (goods != null){
                    Intent intent = new Intent(getContext(),PddDetailsActivity.class);
                    // The item goes into a Bundle under "goods", and that Bundle is itself stored
                    // as the "goods" extra. The receiver must read the Bundle first and then the
                    // serialized PDDBean from it.
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("goods",goods);
                    intent.putExtra("goods",bundle1);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    // Opens the authorization page when the PDD account is not bound yet, otherwise loads goods
    private void checkAuthAndLoad(){
        // Only the exact string "0" in the cached user info asks the server; any other value loads
        // goods directly. The value must be non-null for this equals call.
        if (CaiNiaoApplication.getUserInfo().getIs_bind_pdd().equals("0")) {
            RequestParams params = new RequestParams();
            params.put("token",CaiNiaoApplication.getUserInfo().getToken());
            params.put("uid",CaiNiaoApplication.getUserInfo().getUid());

            ApiClient.post(ApiUrls.pddBindAuthorityUrl,params,new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {

                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // When the server also reports bind "0", the WebView opens data.mobile_url
                        // under the title 授权, and no goods are loaded for this request; any other
                        // bind value loads goods.
                        if (jsonObject.getJSONObject("data").getString("bind").equals("0")){
                            String url = jsonObject.getJSONObject("data").getString("mobile_url");
                            Intent intent = new Intent(getActivity(),WebViewActivity.class);
                            intent.putExtra("title","授权");
                            intent.putExtra("url",url);
                            startActivity(intent);
                        }else {
                            loadGoods();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showMessage("加载失败");
                        finishAndRollBack();
                    }



                }


                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                    showMessage("加载失败");
                    finishAndRollBack();
                }

            });

        }else {
            loadGoods();
        }

    }

    private void loadGoods(){
        // Timestamp in whole seconds; the same string goes into both params and the signature map.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        RequestParams params = new RequestParams();
        params.put("page",""+page);
        // Page size is fixed at 20 and with_coupon is always "true".
        params.put("page_size","20");
        params.put("keyword",keyword);
        params.put("data_type",PddClient.data_type);
        params.put("client_id",PddClient.client_id);
        params.put("sort_type",sortType);
        params.put("timestamp",time);
        params.put("with_coupon","true");
        params.put("pid",PddClient.pid);
        // custom_parameters carries the user id as a JSON object; if put throws, the empty object
        // is sent instead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", CaiNiaoApplication.getUserInfo().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("custom_parameters",jsonObject.toString());
        params.put("type","pdd.ddk.goods.search");
        // Same parameters again, used to compute the request signature
        Map<String,String> map = new HashMap<>();
        map.put("page",""+page);
        map.put("page_size","20");
        map.put("keyword",keyword);
        map.put("data_type",PddClient.data_type);
        map.put("type","pdd.ddk.goods.search");
        map.put("client_id",PddClient.client_id);
        map.put("sort_type",sortType);
        map.put("timestamp",time);
        map.put("pid",PddClient.pid);
        map.put("with_coupon","true");
        map.put("custom_parameters",jsonObject.toString());

        // The sign is computed from map alone. Any parameter added to params must therefore also
        // go into map with the same value, or the signed set and the sent set differ. sign itself
        // stays out of map.
        params.put("sign",PddClient.getSign1(map));

        ApiClient.post(PddClient.serverUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // refreshLayout becomes null after unbind, which can happen before the response
                // arrives. Page 1 calls finishRefresh(); later pages call finishLoadMore().
                if (refreshLayout != null){
                    if (page == 1){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
                // A reply containing error_response anywhere shows the no-goods toast and returns
                // before the list is cleared, so page 1 keeps the earlier results on screen.
                if (responseString.contains("error_response")){
                    Toast.makeText(getContext(),R.string.no_goods,Toast.LENGTH_LONG).show();
                    return;
                }
                if (page == 1){
                    goodsList.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONArray goodsArray = jsonObject.getJSONObject("goods_search_response").getJSONArray("goods_list");
                    for (int i = 0; i < goodsArray.length(); i++) {
                        JSONObject object = goodsArray.getJSONObject(i);
                        double min_group_price = Double.valueOf(object.getString("min_group_price"));
                        double coupon_discount = Double.valueOf(object.getString("coupon_discount"));
                        // Example: min_group_price 1000, coupon_discount 200 and promotion_rate
                        // 150 give a rate of 150 / 1000 = "0.15" and a base commission of (1000 -
                        // 200) * 0.15 = 120. A user commission_rate of "50" then stores 120 * 50 /
                        // 100 = "60.00".
                        String commission_rate = priceFormat.format(Double.valueOf(object.getString("promotion_rate")) / 1000);
                        double commission = (min_group_price - coupon_discount) * Double.valueOf(commission_rate);
                        // Prices and rates must be numeric strings and the user's commission_rate
                        // an integer string; otherwise Double.valueOf or Integer.parseInt throws
                        // NumberFormatException, which is not a JSONException.
                        object.put("commission", priceFormat.format((commission * Integer.parseInt(CaiNiaoApplication.getUserInfo().getCommission_rate())) /100));
                        // The computed commission is written into the item's JSON first, so it
                        // reaches Gson together with the server fields.
                        PDDBean pddBean = gson.fromJson(object.toString(), PDDBean.class);
                        goodsList.add(pddBean);
                    }
                    // The toast shows only when the whole list is empty, so an empty later page
                    // shown below earlier results stays silent.
                    if (goodsList.size() == 0){
                        Toast.makeText(getContext(),R.string.no_goods,Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    // Items parsed before the failing one stay in the list and are shown.
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    showMessage("加载失败");
                }

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                showMessage("加载失败");
                finishAndRollBack();
            }

        });

    }

    private void finishAndRollBack() {
        ChannelLists.finishPull(refreshLayout);
        // Example: a failure while loading page 3 leaves page at 2, so the next load-more asks for
        // page 3 again; page 1 is never lowered.
        if (page > 1) {
            page -= 1;
        }
    }

    // Approximate scroll distance, assuming all items have the same height
    public int getScrollOffset() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChild = layoutManager.findViewByPosition(position);
        if (firstVisibleChild == null) {
            return 0;
        }
        int itemHeight = firstVisibleChild.getHeight();
        // Example: first visible item at position 4, 150 pixels tall, with getTop() of -30, gives
        // 4 * 150 + 30 = 630.
        return (position) * itemHeight - firstVisibleChild.getTop();
    }

    @Override
    protected void setDefaultSort() {
    }
}
