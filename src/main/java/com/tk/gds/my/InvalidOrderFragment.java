/*
 * Shows three order lists, one per tab of MyOrderActivity, each in its own ListView inside one
 * shared SmartRefreshLayout. Pull-to-refresh and load-more are routed by the static
 * MyOrderActivity.currentTab to loadOrders, loadPddOrders or loadJdOrders. Each of these keeps its
 * own page counter, has-more flag and backing list, posts a paged request through ApiClient and
 * hands the grown list back to that tab's adapter. EventBus messages "refresh" and "refresh2" pick
 * which list is visible and call autoRefresh, which in turn fires onRefresh for whatever tab
 * currentTab names at that moment. Every request reads the order type and search key from static
 * fields of MyOrderActivity.
 */
package com.tk.gds.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tk.gds.R;
import com.tk.gds.activity.ChannelLists;
import com.tk.gds.adapter.OrderAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseFragment;
import com.tk.gds.bean.MessageEvent;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.TbOrderBean;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.utils.ScreenUtils;
import com.tk.gds.common.SpHelper;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InvalidOrderFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.lv_order)
    ListView lv_order;
    @BindView(R.id.lv_pdd)
    ListView lv_pdd;   //拼多多
    @BindView(R.id.lv_jd)
    ListView lv_jd;   //京东
    /**
     * One adapter per tab, each bound to its own list in initData and handed that list again after
     * every successful response.
     */
    private OrderAdapter orderAdapter;
    private OrderAdapter pddAdapter;
    private OrderAdapter jdAdapter;
    /**
     * Pages start at 1. Load-more increments the page before the request, and the failure paths
     * step it back so the next attempt asks for the same page again.
     */
    private int orderPage=1; //订单页数
    /**
     * Sent as "per" by all three loaders.
     */
    private int pageSize = 6;
    /**
     * 1 when the first tab's request came from pull-to-refresh, 0 when it came from load-more.
     * loadOrders uses it to decide whether to clear orderList, whether to roll orderPage back on
     * failure, and which finish call stops the spinner. The other two tabs make the same choices
     * from whether their page is 1.
     */
    private int refreshMode=0;
    /**
     * Set to false when a page comes back empty or the server reports failure, after which
     * load-more only shows a toast. Set back to true by a refresh.
     */
    private boolean orderHasMore=true;
    List<TbOrderBean.Item> orderList = new ArrayList<>();
    private List<TbOrderBean.Item> pddList=new ArrayList<>();  //拼多多  list
    private int pddPage=1; //拼多多订单页数
    private boolean pddHasMore=true;
    private List<TbOrderBean.Item> jdList=new ArrayList<>();  //京东  list
    private int jdPage=1; //京东订单页数
    private boolean jdHasMore=true;
    private SpHelper userPrefs;
    /**
     * Read once in initData; loadOrders reads the token from SpHelper again for each request
     * instead of using this field.
     */
    String token;
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initData, which sets adapters on the ListViews and calls
        // autoRefresh. The EventBus registration is paired with the unregister in onDestroy.
        rootView = inflater.inflate(R.layout.fragment_order_audit, container, false);
        ButterKnife.bind(this,rootView);
        EventBus.getDefault().register(this);
        initData();
        initListener();
        return rootView;
    }

    private void initListener(){

        // One listener serves all three tabs. The branch is chosen from MyOrderActivity.currentTab
        // at the time of the gesture: 0 is the first list, 1 the pdd list, and any other value the
        // jd list.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (MyOrderActivity.currentTab==0){
                    refreshMode=0;
                    if (orderHasMore) {
                        // For example, from page 2 a load-more requests page 3; if that call
                        // fails, loadOrders steps the page back to 2.
                        orderPage++;
                        loadOrders();
                    }else{
                        showToast("没有更多数据了");
                        // No request is made here, so the load-more spinner is closed directly
                        // after a 1000 ms delay.
                        refreshLayout.finishLoadMore(1000);
                    }

                }else if (MyOrderActivity.currentTab==1){   //拼多多
                    if (pddHasMore) {
                        pddPage++;
                        loadPddOrders();

                    }else{
                        showToast("没有更多数据了");
                        refreshLayout.finishLoadMore(1000);
                    }
                }else{     //京东
                    if (jdHasMore) {
                        jdPage++;
                        loadJdOrders();

                    }else{
                        showToast("没有更多数据了");
                        refreshLayout.finishLoadMore(1000);
                    }
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (MyOrderActivity.currentTab==0){
                    // Refresh restarts at page 1 and re-enables paging. The list itself is cleared
                    // only when the response arrives, so the old rows stay visible until then.
                    refreshMode = 1;
                    orderPage=1;
                    orderHasMore=true;
                    loadOrders();

                }else if (MyOrderActivity.currentTab==1){   //拼多多

                    pddPage=1;
                    pddHasMore=true;
                    loadPddOrders();

                }else{    //京东
                    jdPage=1;
                    jdHasMore=true;
                    loadJdOrders();

                }
            }
        });
    }
    /**
     * Gives each adapter its own list, then calls autoRefresh, which triggers onRefresh and so the
     * first request for the current tab.
     */
    private void initData() {
        userPrefs = SpHelper.getInstance(getActivity());
        token= userPrefs.getString("token");
        orderAdapter = new OrderAdapter(getActivity());
        orderAdapter.setItems(orderList);
        lv_order.setAdapter(orderAdapter);

        pddAdapter = new OrderAdapter(getActivity());
        pddAdapter.setItems(pddList);
        lv_pdd.setAdapter(pddAdapter);


        jdAdapter = new OrderAdapter(getActivity());
        jdAdapter.setItems(jdList);
        lv_jd.setAdapter(jdAdapter);


        refresh_layout.autoRefresh();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fetches one page of the first tab's orders with tk_status "13" and the search key sent as
     * trade_id. On success the page is appended, after clearing the list when refreshMode is 1. A
     * server-side failure stops paging, and the "用户不存在" message also closes MyOrderActivity.
     */
    private void loadOrders(){
        if (!ScreenUtils.isNetworkAvailable()){
            showToast(getResources().getString(R.string.error_network));
            // Only a load-more advanced the page, so only then is it stepped back; after a refresh
            // the page stays at 1.
            if (refreshMode != 1) orderPage--;
            ChannelLists.finishPull(refresh_layout);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("token", SpHelper.get(context,"token",""));
        params.put("tk_status", "13");
        params.put("p", orderPage);
        params.put("per", pageSize);
        params.put("type", MyOrderActivity.orderType);
        params.put("trade_id", MyOrderActivity.searchKey);

        ApiClient.request(ApiUrls.taobaoOrderListUrl, params,new JsonCallback<TbOrderBean>(new TypeToken<Response<TbOrderBean>>(){}) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
                if (refreshMode != 1) orderPage--;
                ChannelLists.finishPull(refresh_layout);
            }
            @Override
            public void onSuccess(int statusCode, Response<TbOrderBean> response) {
                if (response.isSuccess()){
                    List<TbOrderBean.Item> data = response.getData().list;
                    if (refreshMode==1){
                        orderList.clear();
                    }
                    orderList.addAll(data);
                // Only an empty page stops paging. A short page, with fewer than pageSize rows,
                // still allows one more load-more, which then comes back empty.
                if (data.size()==0) orderHasMore=false;
                }else{
                    orderHasMore=false;
                    showToast(response.getMsg());
                    // This message closes the hosting activity through its static instance and
                    // returns before the adapter and the spinner are touched.
                    if ("用户不存在".equals(response.getMsg())){
                        MyOrderActivity.instance.finish();
                        return;
                    }
                }

                orderAdapter.setItems(orderList);
                // Null-checked before stopping the spinner; refreshMode decides whether
                // finishRefresh or finishLoadMore closes it.
                if(refresh_layout!=null){
                    if (refreshMode == 1) {
                        refresh_layout.finishRefresh();
                    }else{
                        refresh_layout.finishLoadMore();
                    }
                }
            }

        });
    }

    /**
     * Same flow as loadOrders for the pdd list, with order_status "4", the search key sent as
     * order_sn, and no token parameter. It is keyed on pddPage rather than refreshMode: page 1
     * clears the list and finishes a refresh, while any later page appends and finishes a
     * load-more.
     */
    private void loadPddOrders(){   //加载拼多多订单
        if (!ScreenUtils.isNetworkAvailable()) {
            showToast(getResources().getString(R.string.error_network));
            // Rolled back only above 1, so a failed first page keeps pddPage at 1 rather than 0;
            // for example, a failing page 3 leaves it at 2.
            if (pddPage > 1) pddPage--;
            ChannelLists.finishPull(refresh_layout);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("order_status", "4");
        params.put("p", pddPage);
        params.put("per", pageSize);
        params.put("type", MyOrderActivity.orderType);
        params.put("order_sn", MyOrderActivity.searchKey);


        ApiClient.request(ApiUrls.pddOrderListUrl, params,new JsonCallback<TbOrderBean>(new TypeToken<Response<TbOrderBean>>(){}) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
                if (pddPage > 1) pddPage--;
                ChannelLists.finishPull(refresh_layout);
            }
            @Override
            public void onSuccess(int statusCode, Response<TbOrderBean> response) {
                if (response.isSuccess()){
                    List<TbOrderBean.Item> data = response.getData().list;
                    if(pddPage==1){
                        pddList.clear();
                    }
                    pddList.addAll(data);
                    if (data.size()==0) pddHasMore=false;
                }else{
                    pddHasMore=false;
                    showToast(response.getMsg());
                    if ("用户不存在".equals(response.getMsg())){
                        MyOrderActivity.instance.finish();
                        return;
                    }
                }
                pddAdapter.setItems(pddList);
                if(refresh_layout!=null){
                    if (pddPage==1){
                        refresh_layout.finishRefresh();
                    }else{
                        refresh_layout.finishLoadMore();
                    }
                }

            }

        });
    }

    /**
     * Same shape as loadPddOrders for the jd list, with an empty order_status and a filter on each
     * row's status applied before rows are added.
     */
    private void loadJdOrders(){
        if (!ScreenUtils.isNetworkAvailable()) {
            showToast(getResources().getString(R.string.error_network));
            // As with the pdd list, the page never drops below 1.
            if (jdPage > 1) jdPage--;
            ChannelLists.finishPull(refresh_layout);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("order_status", "");
        params.put("p", jdPage);
        params.put("per", pageSize);
        params.put("type", MyOrderActivity.orderType);
        params.put("order_sn", MyOrderActivity.searchKey);


        ApiClient.request(ApiUrls.jingdongOrderListUrl, params,new JsonCallback<TbOrderBean>(new TypeToken<Response<TbOrderBean>>(){}) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
                if (jdPage > 1) jdPage--;
                ChannelLists.finishPull(refresh_layout);
            }
            @Override
            public void onSuccess(int statusCode, Response<TbOrderBean> response) {
                if (response.isSuccess()){
                    List<TbOrderBean.Item> data = response.getData().list;
                    if(jdPage==1){
                        jdList.clear();
                    }
                    for(int i=0;i<data.size();i++){
                       // A row is kept only when its tbk_order_status, read as an integer, is 14
                       // or less; for example, "12" is kept and "15" is dropped.
                       if(Integer.valueOf(data.get(i).tbk_order_status)<=14){  //只保留状态不大于14的订单
                              jdList.add(data.get(i));
                        }
                    }

                    // Paging stops based on the size of the raw page, not the filtered count, so a
                    // page whose rows are all filtered out still lets load-more continue.
                    if (data.size()==0) jdHasMore=false;
                }else{
                    jdHasMore=false;
                    showToast(response.getMsg());
                    if ("用户不存在".equals(response.getMsg())){
                        MyOrderActivity.instance.finish();
                        return;
                    }
                }
                jdAdapter.setItems(jdList);
                if(refresh_layout!=null){
                    if (jdPage==1){
                        refresh_layout.finishRefresh();
                    }else{
                        refresh_layout.finishLoadMore();
                    }
                }

            }

        });
    }

    /**
     * Reacts to tab switches posted on EventBus. "refresh" shows the current tab's list and
     * reloads only when that list is still empty, so returning to a loaded tab keeps its rows.
     * "refresh2" shows the list and reloads it in every branch. Any other message, or a null
     * event, just calls autoRefresh without changing which list is visible.
     */
    @Subscribe
    public void Event(MessageEvent event){
        if (event != null && "refresh".equals(event.getMessage())) {
            if (MyOrderActivity.currentTab==0){
                lv_order.setVisibility(View.VISIBLE);
                lv_jd.setVisibility(View.GONE);
                lv_pdd.setVisibility(View.GONE);
                if(orderList.size()<=0) {
                    refresh_layout.autoRefresh();
                }
            }else if (MyOrderActivity.currentTab==1){
                lv_order.setVisibility(View.GONE);
                lv_jd.setVisibility(View.GONE);
                lv_pdd.setVisibility(View.VISIBLE);
                if(pddList.size()<=0){
                    refresh_layout.autoRefresh();
                }
            }else{
                lv_order.setVisibility(View.GONE);
                lv_jd.setVisibility(View.VISIBLE);
                lv_pdd.setVisibility(View.GONE);
                if(jdList.size()<=0){
                    refresh_layout.autoRefresh();
                }
            }

        }else if (event != null && "refresh2".equals(event.getMessage())) {
            if (MyOrderActivity.currentTab==0){
                lv_order.setVisibility(View.VISIBLE);
                lv_jd.setVisibility(View.GONE);
                lv_pdd.setVisibility(View.GONE);
                  refresh_layout.autoRefresh();

            }else if(MyOrderActivity.currentTab==1){
                lv_order.setVisibility(View.GONE);
                lv_jd.setVisibility(View.GONE);
                lv_pdd.setVisibility(View.VISIBLE);
                refresh_layout.autoRefresh();
            }else{
                lv_order.setVisibility(View.GONE);
                lv_jd.setVisibility(View.VISIBLE);
                lv_pdd.setVisibility(View.GONE);
                refresh_layout.autoRefresh();
            }
        }else{

            refresh_layout.autoRefresh();
        }
    }
}
