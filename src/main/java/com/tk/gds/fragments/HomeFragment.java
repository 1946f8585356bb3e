/*
 * Builds the home screen as one vertical list: a header with the search title and a paged icon
 * grid, followed by the goods adapter's category tab row and its ViewPager of GoodListFragment
 * pages. onCreateView binds the views, initRecycler builds the header and requests the icon
 * modules, and lazyLoad requests the category tabs. When the tabs arrive, one GoodListFragment is
 * made per tab and handed to goodAdapter, and after a delay the outer tabBar is bound to the
 * adapter's ViewPager. A scroll listener compares screen Y positions to show sticky copies of the
 * header background and tab row, and to switch touch interception between the outer list and the
 * inner pages. Pull-to-refresh and load-more are routed by currentTab and share the page, loadMode
 * and hasMore fields.
 */
package com.tk.gds.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tk.gds.R;
import com.tk.gds.activity.BaoYouActivity;
import com.tk.gds.activity.CommissionPhbActivity;
import com.tk.gds.activity.DailyBonusActivity;
import com.tk.gds.activity.DouActivity;
import com.tk.gds.activity.JdActivity;
import com.tk.gds.activity.NewClassActivity;
import com.tk.gds.activity.PHBActivity;
import com.tk.gds.activity.PddActivity;
import com.tk.gds.activity.PinPaiActivity;
import com.tk.gds.activity.QdActivity;
import com.tk.gds.activity.SearchActivity;
import com.tk.gds.activity.SysMessageActivity;
import com.tk.gds.activity.WebViewActivity;
import com.tk.gds.activity.WebViewActivity3;
import com.tk.gds.activity.ZeroBuyActivity;
import com.tk.gds.adapter.HomeIconAdapter;
import com.tk.gds.adapter.HomeRecyclerGoodAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.base.BaseLazyFragment;
import com.tk.gds.bean.BannerBean;
import com.tk.gds.bean.HaoDanBean;
import com.tk.gds.bean.MessageCenterBean;
import com.tk.gds.bean.PddClient;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.SetBean;
import com.tk.gds.bean.ShopTabsBean;
import com.tk.gds.bean.ShopTabsChildBean;
import com.tk.gds.bean.TaobaoGuestBean;
import com.tk.gds.bean.TodayHighlightsBean2;
import com.tk.gds.common.SpHelper;
import com.tk.gds.widget.OutRecyclerView;
import com.tk.gds.widget.WrapContentHeightViewPager;
import com.tk.gds.widget.indicator.MagicIndicator;
import com.tk.gds.widget.indicator.MagicIndicatorBinder;
import com.tk.gds.widget.indicator.buildins.UIUtil;
import com.tk.gds.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.tk.gds.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.tk.gds.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.tk.gds.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.tk.gds.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.tk.gds.widget.indicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that clicks on the header's title view, and any other view given
 * this listener, go through the single switch in onClick.
 */
