/*
 * Builds the home tab: an icon grid of configurable shortcuts on top, and below it a ViewPager of
 * GoodListFragment pages with one TabLayout tab per category. When the view is created, the icon
 * list is requested. The lazy-load chain then requests hot-search keywords and, only if that
 * succeeds, the category tabs that become the pages. Pull-to-refresh and load-more change the
 * shared paging fields and ask the selected page to reload. That page ends the spinner through
 * finishRefresh. Both the tab listener and the page listener write currentTabIndex, and
 * refreshCurrentTab reads it.
 */
package com.tk.gds.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.activity.BaoYouActivity;
import com.tk.gds.activity.CommissionPhbActivity;
import com.tk.gds.activity.DailyBonusActivity;
import com.tk.gds.activity.DouActivity;
import com.tk.gds.activity.GoodKindActivity;
import com.tk.gds.activity.JdActivity;
import com.tk.gds.activity.NewClassActivity;
import com.tk.gds.activity.PHBActivity;
import com.tk.gds.activity.PddActivity;
import com.tk.gds.activity.PinPaiActivity;
import com.tk.gds.activity.QdActivity;
import com.tk.gds.activity.SearchActivity;
import com.tk.gds.activity.TkCourseActivity;
import com.tk.gds.activity.WebViewActivity;
import com.tk.gds.activity.WebViewActivity3;
import com.tk.gds.activity.ZeroBuyActivity;
import com.tk.gds.adapter.HomeGoodListPagerAdapter;
import com.tk.gds.adapter.HomeIconAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.base.BaseLazyFragment;
import com.tk.gds.bean.HotSearchBean;
import com.tk.gds.bean.PddClient;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.SetBean;
import com.tk.gds.bean.ShopTabsBean;
import com.tk.gds.bean.ShopTabsChildBean;
import com.tk.gds.bean.TodayHighlightsBean2;
import com.tk.gds.common.SpHelper;
import com.tk.gds.utils.PriceUtils2;
import com.tk.gds.widget.indicator.buildins.UIUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also watches the app bar offset to show or hide the pinned header copy, and is the single click
 * handler for the header views.
 */
