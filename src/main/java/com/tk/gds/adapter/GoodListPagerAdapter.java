/*
 * Serves a fixed list of fragments to a ViewPager, one fragment per page position, and leaves page
 * titles to the base class.
 */
package com.tk.gds.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public GoodListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // A null list leaves the adapter with zero pages; otherwise the entries are copied, so
        // later additions to the caller's list do not change the page count.
        if (fragments != null) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
