/*
 * Shows the user's red packets in a paged vertical list with three totals above it, and lets a
 * packet be sent back. loadRedPackets posts the current page number, replaces the list on page 1
 * or appends to it on later pages, and updates the three totals. Pull-to-refresh resets to page 1,
 * and load-more advances the page while hasMore holds. A refund requested from an adapter action
 * posts the packet id and, on success, reloads from page 1. initListener uses the adapter that
 * initData creates, so initData must run first.
 */
package com.tk.gds.my;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tk.gds.R;
import com.tk.gds.adapter.RedPacketAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.RedPacketExchangeBean;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.http.ApiClient;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRedpacketActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.redpacket_list)
    RecyclerView redpacketlist;
    private RedPacketAdapter adapter;
    @BindView(R.id.dzed)
    TextView dzed;
    @BindView(R.id.rzimg)
    TextView rzimg;
    @BindView(R.id.wsy)
    TextView wsy;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Cleared only by a successful response with an empty list; refresh and a successful refund
     * set it back to true. While it is false, load-more requests nothing.
     */
    private boolean hasMore=true;
    private boolean refunded=false;
    /**
     * 1-based page index sent with each list request; load-more raises it before the request, and
     * a failed request lowers it again.
     */
    private int page=1;
    /**
     * Backing list given to the adapter in initData; it is changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<RedPacketExchangeBean> redPackets=new ArrayList<>();
    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_redpacket);
        ButterKnife.bind(this);
        tvTitle.setText("补贴红包");
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        adapter=new RedPacketAdapter(getBaseContext(),R.layout.item_red_packet,redPackets);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        redpacketlist.setLayoutManager(linearLayoutManager);
        redpacketlist.setAdapter(adapter);
        loadRedPackets();
    }

    @Override
    protected void initListener() {
        // Action 0 sends a refund request for that id; 1 and 2 only show a toast, and any other
        // value is ignored.
        adapter.setActionListener(new RedPacketAdapter.OnActionListener() {
            @Override
            public void onAction(int action, String redPacketId) {
                if(action==0){//退回
                    refundRedPacket(redPacketId);
                }else if(action==1){
                    ToastUtil.show(getBaseContext(),"红包已退还");
                }  else if(action==2){
                    ToastUtil.show(getBaseContext(),"红包已使用");
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with page 2 shown and hasMore true, page becomes 3 and is requested.
                // After a page comes back empty, the next pull shows the message and marks the
                // footer as having no more data.
                if (hasMore){
                    page++;
                    loadRedPackets();
                }  else {
                    showMessage("没有更多数据了");
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1; the page-1 response clears redPackets before
                // adding, so the list is replaced rather than extended.
                page=1;
                hasMore=true;
                loadRedPackets();
            }
        });

    }

    private void loadRedPackets() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        ApiClient.request(ApiUrls.userRedpacketUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Rolls the page back so the next load-more requests the same page again; for
                // example, a failed page 3 leaves page at 2. Page 1 is never lowered.
                if(page>1){
                    page--;
                }
                showMessage(responseString);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure and stops the refresh and load-more
                // indicators, whichever one started the request; the field is null once unbind has
                // cleared it.
                if(refreshLayout!=null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // A response that arrives after the activity is destroyed is dropped before any
                // view or the list is touched.
                if(getActivity().isDestroyed()){
                    return;
                }
                try {
                    int code=new JSONObject(response).getInt("code");
                    // Only code 0 counts as success; the data object carries the page in
                    // redpacket_list and the three totals shown in dzed, rzimg and wsy.
                    if (code==0){
                        JSONObject dataObj=new JSONObject(response).getJSONObject("data");
                        JSONArray jsonArray=dataObj.getJSONArray("redpacket_list");
                        // An empty page stops further paging; on page 1 the list is emptied and
                        // the totals refreshed before returning.
                        if(jsonArray.length()<=0){
                            hasMore=false;
                            if(page==1){
                                redPackets.clear();
                                // optString falls back to the text already shown, so a missing
                                // total leaves that view unchanged.
                                dzed.setText(dataObj.optString("redpacket_recorded", dzed.getText().toString()));
                                rzimg.setText(dataObj.optString("redpacket_account_ing", rzimg.getText().toString()));
                                wsy.setText(dataObj.optString("redpacket_not_used", wsy.getText().toString()));
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // Here getString throws JSONException on a missing key; the catch below
                        // then prints it before the list or adapter are changed.
                        dzed.setText(dataObj.getString("redpacket_recorded"));
                        rzimg.setText(dataObj.getString("redpacket_account_ing"));
                        wsy.setText(dataObj.getString("redpacket_not_used"));
                        if(page==1){
                            redPackets.clear();
                        }
                        for (int i=0;i<jsonArray.length();i++){
                            // Each element is turned back into a JSON string and parsed by Gson
                            // into a RedPacketExchangeBean, keeping the server's order.
                            RedPacketExchangeBean redpacket=new Gson().fromJson(jsonArray.getJSONObject(i).toString(),RedPacketExchangeBean.class);
                            redPackets.add(redpacket);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        // A non-zero code is handled like a failure: the page is rolled back and
                        // the server's msg is shown.
                        if(page>1){
                            page--;
                        }
                        ToastUtil.show(MyRedpacketActivity.this, new JSONObject(response).getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Posts the packet id to the exchange endpoint. On code 0 it shows a success toast, sets
     * refunded and reloads the list; otherwise it shows the server's msg.
     */
    private void refundRedPacket(String redPacketId){
        RequestParams params = new RequestParams();
        params.put("redpacket_id", redPacketId);
        ApiClient.request(ApiUrls.redpacketExchangePointUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showMessage(responseString);
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if(getActivity().isDestroyed()){
                    return;
                }
                try {
                    int code=new JSONObject(response).getInt("code");
                    if (code==0){
                        ToastUtil.show(MyRedpacketActivity.this, "红包退还成功");
                        refunded=true;
                        // Requests the list again from page 1.
                        page=1;
                        // hasMore is reset as well, so paging works again even if an earlier empty
                        // page had stopped it.
                        hasMore=true;
                        loadRedPackets();
                    }else{
                        ToastUtil.show(MyRedpacketActivity.this, new JSONObject(response).getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
