/*
 * Runs the main screen's home tab for signed-in user 1001 against the test server. It covers the
 * category tabs and their goods lists, refresh and paging, the icon grid, the header links and the
 * red-packet icon. Each test starts from a freshly built MainActivity. The user field holds the
 * server's own row for 1001, so edits to it before a tap change what the server answers, and the
 * server's updates can be read back from it. Helpers reach views through the pager and grid, wait
 * for the asynchronous loads, and take each started intent from Robolectric's queue in turn.
 */
package com.tk.gds.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.BaoYouActivity;
import com.tk.gds.activity.GoodKindActivity;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.activity.QdActivity;
import com.tk.gds.activity.SearchActivity;
import com.tk.gds.activity.TkCourseActivity;
import com.tk.gds.fragments.MainHomeFragment;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Live server row for user 1001; tests change bonus_date and balance on it and read the new
     * balance back.
     */
    private JsonObject user;
    private MainActivity main;

    @Before
    public void openMainScreen() {
        user = TestSupport.server().find("users", "uid", "1001");
        TestSupport.signIn("1001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView iconGrid() {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.home_grid);
        // Waits for the grid to have items before any icon is looked for.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    /** Clicks the icon with this name, as the user taps it in the grid. */
    private void tapIcon(String name) {
        RecyclerView grid = iconGrid();
        // Only children the grid has laid out are searched, so an icon not bound to a view is
        // reported as missing.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = (TextView) grid.getChildAt(i).findViewById(R.id.service_name);
            if (name.contentEquals(label.getText())) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no icon " + name);
    }

    private Intent nextStarted() {
        // Peeking leaves the intent queued and the get that follows removes it, so each call
        // returns the next screen started after the last one taken.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsCategoryTabsAndTheirGoods() {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // The tabs come from the server, so their count is waited for; index 2 is the third tab.
        TestSupport.waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("男装", tabs.getTabAt(2).getText().toString());
        assertEquals(8, MainHomeFragment.getInstance().getHotSearchList().size());

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        TestSupport.waitFor(() -> goodsShown() == 4);
        TextView title = (TextView) currentGoodsList().getChildAt(0).findViewById(R.id.title_child);
        assertTrue(title.getText().toString().contains("纯棉短袖T恤"));
        // The shown title carries two characters before the stored itemtitle, so substring(2)
        // drops them to find the row. That row's itemid must then be the num_iid extra.
        JsonObject tapped = TestSupport.server().find("goods", "itemtitle", title.getText().toString().substring(2));
        currentGoodsList().getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(PromotionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(tapped.get("itemid").getAsString(), detail.getStringExtra("num_iid"));

        // The test expects this new goods, cat_id 30, to join the third tab's list on refresh,
        // taking it from 4 to 5. The finally block takes it out of the goods table again.
        JsonObject added = TestSupport.server().gson.fromJson("{itemid:'9000',cat_id:'30',itemtitle:'新到衬衫',itemprice:'9',itemendprice:'5',shoptype:'B'}", JsonObject.class);
        TestSupport.server().table("goods").add(added);
        main.findViewById(R.id.rb_integration).performClick();
        main.findViewById(R.id.rb_home).performClick();
        try {
            ((SmartRefreshLayout) main.findViewById(R.id.refresh_layout)).autoRefresh();
            TestSupport.waitFor(() -> goodsShown() == 5);
        } finally {
            TestSupport.server().table("goods").remove(added);
        }
    }

    @Test
    public void pullUpLoadsTheNextPageOfGoods() {
        TestSupport.waitFor(() -> goodsShown() == 10);
        View refresh = main.findViewById(R.id.refresh_layout);
        long now = SystemClock.uptimeMillis();
        // A drag from y 400 up to y 100, with all three events at the same time, pulls the first
        // tab's 10 goods up. The next page should then bring the count to 12.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
        TestSupport.waitFor(() -> goodsShown() == 12);
    }

    private RecyclerView currentGoodsList() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // The fragment's root view is taken to be the RecyclerView of goods.
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private int goodsShown() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // Returns 0 before the pager's adapter or the fragment's view exists, so waitFor can call
        // it from the start.
        if (pager.getAdapter() == null) return 0;
        RecyclerView list = currentGoodsList();
        return list == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void iconOpensItsScreenWithItsExtras() {
        tapIcon("九块九");
        Intent started = nextStarted();
        assertEquals(BaoYouActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("20", started.getStringExtra("type"));
    }

    @Test
    public void headerLinksOpenCourseCategoriesAndSearch() {
        main.findViewById(R.id.teach).performClick();
        Intent course = nextStarted();
        assertEquals(TkCourseActivity.class.getName(), course.getComponent().getClassName());
        // The started intent is used to build the course screen, whose tab layout should have four
        // tabs.
        TkCourseActivity courseScreen = Robolectric.buildActivity(TkCourseActivity.class, course).setup().get();
        assertEquals(4, ((TabLayout) courseScreen.findViewById(R.id.tabLayout)).getTabCount());

        main.findViewById(R.id.icon_menu).performClick();
        assertEquals(GoodKindActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.tv_title_content).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void redPacketIsPaidIntoTheBalanceAndShown() {
        // No bonus_date means no packet was taken today, so the tap pays one: 12.50 plus 0.88
        // gives the 13.38 read back from the row.
        user.remove("bonus_date");
        user.addProperty("balance", "12.50");
        tapIcon("领红包");
        Intent started = nextStarted();
        assertEquals(QdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("13.38", user.get("balance").getAsString());

        // The same intent builds QdActivity, which shows the paid amount and the message; btn_ok
        // should close it.
        QdActivity qd = Robolectric.buildActivity(QdActivity.class, started).setup().get();
        assertEquals("0.88", ((TextView) qd.findViewById(R.id.txt_money)).getText().toString());
        assertEquals("新年红包已存至余额~", ((TextView) qd.findViewById(R.id.txt_mess)).getText().toString());
        qd.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor(qd::isFinishing);
    }

    @Test
    public void secondRedPacketOfTheDayShowsTheServersRefusal() {
        // A bonus_date of today makes the server refuse: the intent carries 0.00 and the refusal
        // text, and the balance stays 12.50.
        user.addProperty("bonus_date", LocalDate.now().toString());
        user.addProperty("balance", "12.50");
        tapIcon("领红包");
        Intent started = nextStarted();
        assertEquals("0.00", started.getStringExtra("money"));
        assertEquals("今天的红包已经领过了", started.getStringExtra("mess"));
        assertEquals("12.50", user.get("balance").getAsString());
    }
}
