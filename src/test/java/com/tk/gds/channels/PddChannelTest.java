/*
 * Opens the PddActivity channel as user 1001 and sorts the first category page by price. The first
 * row then opens PddDetailsActivity with its PDDBean, and the detail shows a deadline and a share
 * amount. Finally the second pager tab loads its own list. The sorted list is read through the
 * ListChannelsTest helpers.
 */
package com.tk.gds.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.PddActivity;
import com.tk.gds.activity.PddDetailsActivity;
import com.tk.gds.adapter.GoodListPagerAdapter;
import com.tk.gds.bean.PDDBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PddChannelTest {
    @Test
    public void categoryGoodsSortByPriceAndOpenTheDetail() {
        TestSupport.server();
        TestSupport.signIn("1001");
        PddActivity activity = Robolectric.buildActivity(PddActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager's adapter stays null until the category reply arrives.
        TestSupport.waitFor(() -> pager.getAdapter() != null);
        View page = ((GoodListPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waiting for the two unsorted goods first makes the later wait observe the reordering,
        // not the first load.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        page.findViewById(R.id.jiage_st).performClick();
        // Each poll lays the list out again through listOf, and the loop ends once the sorted
        // reply puts the expected title at position 0.
        TestSupport.waitFor(() -> ListChannelsTest.text(ListChannelsTest.listOf(activity, 2), 0, R.id.title_child).equals("衣架 20个"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PddDetailsActivity.class.getName(), started.getComponent().getClassName());
        // goods_id is compared as a string, the type in which PDDBean returns it.
        assertEquals("210002", ((PDDBean) started.getBundleExtra("goods").getSerializable("goods")).getGoods_id());
        PddDetailsActivity detail = Robolectric.buildActivity(PddDetailsActivity.class, started).setup().get();
        // Asserted without waiting: txt_time is already set when setup returns, while tv_share is
        // filled only after a reply.
        assertTrue(((TextView) detail.findViewById(R.id.txt_time)).getText().toString().startsWith("截止到 20"));
        TestSupport.waitFor(() -> "￥3.87".contentEquals(((TextView) detail.findViewById(R.id.tv_share)).getText()));
        // The fruit tab lists only the goods that have a coupon.
        pager.setCurrentItem(1);
        // getItem(1) gives the second tab's fragment, whose list is polled until its reply fills
        // two rows.
        RecyclerView fruit = ((GoodListPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> fruit.getAdapter().getItemCount() == 2);
    }
}