public class HomeFragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Static cache filled by getInstance; a fragment built with the public constructor is not
     * stored here.
     */
    public static HomeFragment instance;

    private View rootView;
    private RecyclerView homeGrid;
    private RadioGroup pageGroup;
    private HomeIconAdapter iconAdapter;
    private HomeRecyclerGoodAdapter goodAdapter;
    private HeaderAndFooterWrapper headerWrapper;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.bg_head2)
    RelativeLayout bgHead2;

    @BindView(R.id.home_recyclerView)
    OutRecyclerView homeRecyclerView;

    TextView titleView;
    MagicIndicator stickyTabBar;
    @BindView(R.id.magic_item)
    LinearLayout magic_item;
    LinearLayout stickyTabLayout;
    RelativeLayout headerBg;
    ImageView lineIndicator, lineBgIndicator;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tabBar)
    MagicIndicator tabBar;
    /**
     * Shared tab data: the navigator reads its size and names, refreshCurrentTab indexes it, and
     * the single ShopTabsBean in tabs holds this same list object, so changing it changes the
     * adapter's data.
     */
    private List<ShopTabsChildBean> tabChildren = new ArrayList<>();
    private List<ShopTabsBean> tabs = new ArrayList<>();
    private boolean isFirstLoad = true;
    /**
     * Paging cursor for loadHighlights: sent as min_id on each request and replaced by the min_id
     * the server returns.
     */
    private String minId = "";
    private List<TodayHighlightsBean2> highlights = new ArrayList<>();

    private String channelId;
    private String sortField;

    /**
     * Page counter for load-more; onRefresh resets it to 1 and onLoadMore raises it before each
     * request.
     */
    private int page = 1;
    private int loadMode = 0;//loadMode    0 加载更多    1 刷新
    private boolean hasMore = true;

    /**
     * Items collected across loadHighlights pages; cleared only when minId equals "1" at the time
     * a response is handled.
     */
    List<HaoDanBean> haoDanList = new ArrayList<>();
    private List<BannerBean> topBanners = new ArrayList<>();
    private List<BannerBean> sideBanners = new ArrayList<>();
    private List<MessageCenterBean.MessageCenterChildBean> messages = new ArrayList<>();
    /**
     * Backing list of iconAdapter, so a click position indexes straight into it; loadModules fills
     * it.
     */
    private List<SetBean.Item> moduleItems = new ArrayList<>();
    /**
     * Holds one page per entry of tabChildren, in the same order, which is why refreshCurrentTab
     * can use one index for both lists.
     */
    private List<GoodListFragment> goodFragments = new ArrayList<>();
    private String sortOrder = "";

    private int currentTab = 0;
    /**
     * Index of the tab whose name loadShopTabs also saves under search_name in preferences.
     */
    private int searchTabIndex = 0;
    List<TaobaoGuestBean.TaobaoGuesChildtBean> guessItems = new ArrayList<>();
    /**
     * Always formats with two decimals, for example 3.5 becomes "3.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * Creates the fragment on the first call and returns that same object on every later call
     * until instance is reassigned.
     */
    public static HomeFragment getInstance() {
        if (instance == null)
            instance = new HomeFragment();
        return instance;
    }

    /**
     * loadHighlights sets this to false when a page comes back empty, so the next load-more shows
     * the no-more-data toast instead of requesting again.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    private Gson gson = new Gson();

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before bgHead2 and magic_item are used, since those fields are
        // filled by the bind.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        // measure(0, 0) passes an UNSPECIFIED spec in both directions, so these views get measured
        // sizes before the first layout pass.
        bgHead2.measure(0, 0);
        magic_item.measure(0, 0);
        // Draws the sticky tab row above the list so it can cover the scrolled content.
        magic_item.bringToFront();
        // initRecycler has to come first: initListeners uses homeGrid and headerBg, which are only
        // assigned while the header is built.
        initRecycler();
        initListeners();
        // lazyLoad only requests the tabs when isPrepared is true, so the flag is set just before
        // the call.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    /**
     * Builds the outer list and its header, wires the icon grid and its click routing, starts the
     * module request, and wraps goodAdapter so the header sits at position 0.
     */
    private void initRecycler() {
        goodAdapter = new HomeRecyclerGoodAdapter(getActivity(), R.layout.today_highlights_item, tabs, getChildFragmentManager());
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeRecyclerView.setLayoutManager(layoutManager);
        homeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        homeRecyclerView.setNestedScrollingEnabled(true);
        homeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The header is inflated with no parent, so the root's layout attributes are dropped; the
        // explicit LayoutParams below give it full width and wrap-content height instead.
        View header = getLayoutInflater().inflate(R.layout.home_tab_layout, null);
        titleView = header.findViewById(R.id.tv_title_content);
        titleView.setOnClickListener(this);
        stickyTabBar = header.findViewById(R.id.tabBar2);
        stickyTabLayout = header.findViewById(R.id.magic_item2);
        lineIndicator = header.findViewById(R.id.mLine);
        lineBgIndicator = header.findViewById(R.id.mLineBg);
        header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        headerBg = header.findViewById(R.id.bg_head);
        homeGrid = header.findViewById(R.id.home_grid);
        // Two rows by five columns, so each grid page holds ten icons, matching the divide-by-ten
        // page count in loadModules.
        PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(2, 5, 1);
        pagerGridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            // 切换页时同步选中页码指示
            @Override
            public void onPageSelect(int pageIndex) {
                // check(pageIndex) selects the right dot because loadModules gives each
                // RadioButton an id equal to its page index.
                pageGroup.check(pageIndex);
            }

            @Override
            public void onPageSizeChanged(int pageCount) {
            }
        });
        // pageGroup is assigned after the page listener is set; this works because the listener
        // only fires once the grid has items and pages.
        pageGroup = header.findViewById(R.id.page_rg);
        // INVISIBLE rather than GONE, so the dot row keeps its space in the header.
        pageGroup.setVisibility(View.INVISIBLE);
        pagerGridLayoutManager.setChangeSelectInScrolling(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeGrid.setLayoutManager(pagerGridLayoutManager);
        // The adapter shares moduleItems, so loadModules only needs notifyDataSetChanged after
        // adding items.
        iconAdapter = new HomeIconAdapter(mContext, R.layout.service_home_grid_item, moduleItems);
        homeGrid.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Routing goes by the module id from the server, not by grid position; an id with
                // no case, such as "12" or "18", does nothing.
                String id = moduleItems.get(position).id;
                switch (id) {
                    // Ids 1 to 5, 7, 9 and 19 all open the same list screen and differ only in the
                    // "type" extra they pass.
                    case "1":
                        startActivity(new Intent(getActivity(), BaoYouActivity.class).putExtra("type", "20"));
                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), BaoYouActivity.class).putExtra("type", "9"));
                        break;
                    case "3":
                        startActivity(new Intent(getActivity(), BaoYouActivity.class).putExtra("type", "2"));
                        break;
                    case "4":
                        startActivity(new Intent(getActivity(), BaoYouActivity.class).putExtra("type", "5"));
                        break;
                    case "5":
                        startActivity(new Intent(getActivity(), BaoYouActivity.class).putExtra("type", "4"));
                        break;
                    case "6":
                        // Cases 6, 20, 22, 25 and 26 open a fixed external page in
                        // WebViewActivity3 with an empty title.
                        Intent intent6 = new Intent(mContext, WebViewActivity3.class);
                        intent6.putExtra("title", "");
                        intent6.putExtra("url", "https://chaoshi.tmall.com/?targetPage=index");
                        startActivity(intent6);
                        break;
                    case "7":
                        startActivity(new Intent(getActivity(), BaoYouActivity.class).putExtra("type", "1"));
                        break;
                    case "8":
                        openActivity(PHBActivity.class);
                        break;
                    case "9":
                        startActivity(new Intent(getActivity(), BaoYouActivity.class).putExtra("type", "22"));
                        break;
                    case "10":
                        openActivity(PddActivity.class);
                        break;
                    case "11":
                        openActivity(JdActivity.class);
                        break;
                    case "13":
                        openActivity(NewClassActivity.class);
                        break;
                    case "14":
                        Intent intent14 = new Intent(mContext, WebViewActivity.class);
                        intent14.putExtra("title", "");
                        // The page address is the API base URL plus the uid stored in preferences,
                        // falling back to an empty uid when none is saved.
                        intent14.putExtra("url", ApiUrls.baseUrl + "/wap.php/Rookie/index/uid/" + SpHelper.getString(mContext, "uid", ""));
                        startActivity(intent14);
                        break;
                    case "15":
                        openActivity(ZeroBuyActivity.class);
                        break;
                    case "16":
                        // This id sends a request right away instead of opening a screen;
                        // receiveBonus opens the result screen itself.
                        receiveBonus();
                        break;
                    case "17":
                        openActivity(DailyBonusActivity.class);
                        break;
                    case "19":
                        startActivity(new Intent(getActivity(), BaoYouActivity.class).putExtra("type", "23"));
                        break;
                    case "20":
                        Intent intent20 = new Intent(mContext, WebViewActivity3.class);
                        intent20.putExtra("title", "");
                        intent20.putExtra("url", "https://pages.tmall.com/wow/jinkou/act/zhiyingchaoshi?from=zebra:offline");
                        startActivity(intent20);
                        break;
                    case "21":
                        openActivity(PinPaiActivity.class);
                        break;
                    case "22":
                        Intent intent22 = new Intent(mContext, WebViewActivity3.class);
                        intent22.putExtra("title", "");
                        intent22.putExtra("url", "http://www.quanmama.com/t/couponExport/couponList.aspx?categoryid=5475");
                        startActivity(intent22);
                        break;
                    case "23":
                        Intent intent23 = new Intent(mContext, DailyBonusActivity.class);
                        startActivity(intent23);
                        break;
                    case "24":
                        Intent intent24 = new Intent(mContext, CommissionPhbActivity.class);
                        startActivity(intent24);
                        break;
                    case "25":
                        Intent intent25 = new Intent(mContext, WebViewActivity3.class);
                        intent25.putExtra("title", "");
                        intent25.putExtra("url", "https://meizhuang.tmall.com");
                        startActivity(intent25);
                        break;
                    case "26":
                        Intent intent26 = new Intent(mContext, WebViewActivity3.class);
                        intent26.putExtra("title", "");
                        intent26.putExtra("url", "https://h5.m.taobao.com/trip/wx-random-door/index/index.html");
                        startActivity(intent26);
                        break;
                    case "27":
                        Bundle bundle = new Bundle();
                        bundle.putString("", "0");
                        openActivity(DouActivity.class, bundle);
                        break;

                }
            }

            @Override

            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        // The module request is asynchronous, so the icons and page dots are added after the
        // header is already attached.
        loadModules();
        // Position 0 of the outer list is now the header, so goodAdapter's items move down by one,
        // and data changes are signalled on headerWrapper rather than on goodAdapter.
        headerWrapper = new HeaderAndFooterWrapper<>(goodAdapter);
        headerWrapper.addHeaderView(header);
        homeRecyclerView.setAdapter(headerWrapper);
    }

    /**
     * The scroll listener in initListeners turns this off once the ViewPager's top reaches the
     * bottom of the sticky tab row, so the inner page lists take over vertical scrolling.
     */
    public void setInterceptEnabled(boolean interceptEnabled) {
        homeRecyclerView.setNeedIntercept(interceptEnabled);
    }

    /**
     * Connects refresh and load-more to the current tab and installs the scroll listener that
     * drives the sticky views and touch interception.
     */
    private void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Tab 0 reloads through the visible GoodListFragment and tab 1 through
                // loadHighlights; any other currentTab value is ignored.
                switch (currentTab) {
                    case 0:
                        if (hasMore) {
                            loadMode = 0;
                            // The page is raised before the request is sent, so the request asks
                            // for the next page.
                            page += 1;
                            refreshCurrentTab();
                        } else {
                            showToast("没有更多数据了");
                            // Puts the refresh layout into its no-more-data state instead of
                            // starting a request.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 1:
                        if (hasMore) {
                            loadMode = 0;
                            page += 1;
                            loadHighlights(channelId, "", sortField);
                        } else {
                            showToast("没有更多数据了");
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        break;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page and hasMore before dispatching lets load-more work again after an
                // empty page ended it.
                page = 1;
                hasMore = true;
                switch (currentTab) {
                    case 0:
                        // loadMode 1 marks a refresh, while onLoadMore sets 0.
                        loadMode = 1;
                        refreshCurrentTab();
                        break;
                    case 1:
                        loadMode = 1;
                        loadHighlights(channelId, "", sortField);
                        break;
                }
            }
        });

        homeGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //导航栏吸顶监听
        homeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int[] location1 = new int[2];
                // headerBg's top on screen is compared with bgHead2's top; for example, with
                // bgHead2 at Y 72, the copy shows once headerBg has scrolled up to 72 or less and
                // hides again when it drops below.
                headerBg.getLocationOnScreen(location1);
                int bannerHeight = location1[1];

                int[] location2 = new int[2];
                bgHead2.getLocationOnScreen(location2);
                int bgHeadHeight = location2[1];
                if (bannerHeight <= bgHeadHeight) {
                    bgHead2.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps bgHead2 laid out, so its screen position
                    // stays a valid reference on the next scroll.
                    bgHead2.setVisibility(View.INVISIBLE);
                }
                MagicIndicator magicIndicator = goodAdapter.getIndicator();
                // The adapter's indicator is null until goodAdapter has bound its tab row, and in
                // that case the sticky tab and interception logic is skipped.
                if (magicIndicator == null) return;
                int[] location = new int[2];
                magicIndicator.getLocationOnScreen(location);
                int adapterMagicIndicatorScreenY = location[1];
                int[] location3 = new int[2];
                magic_item.getLocationOnScreen(location3);
                int headerMagicIndicatorAdapterScreenY = location3[1];
                //吸顶导航栏视图显示和隐藏
                if (adapterMagicIndicatorScreenY <= headerMagicIndicatorAdapterScreenY) {
                    magic_item.setVisibility(View.VISIBLE);
                } else {
                    magic_item.setVisibility(View.INVISIBLE);
                }

                View stickMagicItemAdapterView = goodAdapter.getMagicItemView();
                WrapContentHeightViewPager mViewPager = goodAdapter.getViewPager();
                goodAdapter.getScreenY();

                if (stickMagicItemAdapterView != null && mViewPager != null) {
                    int stickMagicItemAdapterViewScreenY = getScreenY(stickMagicItemAdapterView);
                    //吸顶导航栏底部Y坐标
                    int magicItemAdapterBottomY = headerMagicIndicatorAdapterScreenY + stickMagicItemAdapterView.getHeight();
                    //ViewPager的Y坐标
                    int viewPagerY = getScreenY(mViewPager);

                    Log.d("viewPagerY === ", viewPagerY + ", magicItemAdapterBottomY = " + magicItemAdapterBottomY);
                    if (viewPagerY <= magicItemAdapterBottomY) {
                        setInterceptEnabled(false);
                    } else {
                        setInterceptEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Returns the view's top on screen in pixels, or 0 for a null view.
     */
    public int getScreenY(View view) {
        if (view == null) {
            return 0;
        }
        int[] l = new int[2];
        view.getLocationOnScreen(l);
        return l[1];
    }

    /**
     * Asks the visible goods page to reload, passing it the name of the tab at the adapter's
     * current position; with no pages yet it does nothing.
     */
    public void refreshCurrentTab() {
        if (goodFragments.size() != 0) {
            // This local is the adapter's page index and hides the currentTab field that decides
            // the refresh route.
            int currentTab = goodAdapter.getCurrentPosition();
            goodFragments.get(currentTab).loadHomeGoodList(tabChildren.get(currentTab).getName());
        } else {
            return;
        }
    }

    /**
     * 领取新年红包
     */
    private void receiveBonus() {
        // Seconds since the epoch, so 12345678 ms becomes "12345".
        String timeStamp1 = String.valueOf(System.currentTimeMillis() / 1000);
        RequestParams params = new RequestParams();
        params.put("data_type", PddClient.data_type);
        params.put("version", PddClient.version);
        params.put("timestamp", timeStamp1);
        params.put("token", SpHelper.getString(mContext, "token", ""));
        params.put("type", "hkx.UserBalanceRecord.receiveBonus");
        // The signature map repeats the five request fields, so the sign covers exactly what is
        // sent; a field added to only one of the two changes what is signed.
        Map<String, String> Sign = new HashMap<>();
        Sign.put("data_type", PddClient.data_type);
        Sign.put("version", PddClient.version);
        Sign.put("timestamp", timeStamp1);
        Sign.put("token", SpHelper.getString(mContext, "token", ""));
        Sign.put("type", "hkx.UserBalanceRecord.receiveBonus");
        // sign is computed over the other fields and then added, so it is not part of its own
        // input.
        params.put("sign", PddClient.getSign1(Sign));
        ApiClient.request(ApiUrls.receiveBonusUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading view is shown on start and hidden in onFinish, which runs after both
                // success and failure.
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    String mess = jsonObject.optString("msg");
                    Intent intent4 = new Intent(mContext, QdActivity.class);
                    // The result screen always opens on a parseable reply, but a reply without
                    // money makes getString throw, the exception is caught, and no screen opens.
                    intent4.putExtra("money", jsonObject.getString("money"));
                    // The hongbao flag is stored before the code is checked, so it is set even
                    // when the server returns an error message.
                    SpHelper.put(mContext, "hongbao", 1);
                    // Code 0 shows a fixed message; any other code passes the server's msg to the
                    // result screen.
                    if (code == 0) {
                        intent4.putExtra("mess", "新年红包已存至余额~");
                    } else {
                        intent4.putExtra("mess", mess);

                    }
                    startActivity(intent4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

	@Override
	protected void lazyLoad() {
        if(isPrepared){
            loadShopTabs();
        }
	}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Within this class only titleView registers this listener; the other ids are handled only
        // if their views are given this fragment as listener.
        switch (v.getId()) {
            case R.id.ll_home_one:
                openActivity(ZeroBuyActivity.class);
                break;
            case R.id.ll_home_two:
                openActivity(PHBActivity.class);
                break;
            case R.id.ll_home_three:
                Intent intent = new Intent(getActivity(), BaoYouActivity.class);
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            case R.id.ll_home_four:
                Intent intent4 = new Intent(getActivity(), BaoYouActivity.class);
                intent4.putExtra("type", "22");
                startActivity(intent4);
                break;

            case R.id.ll_home_five:
                Intent intent5 = new Intent(getActivity(), BaoYouActivity.class);
                intent5.putExtra("type", "2");
                startActivity(intent5);
                break;

            case R.id.ll_home_six:
                Intent intent6 = new Intent(getActivity(), BaoYouActivity.class);
                intent6.putExtra("type", "1");
                startActivity(intent6);
                break;
            case R.id.tv_right:
                openActivity(SysMessageActivity.class);
                break;
            case R.id.tv_title_content:
                openActivity(SearchActivity.class);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void startWithExtra(String from, String to, Serializable data, Intent intent) {
        super.startWithExtra(from, to, data, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ends both the refresh and load-more indicators, whichever is running; the null check covers
     * calls made before the views are bound.
     */
    public void finishRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * 异步加载商品列表
     */
    private synchronized void loadHighlights(String channelId, final String title, String sort_field) {
        RequestParams params = new RequestParams();
        params.put("type", "1");
        params.put("", "0");
        params.put("min_id", minId);

        ApiClient.request(ApiUrls.haodankuItemListUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stopping the indicators in onFinish covers success, server error, JSON errors
                // and network failure alike.
                finishRefreshing();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A reply without code or data throws JSONException, which is caught and only
                    // printed.
                    if ("1".equals(json.getString("code"))) {
                        JSONArray dataArray = json.getJSONArray("data");
                        // The clear test uses the cursor from before this reply; minId is replaced
                        // a few lines later.
                        if (minId.equals("1")) {
                            haoDanList.clear();
                        }
                        highlights.clear();
                        minId = json.getString("min_id");
                        // An empty page ends paging and returns before any notify, so the list
                        // keeps what it showed before.
                        if (dataArray.length() <= 0) {
                            setHasMore(false);
                            return;
                        }
                        // Each array element goes through Gson into a HaoDanBean and is appended,
                        // so two pages of 20 leave 40 items in haoDanList.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jo = dataArray.getJSONObject(i);
                            Gson gson = new Gson();
                            HaoDanBean bean = gson.fromJson(jo.toString(), HaoDanBean.class);
                            haoDanList.add(bean);
                        }
                        // highlights holds one entry whose list is the whole accumulated
                        // haoDanList, not only this page.
                        TodayHighlightsBean2 bean2 = new TodayHighlightsBean2();
                        bean2.setTitle(title);
                        bean2.setList(haoDanList);
                        highlights.add(bean2);
                        headerWrapper.notifyDataSetChanged();
                        if (dataArray.length() <= 0)
                            setHasMore(false);
                    } else {
                        showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(throwable.getMessage());
            }
        });
    }

    /**
     * 异步加载商品导航标签
     */
    private void loadShopTabs() {
        RequestParams params = new RequestParams();

        ApiClient.request(ApiUrls.topCatListUrl, params, new JsonCallback<ShopTabsBean>(new TypeToken<Response<ShopTabsBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<ShopTabsBean> response) {
                if (response.isSuccess()) {
                    List<ShopTabsChildBean> children = response.getData().getList();

                    tabChildren.clear();
                    // The extra first tab is inserted into the response list itself, so children
                    // and tabChildren keep the same size and order.
                    ShopTabsChildBean parentBean = new ShopTabsChildBean("0", "", "", "0");
				children.add(0, parentBean);
                    tabChildren.addAll(children);

                    // tabs is reset to one ShopTabsBean wrapping tabChildren, and the wrapper is
                    // notified so goodAdapter rebinds with the new tabs.
                    tabs.clear();
                    ShopTabsBean item = new ShopTabsBean();
                    item.setList(tabChildren);
                    tabs.add(item);
                    headerWrapper.notifyDataSetChanged();

                    // Pages are rebuilt from children in order, so page i lines up with
                    // tabChildren entry i.
                    goodFragments.clear();
                    for (int i = 0; i < children.size(); i++) {
                        ShopTabsChildBean child = children.get(i);
                        GoodListFragment fragment = new GoodListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("pid", child.getTaobao_cat_id());
                        // Both branches pass the tab name; the first also saves it under
                        // search_name for the tab at searchTabIndex when the activity's name extra
                        // passes the check.
                        if (searchTabIndex == i && !"".equals(getActivity().getIntent().getStringExtra("name"))) {
                            bundle.putString("name", child.getName());
                            SpHelper.put(getActivity(), "search_name", child.getName());
                        } else
                            bundle.putString("name", child.getName());
                        // Each page gets the outer tabBar's declared height from getTabBarHeight.
                        bundle.putInt("tabBarHeight", getTabBarHeight());
                        if (!TextUtils.isEmpty(sortOrder)) {
                            bundle.putString("sort", sortOrder);
                        }
                        fragment.setArguments(bundle);
                        goodFragments.add(fragment);
                    }
                    goodAdapter.addFragments(goodFragments);
                    // Waits 1000 ms so the adapter has bound its ViewPager before the outer tabBar
                    // is attached to it and moved to the adapter's current page; the navigator
                    // also reads tabChildren, which is filled by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tabBar.setNavigator(createNavigator());
                            WrapContentHeightViewPager mViewPager = goodAdapter.getViewPager();
                            MagicIndicatorBinder.bind(tabBar, mViewPager);
                            mViewPager.setCurrentItem(goodAdapter.getCurrentPosition());
                        }
                    }, 1000);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                showToast(response);
            }
        });
    }

    /**
     * Returns the declared layout height in pixels; if the layout uses MATCH_PARENT or
     * WRAP_CONTENT, the negative constant (-1 or -2) passes through unchanged.
     */
    private int getTabBarHeight() {
        int height = tabBar.getLayoutParams().height;
        if (height == 0) {
            return 0;
        } else {
            return height;
        }
    }


    /**
     * Builds the tab strip for tabBar; titles come from tabChildren by index, and the strip can
     * skim across when titles overflow.
     */
    private CommonNavigator createNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabChildren.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(tabChildren.get(index).getName());
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.black));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.colo_3366));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title click only moves the adapter's ViewPager; the indicator follows
                        // through MagicIndicatorBinder.
                        goodAdapter.getViewPager().setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Sizes are in dp converted to pixels, so at density 3 the line is 6 px high and
                // 60 px wide with a 9 px corner radius.
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.colo_3366));
                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        return commonNavigator;
    }


    /**
     * Fetches the icon modules, keeps those that pass the is_index_show test, and adds one page
     * dot per ten icons.
     */
    private void loadModules() {
        RequestParams params = new RequestParams();
        ApiClient.request(ApiUrls.diySetUrl, params, new JsonCallback<SetBean>(new TypeToken<Response<SetBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<SetBean> response) {
                if (response.isSuccess()) {
                    for (int i = 0; i < response.getData().moduleList.size(); i++) {
                        if ("".equals(response.getData().moduleList.get(i).is_index_show)) {
                            moduleItems.add(response.getData().moduleList.get(i));
                        }
                    }
                    // Integer ceiling of size/10: 23 icons give 22/10 + 1 = 3 pages and 10 give 1;
                    // with no icons, -1/10 truncates to 0 in Java, so one dot is still added.
                    int pageSum = (moduleItems.size() - 1) / 10 + 1;
                    for (int j = 0; j < pageSum; j++) {
                        RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.item_page_group, null);
                        // The id equals the page index so onPageSelect can select the dot with
                        // pageGroup.check(pageIndex); the first dot starts checked.
                        radioButton.setId(j);
                        if (j == 0) {
                            radioButton.setChecked(true);
                        }
                        pageGroup.addView(radioButton);
                    }
                    iconAdapter.notifyDataSetChanged();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {

            }
        });
    }

}
