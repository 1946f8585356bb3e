/*
 * Opens the JdActivity channel as user 1001 and waits for its category pager. It then checks the
 * first page: sorting by price, how a row formats list price and order count, and that a tap opens
 * JdDetailsActivity with the SkuItem. Row access reuses the ListChannelsTest helpers, which wait
 * for an item count and lay the list out so view holders exist.
 */
package com.tk.gds.channels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.product.SkuItem;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.JdActivity;
import com.tk.gds.activity.JdDetailsActivity;
import com.tk.gds.adapter.GoodListPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JdChannelTest {
    private JdActivity activity;

    @Before
    public void open() {
        TestSupport.server();
        TestSupport.signIn("1001");
        activity = Robolectric.buildActivity(JdActivity.class).setup().get();
        // The pager's adapter is set only once the category reply arrives, so a null adapter means
        // the channel is still loading.
        TestSupport.waitFor(() -> pager().getAdapter() != null);
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.viewpager);
    }

    private View page(int index) {
        // Reaches a page's view through the fragment that the adapter's getItem returns for that
        // index.
        return ((GoodListPagerAdapter) pager().getAdapter()).getItem(index).getView();
    }

    @Test
    public void categoryListSortsByPriceAndOpensTheDetail() {
        RecyclerView list = page(0).findViewById(R.id.recyclerView);
        // The unsorted first load has three goods. Waiting for it first means the later wait sees
        // the reordering, not the initial load.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        page(0).findViewById(R.id.jiage_st).performClick();
        // listOf re-lays out the list on each poll, so row 0 gets a holder to read. The loop ends
        // once the sorted reply puts the expected title first.
        TestSupport.waitFor(() -> ListChannelsTest.text(ListChannelsTest.listOf(activity, 3), 0, R.id.title_child).equals("玻璃水杯 6只装"));
        // The wok: its list price struck through, and its 2600 orders in ten thousands.
        RecyclerView sorted = ListChannelsTest.listOf(activity, 3);
        assertEquals("149.0", ListChannelsTest.text(sorted, 2, R.id.tx2_2));
        // 0.26 is 2600 / 10000.
        assertEquals("0.26万", ListChannelsTest.text(sorted, 2, R.id.tx5));

        // After sorting, position 0 holds the goods whose skuId is 110002.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(JdDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The goods travel as a Serializable inside a Bundle extra, and both the bundle and the
        // entry are keyed goods.
        SkuItem goods = (SkuItem) started.getBundleExtra("goods").getSerializable("goods");
        assertEquals(110002L, goods.getSkuId().longValue());
        JdDetailsActivity detail = Robolectric.buildActivity(JdDetailsActivity.class, started).setup().get();
        // txt_time is filled after the detail's reply, so the test polls until it begins with 到20.
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.txt_time)).getText().toString().startsWith("到20"));
    }
}
