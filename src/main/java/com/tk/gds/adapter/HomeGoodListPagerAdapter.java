/*
 * Pages a list of GoodListFragment instances in a ViewPager and labels each page with the name of
 * the tab bean at the same index. Both lists are copied at construction, so position i pairs
 * fragment i with tab bean i.
 */
package com.tk.gds.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tk.gds.bean.ShopTabsChildBean;
import com.tk.gds.fragments.GoodListFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodListPagerAdapter extends FragmentPagerAdapter {

    private List<GoodListFragment> fragments = new ArrayList<>();
    private List<ShopTabsChildBean> tabBeans = new ArrayList<>();

    public HomeGoodListPagerAdapter(FragmentManager fm, List<GoodListFragment> fragments, List<ShopTabsChildBean> tabBeans) {
        super(fm);
        if (this.fragments != null) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }

        if (this.tabBeans != null) {
            this.tabBeans.clear();
            this.tabBeans.addAll(tabBeans);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so getPageTitle needs at least as
        // many tab beans as fragments; for example, 4 fragments and 3 tab beans fails when the
        // title for position 3 is read.
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabBeans.get(position).getName();
    }

}
