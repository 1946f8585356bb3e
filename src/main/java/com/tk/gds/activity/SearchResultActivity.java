/*
 * Builds three search pages, each carrying the same keyword in its arguments, and puts them in a
 * ViewPager with tabs. It opens on the tab index given by the "type" extra. A click on any sort
 * label fans out to every page through sortBy, which relies on the pager keeping all pages
 * created.
 */
package com.tk.gds.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.adapter.GoodListPagerAdapter;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.fragments.SearchBaseFragment;
import com.tk.gds.fragments.SearchJdFragment;
import com.tk.gds.fragments.SearchPddFragment;
import com.tk.gds.fragments.SearchTbFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results: the Taobao, PDD and JD result pages under their platform tabs, each given
 * the keyword ("content"); "type" picks the first tab shown. A sort label goes to every page, and
 * the page in view reloads with it.
 */
public class SearchResultActivity extends BaseActivity {
    /**
     * These are the four sort labels. The text shown on each label is what gets passed on as the
     * sort, so changing a label's text changes the sort that is sent.
     */
    private static final int[] SORT_IDS = {R.id.sort_all, R.id.sort_sales, R.id.sort_price, R.id.sort_commission};
    /**
     * Pages are in a fixed order: Taobao, PDD, JD. A tab index, the "type" extra and the
     * search_platforms titles all refer to a page by its position here.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search_result);
    }

    @Override
    protected void initViews() {
        String keyword = getIntent().getStringExtra("content");
        ((TextView) findViewById(R.id.tv_title)).setText(keyword);
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        for (SearchBaseFragment page : new SearchBaseFragment[]{new SearchTbFragment(), new SearchPddFragment(), new SearchJdFragment()}) {
            Bundle args = new Bundle();
            args.putString("keyword", keyword);
            page.setArguments(args);
            pages.add(page);
        }
        viewPager = findViewById(R.id.view_pager);
        // A limit equal to the page count (3) keeps every page alive while another tab is shown,
        // so sortBy reaches pages that still exist.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new GoodListPagerAdapter(getSupportFragmentManager(), pages));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        String[] titles = getResources().getStringArray(R.array.search_platforms);
        // Titles are set after setupWithViewPager, because that call fills the tab text from the
        // adapter. The array must hold no more entries than there are pages, or getTabAt returns
        // null.
        for (int i = 0; i < titles.length; i++) tabLayout.getTabAt(i).setText(titles[i]);
        // With no "type" extra the first tab (index 0) opens, and ViewPager clamps an index past
        // the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("type", 0));
        for (int id : SORT_IDS) {
            TextView label = findViewById(id);
            label.setOnClickListener(v -> sortBy(label.getText().toString()));
        }
    }

    private void sortBy(String label) {
        // Every page receives the new sort, then only the page in view is told to finish
        // refreshing.
        for (Fragment page : pages) ((SearchBaseFragment) page).onSortChanged(label);
        ((SearchBaseFragment) pages.get(viewPager.getCurrentItem())).finishRefreshing();
    }
}
