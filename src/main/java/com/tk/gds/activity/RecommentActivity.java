/*
 * Builds a tab strip and a pager from the top category list. Once ChannelLists.loadCategories
 * returns, the categories go into cats and showTabs sets up the pager adapter and the title
 * navigator, both sized by cats. Each page is a RecyclerView created when the pager instantiates
 * it. loadPage gives each page its own goods list, adapter and request for that category's
 * recommended goods. Tapping a goods item opens it by num_iid.
 */
package com.tk.gds.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.adapter.RecmomendAdapterList;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Recommendbean;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.ShopTabsChildBean;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.widget.indicator.MagicIndicator;
import com.tk.gds.widget.indicator.MagicIndicatorBinder;
import com.tk.gds.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.tk.gds.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.tk.gds.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.tk.gds.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.tk.gds.widget.indicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/** The recommended tabs: one page per top category, each the category's recommended goods. */
public class RecommentActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabBar)
    MagicIndicator tabBar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Filled from the category reply. The pager, the navigator and the page loads all index into
     * it, so it must be filled before showTabs runs.
     */
    private final List<ShopTabsChildBean> cats = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_recomment);
        ButterKnife.bind(this);
        tvTitle.setText("好货推荐");
        // The tabs are built inside the callback because their count comes from the reply.
        ChannelLists.loadCategories(this, ApiUrls.topCatListUrl, categories -> {
            cats.addAll(categories);
            showTabs();
        });
    }

    private void showTabs() {
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return cats.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key returned from instantiateItem, so an identity
                // check finds it.
                return view == object;
            }

            // Each call makes a fresh list and starts a new request. A page the pager destroyed
            // and later recreates therefore loads its goods again.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView page = new RecyclerView(RecommentActivity.this);
                page.setLayoutManager(new LinearLayoutManager(RecommentActivity.this));
                // The page is attached to the container before it is returned, as the pager
                // expects.
                container.addView(page);
                loadPage(page, cats.get(position).getTaobao_cat_id());
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return cats.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView title = new ClipPagerTitleView(context);
                title.setText(cats.get(index).getName());
                title.setTextColor(Color.parseColor("#333333"));
                title.setClipColor(getResources().getColor(R.color.red1));
                // Tapping a title moves the pager to that tab's index.
                title.setOnClickListener(v -> viewpager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        tabBar.setNavigator(navigator);
        // Links the strip to the pager so that swiping pages moves the selected title.
        MagicIndicatorBinder.bind(tabBar, viewpager);
    }

    /**
     * Each page owns its list and adapter; the callback's closure keeps them tied to this page's
     * request.
     */
    private void loadPage(final RecyclerView page, String catId) {
        final List<Recommendbean> goods = new ArrayList<>();
        final RecmomendAdapterList adapter = new RecmomendAdapterList(this, R.layout.item_jd, goods);
        // Maps a tapped row to its goods id so the detail screen can be opened.
        ChannelLists.openGoodsOnTap(adapter, this, position -> goods.get(position).getNum_iid());
        page.setAdapter(adapter);
        RequestParams params = new RequestParams();
        params.put("cat_id", catId);
        ApiClient.request(ApiUrls.tbkListNewUrl, params, new JsonCallback<List<Recommendbean>>(new TypeToken<Response<List<Recommendbean>>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<List<Recommendbean>> response) {
                // The adapter is notified even on a failure reply, which just redraws the empty
                // list.
                if (response.isSuccess()) goods.addAll(response.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }

    void onViewClicked() {
        finish();
    }
}
