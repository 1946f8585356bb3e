/*
 * Static helpers that the channel screens combine. pageOnPull keeps a page counter and turns pull
 * down and pull up into Pager.load calls. refreshOnTab makes a tab change start a pull down.
 * loadPage fetches one page into a list and adapter the caller owns, then ends the pull through
 * finishPull. openGoodsOnTap maps a tapped row to its goods id. categoryTabs and loadCategories
 * build a tabbed pager from a server category list. The calling screen owns the list, adapter and
 * layout; these methods only change them from their callbacks.
 */
package com.tk.gds.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.adapter.GoodListPagerAdapter;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.ShopTabsBean;
import com.tk.gds.bean.ShopTabsChildBean;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/** The wiring the channel lists share: paging on pull, and the tap that opens a Taobao goods. */
public final class ChannelLists {
    /**
     * Called with a 1-based page number. The pull stays open until finishPull runs, so an
     * implementation has to end it on every path, as loadPage does.
     */
    public interface Pager {
        void load(int page);
    }

    /**
     * Maps the adapter position of the tapped row to the goods id that is sent as "num_iid".
     */
    public interface GoodsIds {
        String at(int position);
    }

    /**
     * Builds the fragment for one category. categoryTabs calls it once per category, in the order
     * the server lists them.
     */
    public interface CategoryPage {
        Fragment of(ShopTabsChildBean category);
    }

    /**
     * Receives the category list after a successful reply; it is not called when the reply fails.
     */
    public interface Categories {
        void show(List<ShopTabsChildBean> categories);
    }

    private ChannelLists() {
    }

    /** A pull down loads page 1 again, a pull up the next page. */
    public static void pageOnPull(SmartRefreshLayout layout, final Pager pager) {
        // A one-element array lets both anonymous callbacks change the counter. Each call has its
        // own counter, so two layouts never share a page. Example: after a pull down, two pulls up
        // load pages 2 and then 3, and the next pull down goes back to 1.
        final int[] page = {1};
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the counter here makes the next pull up ask for page 2, whatever was
                // loaded before.
                page[0] = 1;
                pager.load(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pre-increment: the counter holds the last page asked for, so the new page number
                // is the one passed.
                pager.load(++page[0]);
            }
        });
    }

    /** Choosing another tab pulls the list again. */
    public static void refreshOnTab(TabLayout tabs, final SmartRefreshLayout layout) {
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This runs the layout's refresh listener. Where pageOnPull was used on the same
                // layout, the new tab's list loads from page 1.
                layout.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the tab that is already selected does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Loads a page of the url's list ({"data": [...]}): page 1 replaces what the list holds, a later
     * page adds to it; a failure is toasted. The pull ends either way.
     */
    public static <T> void loadPage(final Context context, String url, RequestParams params, final int page, final List<T> list,
                                    final RecyclerView.Adapter<?> adapter, final SmartRefreshLayout layout, TypeToken<Response<List<T>>> type) {
        ApiClient.request(url, params, new JsonCallback<List<T>>(type) {
            @Override
            public void onSuccess(int statusCode, Response<List<T>> response) {
                // The list is cleared before the success check, so a failed page 1 leaves it empty
                // rather than showing the previous rows.
                if (page == 1) list.clear();
                if (response.isSuccess()) list.addAll(response.getData());
                else ToastUtil.show(context, response.getMsg());
                // Both branches notify, because the list may have been cleared even when nothing
                // was added.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                finishPull(layout);
            }
        });
    }

    /** Ends the pull, whichever way it went. */
    public static void finishPull(SmartRefreshLayout layout) {
        // Screens without a pull layout, such as the commission ranking, pass null.
        if (layout == null) return;
        // Both are ended because the caller does not track whether a refresh or a load-more
        // started the request.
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
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /** A tabbed channel (layout activity_channel_tabs): one page per category that the url lists. */
    public static void categoryTabs(final BaseActivity activity, String title, String url, final CategoryPage pages) {
        activity.setContentView(R.layout.activity_channel_tabs);
        ((TextView) activity.findViewById(R.id.tv_title)).setText(title);
        activity.findViewById(R.id.tv_left).setOnClickListener(v -> activity.finish());
        loadCategories(activity, url, cats -> {
            // The reply can arrive while the screen is closing. Returning here keeps fragments
            // from being built on a finishing activity.
            if (activity.isFinishing()) return;
            List<Fragment> fragments = new ArrayList<>();
            // One fragment per category, in list order, so index i of fragments, tabs and cats
            // always means the same category.
            for (ShopTabsChildBean cat : cats) fragments.add(pages.of(cat));
            ViewPager pager = activity.findViewById(R.id.viewpager);
            pager.setAdapter(new GoodListPagerAdapter(activity.getSupportFragmentManager(), fragments));
            TabLayout tabs = activity.findViewById(R.id.tabLayout);
            // setupWithViewPager rebuilds the tabs from the pager, so the names are set after it,
            // one per page.
            tabs.setupWithViewPager(pager);
            for (int i = 0; i < fragments.size(); i++) tabs.getTabAt(i).setText(cats.get(i).getName());
        });
    }

    /** The category list that the url serves ({"list": [...]}); a failure is toasted. */
    public static void loadCategories(final Context context, String url, final Categories callback) {
        ApiClient.request(url, new RequestParams(), new JsonCallback<ShopTabsBean>(new TypeToken<Response<ShopTabsBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<ShopTabsBean> response) {
                // Only the list inside the data object is passed on.
                if (response.isSuccess()) callback.show(response.getData().getList());
                else ToastUtil.show(context, response.getMsg());
            }
        });
    }
}