@SuppressLint("ValidFragment")
public class MainHomeFragment extends BaseLazyFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    @BindView(R.id.teach)
    ImageView teach;
    @BindView(R.id.icon_menu)
    ImageView icon_menu;
    @BindView(R.id.good_kind_lay)
    View good_kind_lay;
    @BindView(R.id.tv_title_content)
    TextView tv_title_content;
    @BindView(R.id.tv_title_content_top)
    TextView tv_title_content_top;

    /**
     * Backed by iconItems, which is cleared and refilled in place before notifyDataSetChanged, so
     * the adapter and the field must keep sharing that one list instance.
     */
    private HomeIconAdapter iconAdapter;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Chooses the branch in onLoadMore and onRefresh: case 0 reloads the current page, while case
     * 1 only updates the paging fields.
     */
    private int selectedTab=0;
    /**
     * Reset to true on every refresh; while false, load-more shows a toast and marks the layout as
     * having no more data instead of paging.
     */
    private boolean hasMoreData=true;
    private String defaultSort="1";
    /**
     * One-based page counter, reset to 1 on refresh and incremented before each load-more request.
     */
    private int pageNumber=1;
    /**
     * Set to 1 by a refresh and to 0 by a load-more just before the reload is triggered.
     */
    private int loadMode=0;
    private List<TodayHighlightsBean2> todayHighlights=new ArrayList<>();
    private List<GoodListFragment> goodListFragments=new ArrayList<>();
    /**
     * Copied into each page's arguments as "sort", but only when it is non-empty.
     */
    private String sortOrder="";
    /**
     * Category entries with the local placeholder entry at index 0; index i here matches
     * goodListFragments index i and ViewPager page i, and refreshCurrentTab depends on that
     * alignment.
     */
    private List<ShopTabsChildBean> shopTabChildren=new ArrayList<>();
    /**
     * Holds a single ShopTabsBean that wraps shopTabChildren.
     */
    private List<ShopTabsBean> shopTabs=new ArrayList<>();
    private List<SetBean.Item> iconItems=new ArrayList<>();
    /**
     * Set in onCreateView, so getInstance returns null until the first view has been created.
     */
    public static MainHomeFragment instance;

    public static MainHomeFragment getInstance() {
        return instance;
    }

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.bg_head)
    RelativeLayout bg_head;
    @BindView(R.id.bg_headTop)
    RelativeLayout bg_headTop;
    @BindView(R.id.home_grid)
    RecyclerView homeGrid;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Filled in place by loadHotSearch; getHotSearchList hands out this same list, so callers see
     * later updates.
     */
    List<HotSearchBean.HotSearchChildBean> hotSearchList=new ArrayList<>();
    /**
     * Kept current by both the tab-selected and page-selected listeners; refreshCurrentTab uses it
     * to pick the page to reload.
     */
    private int currentTabIndex=0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_main_home, container, false);
        // Binding must come before initViews, because initViews attaches listeners and the adapter
        // to the bound views.
        ButterKnife.bind(this, view);
        initViews();
        initRefreshLayout();
        instance=this;
        // isPrepared has to be true before lazyLoad, whose guard otherwise skips the hot-search
        // request and therefore the tab setup.
        isPrepared=true;
        lazyLoad();
        PriceUtils2.setValue(PriceUtils2.getValue());
        return view;
    }

    /**
     * Routes every header click to onClick, registers the offset listener, and attaches the icon
     * adapter before loadIconList fills its list.
     */
    private void initViews() {
        teach.setOnClickListener(this);
        icon_menu.setOnClickListener(this);
        tv_title_content.setOnClickListener(this);
        tv_title_content_top.setOnClickListener(this);
        good_kind_lay.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        //图标的部分
        iconAdapter=new HomeIconAdapter(context, R.layout.service_home_grid_item, iconItems);
        homeGrid.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Calls equals on is_h5, so every item needs a non-null is_h5; a value of "1"
                // opens jump_url through an ACTION_VIEW intent and returns before the id switch.
                if (iconItems.get(position).is_h5.equals("1")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(iconItems.get(position).jump_url));
                    startActivity(intent);
                    return;
                }
                // Dispatch is by the item's string id; ids without a case, such as "12" or "18",
                // do nothing on tap. Many cases open BaoYouActivity and differ only in the "type"
                // extra.
                switch (iconItems.get(position).id) {
                    case "1":
                        Intent intent = new Intent(getActivity(), BaoYouActivity.class);
                        intent.putExtra("type", "20");
                        startActivity(intent);
                        break;
                    case "2":
                        Intent intent2 = new Intent(getActivity(), BaoYouActivity.class);
                        intent2.putExtra("type", "9");
                        startActivity(intent2);
                        break;
                    case "3":
                        Intent intent3 = new Intent(getActivity(), BaoYouActivity.class);
                        intent3.putExtra("type", "2");
                        startActivity(intent3);
                        break;
                    case "4":
                        Intent intent4 = new Intent(getActivity(), BaoYouActivity.class);
                        intent4.putExtra("type", "5");
                        startActivity(intent4);
                        break;
                    case "5":
                        Intent intent5 = new Intent(getActivity(), BaoYouActivity.class);
                        intent5.putExtra("type", "4");
                        startActivity(intent5);
                        break;
                    case "6"://天猫超市
                        // Fixed web pages are opened in WebViewActivity3 with an empty title.
                        Intent intent6 = new Intent(context, WebViewActivity3.class);
                        intent6.putExtra("title", "");
                        intent6.putExtra("url", "https://chaoshi.tmall.com/?targetPage=index");
                        startActivity(intent6);
                        break;
                    case "7":
                        Intent intent7 = new Intent(getActivity(), BaoYouActivity.class);
                        intent7.putExtra("type", "1");
                        startActivity(intent7);
                        break;
                    case "8"://实时热销排行榜
                        openActivity(PHBActivity.class);
                        break;
                    case "9":
                        Intent intent941 = new Intent(getActivity(), BaoYouActivity.class);
                        intent941.putExtra("type", "22");
                        startActivity(intent941);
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
                    case "14"://新人专区
                        Intent intent14 = new Intent(context, WebViewActivity.class);
                        intent14.putExtra("title", "");
                        // The page URL is baseUrl plus the stored uid; if no uid has been stored,
                        // the path ends right after "uid/".
                        intent14.putExtra("url", ApiUrls.baseUrl + "/wap.php/Rookie/index/uid/" + SpHelper.get(context, "uid", ""));
                        startActivity(intent14);
                        break;
                    case "15":
                        openActivity(ZeroBuyActivity.class);
                        break;
                    case "16"://天天领红包
                        receiveBonus();
                        break;
                    case "17":
                        ((MainActivity) getActivity()).switchTab(1);
                        break;
                    case "19":
                        Intent intent19 = new Intent(getActivity(), BaoYouActivity.class);
                        intent19.putExtra("type", "23");
                        startActivity(intent19);
                        break;
                    case "20":
                        Intent intent20 = new Intent(context, WebViewActivity3.class);
                        intent20.putExtra("title", "");
                        intent20.putExtra("url", "https://pages.tmall.com/wow/jinkou/act/zhiyingchaoshi?from=zebra:offline");
                        startActivity(intent20);
                        break;
                    case "21":
                        openActivity(PinPaiActivity.class);
                        break;
                    case "22":
                        Intent intent22 = new Intent(context, WebViewActivity3.class);
                        intent22.putExtra("title", "");
                        intent22.putExtra("url", "http://www.quanmama.com/t/couponExport/couponList.aspx?categoryid=5475");
                        startActivity(intent22);
                        break;
                    case "23":
                        Intent intent23 = new Intent(context, DailyBonusActivity.class);
                        startActivity(intent23);
                        break;
                    case "24":
                        Intent intent24 = new Intent(context, CommissionPhbActivity.class);
                        startActivity(intent24);
                        break;
                    case "25":
                        Intent intent25 = new Intent(context, WebViewActivity3.class);
                        intent25.putExtra("title", "");
                        intent25.putExtra("url", "https://meizhuang.tmall.com");
                        startActivity(intent25);
                        break;
                    case "26":
                        Intent intent26 = new Intent(context, WebViewActivity3.class);
                        intent26.putExtra("title", "");
                        intent26.putExtra("url", "https://h5.m.taobao.com/trip/wx-random-door/index/index.html");
                        startActivity(intent26);
                        break;
                    case "27":
                        Bundle bundle27=new Bundle();
                        // DouActivity receives a Bundle with one entry, "0", stored under an
                        // empty-string key.
                        bundle27.putString("", "0");
                        openActivity(DouActivity.class,bundle27);
                        break;
                    case "28":
                        iconItems.get(position).is_h5.equals("0");
                        Intent intent28 = new Intent();
                        intent28.setAction(Intent.ACTION_VIEW);
                        // Like the is_h5 path, this hands the item's jump_url to whatever app
                        // handles ACTION_VIEW.
                        intent28.setData(Uri.parse(iconItems.get(position).jump_url));
                        startActivity(intent28);
                        break;
                    case "30":
                        iconItems.get(position).is_h5.equals("0");
                        // Opens the item's jump_url inside WebViewActivity and uses the item name
                        // as the title.
                        Intent intent30 = new Intent(context, WebViewActivity.class);
                        intent30.putExtra("title", iconItems.get(position).name);
                        intent30.putExtra("url", iconItems.get(position).jump_url);
                        startActivity(intent30);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        // Runs last, once the adapter is attached, so the response only has to refill iconItems
        // and notify.
        loadIconList();

    }

    private void loadIconList(){
        RequestParams requestParams=new RequestParams();
        ApiClient.request(ApiUrls.diySetUrl, requestParams, new JsonCallback<SetBean>(new TypeToken<Response<SetBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<SetBean> response) {
                if (response.isSuccess()) {
                    // Clearing first keeps repeated successful loads from duplicating icons.
                    iconItems.clear();
                    for (int i = 0; i < response.getData().moduleList.size(); i++) {

                        // Keeps only modules whose is_index_show is the empty string; writing the
                        // test as "".equals skips a null value instead of throwing.
                        if ("".equals(response.getData().moduleList.get(i).is_index_show)){
                                iconItems.add(response.getData().moduleList.get(i));}
                    }
                    // Page count at 10 icons per page, by ceiling division: 11 icons give
                    // (10/10)+1 = 2 and 10 give (9/10)+1 = 1. An empty list gives (-1/10)+1 = 1,
                    // because integer division truncates toward zero.
                    int length = ((iconItems.size() - 1) / 10) + 1;
                    for (int k = 0; k < length; k++) {
                        RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_page_group, null);
                        rb.setId(k);// 设置ID
                        if (k == 0)// 第一个页面被打开时
                        {
                            rb.setChecked(true);// 将其选中
                        }
                    }
                    iconAdapter.notifyDataSetChanged();
                    // With five columns, five or fewer icons fit in one row. Seven icons give n =
                    // 2, so a single two-by-five page holds them all, and pages scroll
                    // horizontally after ten.
                    int n=2;
                    if (iconItems.size()<=5){
                        n=1;
                    }
                    PagerGridLayoutManager layoutmanager = new PagerGridLayoutManager(n, 5, PagerGridLayoutManager.HORIZONTAL);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    homeGrid.setLayoutManager(layoutmanager);
                    // The grid height follows the row count: 95F for one row and 190F for two,
                    // each passed with the context through a_2.a, whose result becomes the height.
                    int px;
                    if (iconItems.size()<=5){
                        px= com.uuch.adlibrary.b.a_2.a(context, 95F);
                    }else {
                        px= com.uuch.adlibrary.b.a_2.a(context, 190F);
                    }
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,px);
                    // The new params make the grid fill the parent's width, with px as its height.
                    homeGrid.setLayoutParams(linearParams);
                } else {
                    showToast(response.getMsg());
                }
            }

            // A failed request leaves iconItems and the grid as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }


    /**
     * 领取红包
     */
    private void receiveBonus() {
        // Timestamp in whole seconds; the same string goes into the request and into the signing
        // map.
        String times= String.valueOf(System.currentTimeMillis()/1000);
        RequestParams requestParams=new RequestParams();
        requestParams.put("data_type",PddClient.data_type);
        requestParams.put("version",PddClient.version);
        requestParams.put("timestamp",times);
        requestParams.put("token",SpHelper.get(context,"token",""));
        requestParams.put("type","hkx.UserBalanceRecord.receiveBonus");

        // getSign1 builds "sign" from this map, so the map must carry the same keys and values as
        // the request; a field sent but left out here is not part of the signed input.
        Map<String,String> map=new HashMap<>();
        map.put("data_type",PddClient.data_type);
        map.put("version",PddClient.version);
        map.put("timestamp",times);
        map.put("token",SpHelper.get(context,"token",""));
        map.put("type","hkx.UserBalanceRecord.receiveBonus");
        requestParams.put("sign",PddClient. getSign1(map));

        // A raw text handler, so the body is parsed by hand below; onStart and onFinish bracket
        // the request with the loading indicator.
        ApiClient.request(ApiUrls.receiveBonusUrl,requestParams,new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // optInt and optString fall back to 0 and "" when a key is missing, so a body
                    // without "code" counts as success. getString for "money" throws instead, and
                    // the catch then stops QdActivity from opening.
                    int code=jsonObject.optInt("code");
                    String msg=jsonObject.optString("msg");
                    Intent intent = new Intent(context, QdActivity.class);
                    intent.putExtra("money", jsonObject.getString("money"));
                    // The "hongbao" flag is set to 1 for any parsed response, before the success
                    // or failure message is chosen.
                    SpHelper.put(context,"hongbao",1);

                    if (code==0) {
                        intent.putExtra("mess","新年红包已存至余额~");
                    }else {
                        intent.putExtra("mess", msg);
                    }
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more pages only when hasMoreData is true; case 0 increments pageNumber and
                // then asks the current page to reload.
                switch (selectedTab){
                    case 0:
                        if (hasMoreData){
                            loadMode=0;
                            pageNumber++;
                            refreshCurrentTab();
                        }else {
                            showToast("没有更多数据了");
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 1:
                        if (hasMoreData){
                            loadMode=0;
                            pageNumber++;
                        }else {
                            showToast("没有更多数据了");
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        break;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always resets paging first, so a later load-more resumes from page 2.
                pageNumber=1;
                hasMoreData=true;
                switch (selectedTab){
                    case 0:
                        loadMode=1;
                        refreshCurrentTab();
                        break;
                    case 1:
                        loadMode=1;
                        break;
                }
            }
        });
        refreshLayout.setHeaderHeight(20);
        // SmartRefreshLayout auto load-more fires onLoadMore once the content is scrolled to its
        // end.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    protected void lazyLoad() {
        // This guard keeps the request from firing before onCreateView has bound the views;
        // loadHotSearch begins the chain that ends in loadShopTabs.
        if (isPrepared){
            loadHotSearch();//加载热搜数据
        }
    }

    @Override
    public void onClick(View v) {
        // The menu icon and the category row both open the category screen, and both title bars
        // open search.
        switch (v.getId()) {
            case R.id.teach://新手教程
                openActivity(TkCourseActivity.class);
                break;
            case R.id.icon_menu://打开分类
            case R.id.good_kind_lay://打开分类
                startActivity(new Intent(context, GoodKindActivity.class));
                break;
            case R.id.tv_title_content:
            case R.id.tv_title_content_top:
                openActivity(SearchActivity.class);
                break;
        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int[] location = new int[2];
        bg_head.getLocationOnScreen(location);
        int top=location[1];
        int[] location2 = new int[2];
        bg_headTop.getLocationOnScreen(location2);
        if (top<=location2[1]){
            bg_headTop.setVisibility(View.VISIBLE);
        }else {
            bg_headTop.setVisibility(View.INVISIBLE);
        }
    }

    public void refreshCurrentTab(){
        // Does nothing until loadShopTabs has built the pages.
        if (goodListFragments.size() == 0) {
            return;
        }
        int currentTabIndex2 = currentTabIndex;
        // Reloads the selected page with its tab name, relying on goodListFragments and
        // shopTabChildren sharing indices.
        goodListFragments.get(currentTabIndex2).loadHomeGoodList(shopTabChildren.get(currentTabIndex2).getName());
    }

    private void loadShopTabs(){
        RequestParams requestParams=new RequestParams();
        ApiClient.request(ApiUrls.topCatListUrl, requestParams, new JsonCallback<ShopTabsBean>(new TypeToken<Response<ShopTabsBean>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Response<ShopTabsBean> response) {
                // The response can arrive after the fragment is detached, when getActivity is null
                // and the child fragment manager cannot be used.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccess()) {
                    List<ShopTabsChildBean> shopTabList=response.getData().getList();

                    shopTabChildren.clear();
                    // A local entry built from fixed values is inserted at index 0 of the
                    // response's own list, so the loop below also makes a page for it; five server
                    // categories give six tabs and six pages.
                    ShopTabsChildBean shopTabsChildBean = new ShopTabsChildBean("0", "", "", "0");
                    shopTabList.add(0,shopTabsChildBean);
                    shopTabChildren.addAll(shopTabList);

                    shopTabs.clear();
                    ShopTabsBean shopTabs1 = new ShopTabsBean();
                    shopTabs1.setList(shopTabChildren);
                    shopTabs.add(shopTabs1);

                    // Pages are rebuilt from scratch on each successful load, and the adapter is
                    // replaced to match.
                    goodListFragments.clear();
                    for (int i = 0; i < shopTabList.size(); i++) {
                        ShopTabsChildBean shopTabsChildBean2 = shopTabList.get(i);
                        GoodListFragment goodListFragment=new GoodListFragment();
                        Bundle bundle=new Bundle();
                        bundle.putString("pid",shopTabsChildBean2.getTaobao_cat_id());
                        if (currentTabIndex==i){
                            // Every branch sets "name" to the tab name. The only extra step is
                            // saving it as "search_name" when the host intent's "name" extra is
                            // not "". getStringExtra returns null for a missing extra, and
                            // "".equals(null) is false, so a missing extra also saves it.
                            if (!"".equals(getActivity().getIntent().getStringExtra("name"))) {
                                bundle.putString("name", shopTabsChildBean2.getName());
                                SpHelper.put(getActivity(), "search_name", shopTabsChildBean2.getName());
                            }else {
                                bundle.putString("name", shopTabsChildBean2.getName());
                            }
                        }else {
                            bundle.putString("name", shopTabsChildBean2.getName());
                        }
                        if (!TextUtils.isEmpty(sortOrder))
                            bundle.putString("sort",sortOrder);
                        goodListFragment.setArguments(bundle);
                        goodListFragments.add(goodListFragment);
                    }
                    // setupWithViewPager makes the tabs from the adapter, which receives the page
                    // list and the category list in the same order.
                    HomeGoodListPagerAdapter adapter=new HomeGoodListPagerAdapter(getChildFragmentManager(),goodListFragments,shopTabChildren);
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);

                    // Called after the tabs exist, because it walks the tab views that
                    // setupWithViewPager just created.
                    adjustTabWidths(tabLayout);
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // Tapping a tab updates the index, and swiping updates it through the
                            // page listener below, so either path keeps refreshCurrentTab aligned.
                            currentTabIndex = tab.getPosition();
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            currentTabIndex = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }
    void adjustTabWidths(final TabLayout tabs) {
        // Posted so that it runs after the next layout pass, when the text views usually already
        // have a width.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // TabLayout's first child is taken as the strip holding the tab views.
                    LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
                    int dp10 = UIUtil.dip2px(tabs.getContext(), 10);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) measures with an unspecified size on both axes, which
                            // gives the text's natural width when no layout has happened yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with padding removed and
                        // 10dp on each side. With 48px of text and dp10 equal to 30, a tab takes
                        // up 108px.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void loadHotSearch(){
        RequestParams requestParams=new RequestParams();
        // Asks the server for eight hot-search entries.
        requestParams.put("num", 8);
        ApiClient.request(ApiUrls.hotSearchUrl, requestParams, new JsonCallback<HotSearchBean>(new TypeToken<Response<HotSearchBean>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Response<HotSearchBean> response) {
                if (response.isSuccess()) {
                    List<HotSearchBean.HotSearchChildBean> hotSearchList1=response.getData().getList();

                    hotSearchList.clear();
                    // Refills the shared list in place, then starts loadShopTabs, so the category
                    // pages are built only after hot search succeeds; on failure a toast shows and
                    // no tabs appear.
                    hotSearchList.addAll(hotSearchList1);
                    loadShopTabs();
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    public void finishRefresh() {
        // refreshLayout is bound only in onCreateView, hence the null check. Both indicators are
        // stopped whichever one was running.
        if (refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public List<HotSearchBean.HotSearchChildBean> getHotSearchList(){
        // Returns the live list, not a copy.
        return hotSearchList;
    }
}
