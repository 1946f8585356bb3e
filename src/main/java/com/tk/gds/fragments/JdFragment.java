/*
 * Shows a paged, sortable product list from a remote search in a one-column RecyclerView, with
 * pull-to-refresh and load-more. Refresh and load-more set pageNumber and call loadGoods.
 * loadGoods builds a request from pid, userId and the current sort, runs it on a new thread, and
 * posts the result back through handler into goodsList, the list the adapter displays. The sort
 * tabs change sortName and sortOrder and start a refresh, and onLazyLoad starts the first one.
 * hasMore is cleared when a page comes back empty and is set again only by a refresh.
 */
package com.tk.gds.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import c.a.a.a.a.a.b_2;
import app.product.SkuItem;

import com.google.gson.Gson;
import com.jd.b.a.a.a_2;
import com.jd.b.a.a.c_2;
import com.jd.b.a.a.d_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tk.gds.R;
import com.tk.gds.activity.ChannelLists;
import com.tk.gds.activity.JdDetailsActivity;
import com.tk.gds.adapter.JDAdapterList;
import com.tk.gds.base.BaseLazyFragment;
import com.tk.gds.utils.DrawableCenterTextView;
import com.tk.gds.utils.ScreenUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class JdFragment extends BaseLazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    private GridLayoutManager layoutManager;
    private JDAdapterList adapter;
    /**
     * The adapter is built over this same list instance, so loads change it in place and then
     * notify the adapter instead of replacing it.
     */
    List<SkuItem> goodsList = new ArrayList<>();
    /**
     * One-based page index; load-more raises it before loading, and a failed load lowers it again.
     */
    private int pageNumber = 1;
    private boolean hasMore = true;
    @BindView(R.id.jiage_st)
    DrawableCenterTextView jiageSt;
    @BindView(R.id.xiaoliang_st)
    DrawableCenterTextView xiaoliangSt;
    @BindView(R.id.yongjin_st)
    DrawableCenterTextView yongjinSt;
    @BindView(R.id.tuiguang_st)
    DrawableCenterTextView tuiguangSt;
    private String pid;
    private TextView[] tabViews;
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdd, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initViews must run first because initListeners attaches a listener to adapter, which
        // initViews creates.
        initViews();
        initListeners();
        isPrepared = true;
        return view;
    }

    private void initViews() {
        Bundle bundle = getArguments();
        // loadGoods reads both values, so the fragment needs arguments with "pid" and "us_id";
        // without a bundle both stay null.
        if (bundle != null){
            pid = bundle.getString("pid");
            userId = bundle.getString("us_id");
        }
        yongjinSt.setText("奖");
        tuiguangSt.setVisibility(View.GONE);
        //底部3个TextView数组
        tabViews = new TextView[]{jiageSt, xiaoliangSt, yongjinSt};

        adapter = new JDAdapterList(getActivity(),R.layout.item_jd,goodsList);
        // A one-column vertical grid lays out as a plain list; getScrollDistance relies on
        // layoutManager to find the first visible row.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑动超过半屏时显示回到顶部按钮
                int space = ScreenUtils.getScreenHeight(getActivity())/2;
                if (getScrollDistance() >= space) {
                    rightIcon.setVisibility(View.VISIBLE);
                } else {
                    rightIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initListeners() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1 and turns paging back on; loadGoods then
                // clears goodsList when the result arrives.
                pageNumber = 1;
                hasMore = true;
                loadGoods();
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page only advances while more data is expected. Otherwise the user gets a
                // message and finishLoadMore(1000) is called on the layout.
                if (hasMore){
                    pageNumber++;
                    loadGoods();
                }else {
                    showMessage("没有更多数据了");
                    refreshlayout.finishLoadMore(1000);
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes goodsList directly because the adapter shows that same list.
                SkuItem item = goodsList.get(position);
                if (item != null) {
                    Intent goodIntent = new Intent(context, JdDetailsActivity.class);
                    Bundle bundle = new Bundle();

                    // The item goes into a Bundle under "goods", and that Bundle goes into the
                    // Intent under "goods" too, so the receiving activity must read the Bundle
                    // extra first and then the serializable from it.
                    bundle.putSerializable("goods", item);
                    goodIntent.putExtra("goods", bundle);
                    startActivity(goodIntent);
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }
    /**
     * 计算recyclerview滑动距离
     */
    public long getScrollDistance() {
        // 第一个可见的view的位置
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        // 第一个可见的view
        View firstVisiableChildView = layoutManager.findViewByPosition(firstItemPosition);
        // 列表为空时没有可见的view
        if (firstVisiableChildView == null) {
            return 0;
        }
        // Item的高度
        int itemHeight = firstVisiableChildView.getHeight();
        //第一个view的上边缘
        int firstTop = firstVisiableChildView.getTop();
        // Every row above is taken to be as tall as the first visible one. For example, position 3
        // with height 200 and top -50 gives 3 * 200 - (-50) = 650.
        return firstItemPosition * itemHeight - firstTop;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder from onCreateView nulls the bound view fields; calling it a second time
        // throws.
        unbinder.unbind();
    }

    @Override
    protected void onLazyLoad() {
        // autoRefresh leads to onRefresh above, so the first lazy load is a page-1 load.
        refreshLayout.autoRefresh();
    }

    Gson gson = new Gson();
    private void loadGoods(){
        // A new client and request are built for every page.
        c_2 client = new a_2("https://router.jd.com/api", "",
                "YOUR_APP_KEY", "YOUR_APP_SECRET");
        b_2 request = new b_2();
        c.a.a.a.a.a.a_2 goodsReqDTO = new c.a.a.a.a.a.a_2();
        // Asks for six items from page pageNumber, ordered by the current sortName and sortOrder,
        // with the fixed filter values set below.
        goodsReqDTO.setPageSize(6);
        goodsReqDTO.setPageIndex(pageNumber);
        goodsReqDTO.setIsCoupon(1);
        goodsReqDTO.setIsHot(0);
        goodsReqDTO.setOwner("p");
        goodsReqDTO.setSortName(sortName);
        goodsReqDTO.setSort(sortOrder);
        goodsReqDTO.setPricefrom((double) 30);
        // "4", "5" and "6" put pid into cid2; every other userId, "0" included, puts it into cid1.
        // pid must parse as a long, or Long.valueOf throws before any thread starts.
        if (userId.equals("4") || userId.equals("5") || userId.equals("6")){
            goodsReqDTO.setCid2(Long.valueOf(pid));
        }else if (userId.equals("0")){
            goodsReqDTO.setCid1(Long.valueOf(pid));
        }else {
            goodsReqDTO.setCid1(Long.valueOf(pid));
        }

        request.setGoodsReqDTO(goodsReqDTO);

       // The request runs on its own thread, and the list update and adapter refresh are passed
       // back through handler.
       new Thread(new Runnable() {
           @Override
           public void run() {
               try{
                   final app.product.ProductSearchResponse response = client.a(request);
                   handler.post(new Runnable() {
                       @Override
                       public void run() {
                           // Page 1 replaces the list, so it is cleared on the main thread just
                           // before the new items are added.
                           if (pageNumber == 1){
                               goodsList.clear();
                               // refreshLayout is null once the view has been unbound, and the
                               // result can arrive after onDestroyView.
                               if (refreshLayout != null){
                                   refreshLayout.finishRefresh();
                               }
                           }else {
                               if (refreshLayout != null) {
                                   refreshLayout.finishLoadMore();
                               }
                           }
                           // Null data or an empty array stops paging; the adapter is still notified.
                           if (response.getData() == null){
                               hasMore = false;
                               adapter.notifyDataSetChanged();
                               return;
                           }
                           if (!(response.getData().length>0)){
                               hasMore = false;
                           }
                           // Items are added in response order after the ones already loaded.
                           for (int i = 0; i < response.getData().length; i++) {
                               goodsList.add(response.getData()[i]);
                           }
                           adapter.notifyDataSetChanged();
                       }
                   });
               } catch (d_2 exception) {
                   exception.printStackTrace();
                   handler.post(new Runnable() {
                       @Override
                       public void run() {
                           // Undoing the increment makes the next load-more ask for the same page:
                           // if page 3 fails, pageNumber returns to 2, and the next load-more
                           // requests 3 again. Page 1 is never lowered.
                           if (pageNumber > 1) pageNumber--;
                           ChannelLists.finishPull(refreshLayout);
                       }
                   });
               }
           }
       }).start();

    }
    /**
     * A Handler built without a Looper uses the looper of the thread constructing the fragment, so
     * the posted work runs there.
     */
    private Handler handler = new Handler();

    /**
     * Until a sort tab is tapped, sortName is empty and sortOrder is "desc"; each tab sets both
     * before refreshing, so the page-1 request uses the new order.
     */
    private String sortName = "";
    private String sortOrder = "desc";

    @OnClick({R.id.jiage_st, R.id.right_icon, R.id.xiaoliang_st, R.id.yongjin_st})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jiage_st:
                sortName = "price";
                sortOrder = "asc";
                // autoRefresh leads to onRefresh, which resets to page 1, so the list reloads from
                // the start in the new order.
                refreshLayout.autoRefresh();
                highlightTab(0);
                break;
            case R.id.right_icon:
                // The smooth scroll runs on a later pass of the RecyclerView's message loop, and
                // the icon hides itself once the estimated offset drops below half a screen.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(0);
                    }
                });
                break;
            case R.id.xiaoliang_st:
                sortOrder = "desc";
                sortName = "inOrderCount30Days";
                refreshLayout.autoRefresh();
                highlightTab(1);
                break;
            case R.id.yongjin_st:
                sortOrder = "desc";
                sortName = "commission";
                refreshLayout.autoRefresh();
                highlightTab(2);
                break;
        }
    }
    /**
     * position must be 0, 1 or 2, the index of jiageSt, xiaoliangSt or yongjinSt in tabViews;
     * tuiguangSt is hidden and is not in the array.
     */
    private void highlightTab(int position) {
        //底部三个按钮的颜色先全部置为黑色
        for (TextView tab : tabViews) {
            tab.setTextColor(getResources().getColor(R.color.black));
        }
        //点击位置的按钮的颜色变为红色
        tabViews[position].setTextColor(getResources().getColor(R.color.red1));
    }
}
