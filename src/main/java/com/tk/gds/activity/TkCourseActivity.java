/*
 * Screen with four TkCourseFragment pages in a ViewPager, linked to an XTabLayout whose tabs are
 * labelled by index. Each page is told its category only through a "type" string argument, "1" to
 * "4". Everything is built in initLayout after ButterKnife binding, and the left text view closes
 * the screen through onViewClicked.
 */
package com.tk.gds.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.tk.gds.R;
import com.tk.gds.adapter.GoodListPagerAdapter;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.fragments.TkCourseFragment;

import java.util.ArrayList;
import java.util.List;

public class TkCourseActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    /**
     * List order fixes both page order and tab index: index 0 holds type "1", through index 3
     * holding type "4".
     */
    final List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_tk_course);
        ButterKnife.bind(this);
        // The fragment reads its category from the "type" argument, so each instance gets its own
        // Bundle before it is added.
        TkCourseFragment tkFragment = new TkCourseFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");
        tkFragment.setArguments(bundle1);
        fragments.add(tkFragment);

        TkCourseFragment jdFragment = new TkCourseFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "2");
        jdFragment.setArguments(bundle2);
        fragments.add(jdFragment);

        TkCourseFragment pddFragment = new TkCourseFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "3");
        pddFragment.setArguments(bundle3);
        fragments.add(pddFragment);

        TkCourseFragment wphFragment = new TkCourseFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("type", "4");
        wphFragment.setArguments(bundle4);
        fragments.add(wphFragment);
        GoodListPagerAdapter goodListPagerAdapter = new GoodListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(goodListPagerAdapter);
        // A limit of 4 covers the three neighbours of any page, so once created all four pages
        // stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(4);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // Linking happens before the labels below are set, so the labels are applied to the tabs
        // present after linking.
        tabLayout.setupWithViewPager(viewPager);
        // Labels follow the fragment order: index 0 is type "1", index 3 is type "4"; getTabAt
        // returns null for a missing index.
        tabLayout.getTabAt(0).setText("淘宝省钱");
        tabLayout.getTabAt(1).setText("京东省钱");
        tabLayout.getTabAt(2).setText("拼多多省钱");
        tabLayout.getTabAt(3).setText("微信省钱");
    }
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        com.uuch.adlibrary.b.a_2.a(this, R.drawable.shape_search);
    }

    /**
     * Only the left view is routed here, and it finishes the activity.
     */
    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }
}
