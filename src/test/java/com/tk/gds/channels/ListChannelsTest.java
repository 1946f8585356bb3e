/*
 * Runs every single-list channel activity through the same steps. Each test builds the screen as
 * user 1001 and waits in listOf until the RecyclerView holds the expected number of goods. It
 * reads row text with text, then clicks a row and inspects the started intent, sometimes building
 * the next screen from it. The expected counts and titles come from the records seeded in the
 * server's tables. listOf and text are package-level so the JD and PDD channel tests can reuse
 * them.
 */
package com.tk.gds.channels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.BaoYouActivity;
import com.tk.gds.activity.BrandlistActivity;
import com.tk.gds.activity.PinPaiActivity;
import com.tk.gds.activity.RecommentActivity;
import com.tk.gds.activity.CommissionPhbActivity;
import com.tk.gds.activity.DouActivity;
import com.tk.gds.activity.GoodKindActivity;
import com.tk.gds.activity.SearchResultActivity;
import com.tk.gds.activity.NewClassActivity;
import com.tk.gds.activity.PHBActivity;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.activity.ZeroBuyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The single-list channel screens: each shows the stand-in's goods, and a tap opens the goods detail. */
@RunWith(RobolectricTestRunner.class)
public class ListChannelsTest {
    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("1001");
    }

    static RecyclerView listOf(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits on the adapter count, not on child views, because replies come from worker threads
        // and the RecyclerView creates no rows until it is laid out.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
        // Robolectric performs no real layout pass, so the list is measured and laid out at 480 by
        // 1600 pixels. Without this, findViewHolderForAdapterPosition returns null and text
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    static String text(RecyclerView list, int position, int id) {
        // Trimmed so surrounding spaces in bound text do not affect comparisons. The position must
        // already have a holder, which listOf provides.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void baoYouListsTheGoodsOfItsTypeAndOpensTheDetail() {
        // The type extra selects the goods group the screen requests; type 20 yields the two goods
        // checked below.
        Intent intent = new Intent().putExtra("type", "20");
        BaoYouActivity activity = Robolectric.buildActivity(BaoYouActivity.class, intent).setup().get();
        RecyclerView list = listOf(activity, 2);
        assertEquals("9.9包邮 数据线", text(list, 1, R.id.title_child));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.play_img).getVisibility());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromotionDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen is keyed by num_iid, passed as a string extra.
        assertEquals("500002", started.getStringExtra("num_iid"));
    }

    @Test
    public void zeroBuyListsOnlyTheGoodsTheSubsidyPaysFor() {
        ZeroBuyActivity activity = Robolectric.buildActivity(ZeroBuyActivity.class).setup().get();
        RecyclerView list = listOf(activity, 2);
        assertEquals("牙刷 4支装", text(list, 0, R.id.title_child));
        // tx4 shows the subsidy with two decimals, 8.00 here.
        assertEquals("补贴￥8.00", text(list, 1, R.id.tx4));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Built from the started intent, so the detail loads row 0's goods. Its title appears only
        // after the reply arrives.
        PromotionDetailsActivity detail = Robolectric.buildActivity(PromotionDetailsActivity.class, started).setup().get();
        TestSupport.waitFor(() -> "牙刷 4支装".contentEquals(((TextView) detail.findViewById(R.id.title_tv)).getText()));
        // The expiry and shop text are read right after the title wait with no further polling, so
        // they are filled by that same reply.
        assertEquals("到2027-06-30后过期", ((TextView) detail.findViewById(R.id.txt_time)).getText().toString());
        assertEquals("日用百货店", ((TextView) detail.findViewById(R.id.txt_shop_title)).getText().toString());
    }

    @Test
    public void rankingListsTheCategoryBestSellersFirst() {
        PHBActivity activity = Robolectric.buildActivity(PHBActivity.class).setup().get();
        RecyclerView list = listOf(activity, 3);
        assertEquals("衬衫 长袖", text(list, 0, R.id.title_child));
        // 2.50 is a sold count of 25000 divided by 10000, shown with two decimals.
        assertEquals("已售:2.50万", text(list, 0, R.id.tx5));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("700002", shadowOf(activity).getNextStartedActivity().getStringExtra("num_iid"));
    }

    @Test
    public void commissionRankingPutsTheHighestRateFirstAndOpensIt() {
        CommissionPhbActivity activity = Robolectric.buildActivity(CommissionPhbActivity.class).setup().get();
        RecyclerView list = listOf(activity, 16);
        // This row layout shows the title in txt_nine, not in title_child as the other lists do.
        assertEquals("9.9包邮 数据线", text(list, 0, R.id.txt_nine));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromotionDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("500002", started.getStringExtra("num_iid"));
    }

    @Test
    public void brandsShowTheirFirstGoodsAndMoreOpensTheBrandList() {
        PinPaiActivity activity = Robolectric.buildActivity(PinPaiActivity.class).setup().get();
        RecyclerView brands = listOf(activity, 2);
        View first = brands.findViewHolderForAdapterPosition(0).itemView;
        // Each brand row holds its own nested RecyclerView of that brand's goods; the first brand
        // shows three.
        RecyclerView goods = first.findViewById(R.id.itemvipbutton_recy);
        assertEquals(3, goods.getAdapter().getItemCount());
        // The more control opens the brand's full list and passes the brand name as the title
        // extra.
        first.findViewById(R.id.itemvipbutton_more).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("优衣库", started.getStringExtra("title"));

        BrandlistActivity brand = Robolectric.buildActivity(BrandlistActivity.class, started).setup().get();
        // The brand list is built from the started intent and holds four goods. The fourth, at
        // position 3, is opened.
        RecyclerView list = listOf(brand, 4);
        assertEquals("袜子 3双", text(list, 3, R.id.title_child));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        started = shadowOf(brand).getNextStartedActivity();
        assertEquals("800004", started.getStringExtra("num_iid"));
        PromotionDetailsActivity detail = Robolectric.buildActivity(PromotionDetailsActivity.class, started).setup().get();
        TestSupport.waitFor(() -> "优衣库 袜子".contentEquals(((TextView) detail.findViewById(R.id.title_tv)).getText()));
    }

    @Test
    public void douGoodsOfTheChosenCategoryMostSoldFirst() {
        DouActivity activity = Robolectric.buildActivity(DouActivity.class, new Intent().putExtra("", "0")).setup().get();
        // Waits for the default tab's three goods before switching. Otherwise the later count of 2
        // could be met before the tab change takes effect.
        listOf(activity, 3);
        android.support.design.widget.TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // Selecting tab 1 refills the same recyclerView with that category's goods, so listOf
        // waits again for the new count.
        RecyclerView list = listOf(activity, 2);
        assertEquals("口红 哑光", text(list, 0, R.id.title_child));
        assertEquals("月售800", text(list, 1, R.id.tx5));
    }

    @Test
    public void recommendedTabsListTheCategoryGoodsAndOpenThem() {
        RecommentActivity activity = Robolectric.buildActivity(RecommentActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.viewpager);
        // These pages are RecyclerViews placed directly as pager children, so they are found by
        // position rather than by id. The measure and layout from listOf are repeated by hand.
        TestSupport.waitFor(() -> pager.getChildCount() > 0 && ((RecyclerView) pager.getChildAt(0)).getAdapter().getItemCount() == 3);
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals("连衣裙 夏季", text(list, 0, R.id.title_child));
        // tx2 shows the price with the ￥ sign and two decimals.
        assertEquals("￥109.00", text(list, 0, R.id.tx2));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("700001", shadowOf(activity).getNextStartedActivity().getStringExtra("num_iid"));
    }

    @Test
    public void newcomerListShowsTheNinePointNineGoodsCheapestFirst() {
        NewClassActivity activity = Robolectric.buildActivity(NewClassActivity.class).setup().get();
        RecyclerView list = listOf(activity, 2);
        // Uses txt_nine for the title, as in the commission ranking rows.
        assertEquals("饼干 整箱", text(list, 0, R.id.txt_nine));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PromotionDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryPagerShowsTheSubCategoriesAndSearchesOne() {
        GoodKindActivity activity = Robolectric.buildActivity(GoodKindActivity.class).setup().get();
        android.support.v4.view.ViewPager pages = activity.findViewById(R.id.ver_page);
        // Each page is a GridView of sub-categories, and the first page holds two.
        TestSupport.waitFor(() -> pages.getChildCount() > 0 && ((android.widget.GridView) pages.getChildAt(0)).getAdapter().getCount() == 2);
        android.widget.GridView grid = (android.widget.GridView) pages.getChildAt(0);
        // Clicks position 1, the second sub-category, without a view. The screen then opens a
        // search for that sub-category's name, passed as content.
        grid.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("衬衫", started.getStringExtra("content"));
    }
}
