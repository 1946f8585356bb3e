/*
 * Renders a RecyclerView row that holds a tab indicator above a ViewPager of goods list fragments,
 * with tab titles taken from the first data bean's child list. Fragments must be supplied through
 * addFragments before a row is bound, since convert selects the fragment at currentPosition. Each
 * bind rebuilds the pager adapter and the navigator, restores the last selected tab, and records
 * the pager's on-screen Y position after layout. Tab taps and page swipes both call onTabSelected
 * on the chosen fragment and store its index.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.tk.gds.R;
import com.tk.gds.bean.ShopTabsBean;
import com.tk.gds.fragments.GoodListFragment;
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerGoodAdapter extends CommonAdapter<ShopTabsBean> {

    /**
     * These three fields hold views from the most recently bound row; every call to convert
     * overwrites them, and the getters return those latest views.
     */
    WrapContentHeightViewPager viewPager;
    MagicIndicator indicator;
    View magicItemView;
    /**
     * Index of the selected tab, kept across rebinds so a recycled row reopens on the same page.
     */
    int currentPosition = 0;
    String defaultTabKey = "0";
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Y coordinate of the pager's top edge on screen, taken after the last bind's layout; it stays
     * zero until that first measurement runs.
     */
    int screenY = 0;

    FragmentManager fragmentManager;
    private ViewPager.OnPageChangeListener pageChangeListener;


    public HomeRecyclerGoodAdapter(Context context, int layoutId, List<ShopTabsBean> datas, FragmentManager fragmentManager) {
        super(context, layoutId, datas);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Fragments are matched to tabs by index in both the pager adapter and the tab click handler,
     * so their order must follow the first bean's child list. Calling this twice appends the
     * fragments a second time.
     */
    public void addFragments(List<GoodListFragment> fragments) {
        this.fragments.addAll(fragments);
    }

    @Override
    protected void convert(ViewHolder holder, ShopTabsBean bean, int position) {
        viewPager = holder.getView(R.id.viewpager);
        indicator = holder.getView(R.id.tabBar);
        indicator.setNavigator(createNavigator());
        // Posted so the location is read after the pager has been laid out, rather than during
        // binding before it has a position.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                viewPager.getLocationOnScreen(location);
                HomeRecyclerGoodAdapter.this.screenY = location[1];
            }
        });
        magicItemView = holder.getView(R.id.magic_item2);

        // Setting the limit to the fragment count keeps every page alive off screen, so switching
        // tabs does not rebuild a fragment's view.
        viewPager.setOffscreenPageLimit(fragments.size());
        GoodListPagerAdapter adapter = new GoodListPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);
        indicator.setNavigator(createNavigator());
        MagicIndicatorBinder.bind(indicator, viewPager);
        viewPager.setCurrentItem(currentPosition);
        ((GoodListFragment) fragments.get(currentPosition)).onTabSelected();
        // A single listener instance is reused across binds. Removing it before adding it again
        // keeps it registered only once when the same pager is bound repeatedly.
        if (pageChangeListener == null) pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ((GoodListFragment) fragments.get(i)).onTabSelected();
                currentPosition = i;
                // Asks the pager to measure again, so its size is recomputed for the newly
                // selected page.
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public WrapContentHeightViewPager getViewPager() {
        return viewPager;
    }

    public int getScreenY() {
        return screenY;
    }

    public MagicIndicator getIndicator() {
        return indicator;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public View getMagicItemView() {
        return magicItemView;
    }

    private CommonNavigator createNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count is the size of the first bean's child list, or zero when there is
                // no data. For example, a bean with 5 children gives 5 tabs, so at least 5
                // fragments must have been added.
                return mDatas.size() == 0 ? 0 : mDatas.get(0).getList().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ShopTabsBean shopTabsBean = mDatas.get(0);
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(shopTabsBean.getList().get(position).getName());
                clipPagerTitleView.setTextColor(mContext.getResources().getColor(R.color.black));
                clipPagerTitleView.setClipColor(mContext.getResources().getColor(R.color.colo_3366));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap does the same three things as onPageSelected: it switches the
                        // page, notifies the fragment and stores the index.
                        viewPager.setCurrentItem(position);
                        ((GoodListFragment) fragments.get(position)).onTabSelected();
                        currentPosition = position;
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.colo_3366));
                return indicator;
            }
        });

        return commonNavigator;
    }

}
