/*
 * Shows a tab for each top category, requested as soon as the view is built, and a list of the
 * selected category's top goods. ChannelLists.pageOnPull hands loadGoods the page to fetch.
 * loadGoods reads the selected tab position to pick the category id from cats, so cats and the
 * tabs must stay in the same order. Tapping an item opens the goods by its num_iid through
 * ChannelLists.
 */
package com.tk.gds.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.activity.ChannelLists;
import com.tk.gds.adapter.PHBAdapterList;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseLazyFragment;
import com.tk.gds.bean.PhbBean;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.ShopTabsChildBean;

import java.util.ArrayList;
import java.util.List;

/** The ranking lists: one tab per top category, the best sellers of the chosen one, paged. */
public class PHBFragment extends BaseLazyFragment {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ImageView rightIcon;
    TabLayout tabBarMy;
    private final List<PhbBean> goods = new ArrayList<>();
    /**
     * Tab i shows cats.get(i), and loadGoods relies on that match.
     */
    private final List<ShopTabsChildBean> cats = new ArrayList<>();
    private PHBAdapterList adapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phb, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PHBAdapterList(getActivity(), R.layout.item_jd, goods);
        ChannelLists.openGoodsOnTap(adapter, getActivity(), position -> goods.get(position).getNum_iid());
        recyclerView.setAdapter(adapter);
        ChannelLists.pageOnPull(refreshLayout, this::loadGoods);
        ChannelLists.refreshOnTab(tabBarMy, refreshLayout);
        isPrepared = true;
        // Called here directly, so the categories are requested as soon as the view exists rather
        // than waiting for the page to be shown.
        onLazyLoad();
        return view;
    }

    @Override
    protected void onLazyLoad() {
        ChannelLists.loadCategories(context, ApiUrls.topCatListUrl, categories -> {
            // The reply may come after onDestroyView, when unbind has set tabBarMy to null.
            if (tabBarMy == null) return;
            cats.clear();
            cats.addAll(categories);
            for (ShopTabsChildBean cat : cats) tabBarMy.addTab(tabBarMy.newTab().setText(cat.getName()));
        });
    }

    private void loadGoods(final int page) {
        RequestParams params = new RequestParams();
        int tab = tabBarMy.getSelectedTabPosition();
        // With no tab selected the position is -1, and before the categories arrive cats is empty.
        // In either case the pull is ended without sending a request.
        if (tab < 0 || tab >= cats.size()) {
            ChannelLists.finishPull(refreshLayout);
            return;
        }
        params.put("cat_id", cats.get(tab).getTaobao_cat_id());
        params.put("page", page);
        params.put("page_size", 10);
        // The anonymous TypeToken subclass keeps the full generic type Response<List<PhbBean>> for
        // parsing.
        ChannelLists.loadPage(getActivity(), ApiUrls.tbkTopListUrl, params, page, goods, adapter, refreshLayout, new TypeToken<Response<List<PhbBean>>>() {
        });
    }

    void onViewClicked(View view) {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
