package com.tk.gds.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/** The wiring the channel lists share: paging on pull, and the tap that opens a Taobao goods. */
public final class ChannelLists {
    public interface Pager {
        void load(int page);
    }

    public interface GoodsIds {
        String at(int position);
    }

    private ChannelLists() {
    }

    /** A pull down loads page 1 again, a pull up the next page. */
    public static void pageOnPull(SmartRefreshLayout layout, final Pager pager) {
        final int[] page = {1};
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page[0] = 1;
                pager.load(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pager.load(++page[0]);
            }
        });
    }

    /** Ends the pull, whichever way it went. */
    public static void finishPull(SmartRefreshLayout layout) {
        if (layout == null) return;
        layout.finishRefresh();
        layout.finishLoadMore();
    }

    /** A tap on a row opens the goods detail of the row's goods id (extra "num_iid"). */
    public static void openGoodsOnTap(MultiItemTypeAdapter<?> adapter, final Context context, final GoodsIds ids) {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, PromotionDetailsActivity.class);
                intent.putExtra("num_iid", ids.at(position));
                context.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
