/*
 * Shows a fixed two-group question list in an expandable list. Tapping an entry opens
 * BriefIntroductionActivity with the entry's text and its group and child positions as string
 * extras. initContent sets the layout, binds the views and only then uses the toolbar and list,
 * whose navigation button closes the screen. onPostInit and onPreDestroy do nothing here.
 */
package com.tk.gds.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tk.gds.R;
import com.tk.gds.adapter.GroupChildAdapter;
import com.tk.gds.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity {

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_question);
        // Binding must follow setContentView, because the toolbar and list are looked up in the
        // content view. Bound any earlier, the required lookups would fail.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<String> groupNames = new ArrayList<>();
        groupNames.add("关于购大师");
        groupNames.add("商品相关");
        // childLists must stay index-aligned with groupNames. Entry 0 holds the three items of the
        // first group and entry 1 holds the single item of the second.
        List<List<String>> childLists = new ArrayList<>();
        final List<String> firstChildren = new ArrayList<>();
        firstChildren.add("什么是购大师");
        firstChildren.add("购大师关联淘宝授权有没有风险？");
        firstChildren.add("购大师上的大额优惠券和佣金是真的吗？");
        final List<String> secondChildren = new ArrayList<>();
        secondChildren.add("购大师怎么保证商品质量");
        childLists.add(firstChildren);
        childLists.add(secondChildren);
        GroupChildAdapter groupChildAdapter = new GroupChildAdapter(groupNames, childLists);
        expandableListView.setAdapter(groupChildAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false tells ExpandableListView the click was not consumed, so it still
                // expands or collapses the group itself.
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Bundle bundle = new Bundle();
                // Group 0 reads from firstChildren and any other group from secondChildren, which
                // is correct only while there are exactly two groups. For example, group 1 child 0
                // gives the one entry of secondChildren.
                if (groupPosition == 0) {
                    bundle.putString("title", firstChildren.get(childPosition));
                } else {
                    bundle.putString("title", secondChildren.get(childPosition));
                }
                // The positions travel as strings built with "" concatenation. Group 1, child 0
                // becomes "1" and "0", so the receiving screen must parse them back if it needs
                // numbers.
                bundle.putString("groupPosition", groupPosition + "");
                bundle.putString("childPosition", childPosition + "");
                openActivity(BriefIntroductionActivity.class, bundle);
                return false;
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }

        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onPreDestroy() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether hasFocus is true or false, and passes this activity
        // and the shape_search drawable.
        com.uuch.adlibrary.b.a_2.a(this, R.drawable.shape_search);
    }
}
