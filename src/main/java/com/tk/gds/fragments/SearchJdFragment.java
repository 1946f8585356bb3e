/*
 * Shows a keyword search of JD goods as a one-column list with pull-to-refresh and load-more
 * paging. A query change or a refresh resets to page 1 and calls loadGoods. Load-more raises
 * pageNumber first. Each load builds a request from keyword, pageNumber, sortField and sortType,
 * runs the call on a new thread, then posts the result back through notifyHandler to update
 * goodsList and the adapter. On failure the page number steps back so the next load-more asks for
 * the same page again. A side icon appears once the list has scrolled past half the screen width.
 */
package com.tk.gds.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.product.ProductSearchResponse;
import app.product.SkuItem;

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
import com.tk.gds.common.ToastUtil;
import com.tk.gds.utils.ScreenUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchJdFragment extends SearchBaseFragment {

    /**
     * Kept as a field because getScrollOffset reads the first visible position from it on every
     * scroll event.
     */
    private GridLayoutManager layoutManager;
    /**
     * Handed to the adapter in initRecyclerView and changed in place by loadGoods, which then
     * calls notifyDataSetChanged; item clicks index into it by adapter position.
     */
    List<SkuItem> goodsList = new ArrayList<>();
    private JDAdapterList adapter;
    /**
     * 1-based page sent as pageIndex; onRefresh sets it to 1, load-more raises it, and a failed
     * load lowers it again.
     */
    private int pageNumber = 1;
    /**
     * Set after each successful load to whether that page returned any items, so only an empty
     * page stops load-more; a short page, such as 4 items of 10, still leaves it true.
     */
    private boolean hasMore = true;
    /**
     * Sort name sent with each request; it stays "commissionShare" until onSortSelected picks one
     * of the known labels.
     */
    private String sortField = "commissionShare";
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * fragment. loadGoods posts Runnables to it from its worker thread, and those run directly
     * without passing through handleMessage, which only runs for sent messages.
     */
    private Handler notifyHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            adapter.notifyDataSetChanged();
            super.handleMessage(message);
        }
    };

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    /**
     * All three views are filled by ButterKnife.bind in onCreateView and set to null again on
     * unbind, which is why the load callback checks refreshLayout before touching it.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void setDefaultSort() {
        // Direction passed to setSort in loadGoods until a sort label changes it.
        sortType = "desc";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_jd, container, false);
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
        // A new query starts a load only while on page 1; after load-more has raised pageNumber,
        // no load starts from here.
        if (pageNumber == 1){
            loadGoods();
        }

    }

    /**
     * Choosing a label flips the direction from whatever sortType already holds, even when that
     * value came from another label. From the default "desc", 价格/销量/佣金比例 give "asc" and 综合
     * gives "asc" too, because 综合 tests for "desc" instead.
     */
    @Override
    public void onSortSelected(String value) {
        super.onSortSelected(value);
        // Any label other than these four leaves sortField and sortType as they were.
        if (value.equals("价格")){
            sortField = "price";
            if (sortType.equals("asc")){
                sortType = "desc";
            }else {
                sortType = "asc";
            }

        }else if (value.equals("销量")) {
            sortField = "inOrderCount30Days";
            if (sortType.equals("asc")){
                sortType = "desc";
            }else {
                sortType = "asc";
            }
        }else if (value.equals("佣金比例")) {
            sortField = "commission";
            if (sortType.equals("asc")){
                sortType = "desc";
            }else {
                sortType = "asc";
            }
        }
        else if (value.equals("综合")) {
            sortField = "inOrderCount30Days";
            if (sortType.equals("desc")){
                sortType = "asc";
            }else {
                sortType = "desc";
            }
        }
    }
    @Override
    public void stopRefreshing(){
        // Starts the layout's automatic refresh, which reaches onRefresh in initListeners and so
        // reloads page 1.
        refreshLayout.autoRefresh();
    }
    private void initRecyclerView() {
        adapter = new JDAdapterList(getContext(), R.layout.item_jd, goodsList);
        // A grid with a span count of 1, so items stack in a single column.
        layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int screenWidth = ScreenUtils.getScreenWidth(getActivity());
                // The estimated vertical offset is compared with half the screen width. On a
                // 1080-pixel-wide screen the icon appears at 540 pixels of scroll and hides again
                // below that.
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
                // onLoadMore() moves to the next page only while hasMore is set. Otherwise it shows the
                // no-more-data message.
                if (hasMore){
                    pageNumber += 1;
                    loadGoods();
                }else {
                    showMessage("没有更多数据了");
                    refreshLayout.finishLoadMore(1000);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // onRefresh() restarts from page 1 and re-enables paging.
                pageNumber = 1;
                hasMore = true;
                loadGoods();
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position comes from the adapter and is used directly as an index into goodsList.
                SkuItem goods = goodsList.get(position);
                if (goods != null){
                    Intent intent = new Intent(getActivity(), JdDetailsActivity.class);
                    // The item goes into a Bundle under "goods", and that Bundle is itself stored
                    // as the "goods" extra. The receiver must read the Bundle first and then the
                    // serialized SkuItem from it.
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
    // Approximate scroll distance, assuming all items have the same height
    public long getScrollOffset() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChild = layoutManager.findViewByPosition(position);
        if (firstVisibleChild == null) {
            return 0;
        }
        int itemHeight = firstVisibleChild.getHeight();
        // Example: first visible item at position 3, 200 pixels tall, with its top 50 pixels above
        // the list edge (getTop() is -50), gives 3 * 200 + 50 = 650.
        return (position) * itemHeight - firstVisibleChild.getTop();
    }

    /** The JD goods search by keyword, as JdFragment queries a category; an empty result shows the empty toast. */
    private void loadGoods() {
        // A new client and request are built on every call.
        final c_2 client = new a_2("https://router.jd.com/api", "", "YOUR_APP_KEY", "YOUR_APP_SECRET");
        final c.a.a.a.a.a.b_2 request = new c.a.a.a.a.a.b_2();
        c.a.a.a.a.a.a_2 goodsReqDTO = new c.a.a.a.a.a.a_2();
        goodsReqDTO.setKeyword(keyword);
        // Page size is fixed at 10. pageNumber, sortField and sortType are copied into the request
        // now, on the calling thread, so later changes do not affect a request already built.
        goodsReqDTO.setPageSize(10);
        goodsReqDTO.setPageIndex(pageNumber);
        goodsReqDTO.setSortName(sortField);
        goodsReqDTO.setSort(sortType);
        request.setGoodsReqDTO(goodsReqDTO);
        // The call blocks, so it runs on a new thread; every list and view change is posted back
        // through notifyHandler instead of being made here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ProductSearchResponse response = client.a(request);
                    notifyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // refreshLayout is null once the view has been unbound; the result is
                            // then dropped.
                            if (refreshLayout == null) return;
                            // pageNumber is read when this Runnable runs, not when the request was
                            // built; page 1 replaces the list and finishes the refresh, later
                            // pages append and finish load-more.
                            if (pageNumber == 1) {
                                goodsList.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            // Example: page 2 returning 6 items keeps hasMore true and appends all
                            // 6; a page whose data is null or empty sets it false and appends
                            // nothing.
                            hasMore = response.getData() != null && response.getData().length > 0;
                            if (hasMore) goodsList.addAll(Arrays.asList(response.getData()));
                            if (goodsList.isEmpty()) showEmptyToast(keyword);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (d_2 exception) {
                    exception.printStackTrace();
                    notifyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Stepping back keeps the next load-more on the page that failed. A
                            // failure on page 3 leaves pageNumber at 2, so load-more asks for 3
                            // again; page 1 is never lowered.
                            if (pageNumber > 1) pageNumber -= 1;
                            ChannelLists.finishPull(refreshLayout);
                            showMessage("加载失败");
                        }
                    });
                }
            }
        }).start();
    }

    private void showEmptyToast(String query){

        // This Handler is created on the thread running the method, here notifyHandler's thread,
        // and the toast shows 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(getActivity(),"暂无数据");
            }
        },1000);

    }
}
