/*
 * Lists system messages page by page: page 1 replaces the list and later pages append to it.
 * ChannelLists.pageOnPull ties the refresh layout's pull gestures to loadMessages. Every request
 * ends with ChannelLists.finishPull, whether it succeeded or failed.
 */
package com.tk.gds.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.adapter.XtAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.MessageCenterBean;
import com.tk.gds.bean.Response;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/** The system messages (notices), page by page; pull down reloads, pull up loads the next page. */
public class SysMessageActivity extends BaseActivity {
    RecyclerView recyFocus;
    SmartRefreshLayout refresh;
    TextView tvLeft;
    TextView tvTitle;

    private final List<MessageCenterBean.MessageCenterChildBean> messages = new ArrayList<>();
    private XtAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_sys_message);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.sys_message_title);
        recyFocus.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XtAdapter(this, R.layout.item_sys_message, messages);
        recyFocus.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first load is page 1, which also clears the list.
        loadMessages(1);
    }

    @Override
    protected void initListener() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ChannelLists.pageOnPull(refresh, this::loadMessages);
    }

    private void loadMessages(final int page) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        ApiClient.request(ApiUrls.messageOnlineUrl, params, new JsonCallback<MessageCenterBean>(new TypeToken<Response<MessageCenterBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<MessageCenterBean> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                // Only a page-1 reply clears the list. For example, pulling down after three pages
                // were loaded replaces all of them with the first page.
                if (page == 1) messages.clear();
                List<MessageCenterBean.MessageCenterChildBean> list = response.getData().getList();
                messages.addAll(list);
                // An empty page marks the end, so later load-more pulls report that there is no
                // more data.
                if (list.isEmpty()) refresh.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // onFinish runs after success and failure alike, so the refresh or load-more
                // indicator is stopped after either outcome.
                ChannelLists.finishPull(refresh);
            }
        });
    }
}
