/*
 * Lists the user's point records page by page. ChannelLists.pageOnPull calls loadRecords with a
 * page number when the user pulls, and initData loads page 1. A successful page 1 replaces the
 * records the adapter shows; a later page extends them. onFinish hands the layout to
 * ChannelLists.finishPull to end the pull.
 */
package com.tk.gds.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.adapter.AttendRecordAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.PointRecordBean;
import com.tk.gds.bean.Response;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/** The points record: the user's point gains and spendings, page by page (pointRecordUrl). */
public class AttendRecordActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The list given to the adapter; loadRecords changes it and then notifies the adapter.
     */
    private final List<PointRecordBean.Items> records = new ArrayList<>();
    private AttendRecordAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_channel_list);
        ButterKnife.bind(this);
        tvTitle.setText("积分明细");
        adapter = new AttendRecordAdapter(this, R.layout.item_attend_record, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ChannelLists.pageOnPull(refreshLayout, this::loadRecords);
    }

    @Override
    protected void initData() {
        loadRecords(1);
    }

    private void loadRecords(final int page) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        ApiClient.request(ApiUrls.pointRecordUrl, params, new JsonCallback<PointRecordBean>(new TypeToken<Response<PointRecordBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<PointRecordBean> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                // Page 1 clears the old rows first, so a refresh does not show them twice; later
                // pages append.
                if (page == 1) records.clear();
                records.addAll(response.getData().list);
                adapter.notifyDataSetChanged();
                // An empty page means there is no more data, so the layout stops offering
                // load-more.
                if (response.getData().list.isEmpty()) refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onFinish() {
                // Runs in onFinish, so the pull is also ended after a failed response.
                ChannelLists.finishPull(refreshLayout);
            }
        });
    }

    /**
     * Closes the screen.
     */
    void onViewClicked() {
        finish();
    }
}
