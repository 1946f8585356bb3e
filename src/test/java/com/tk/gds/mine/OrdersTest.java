/*
 * Drives the order screen through its three shop tabs against the test server. It waits for each
 * tab's list to reach its expected count, checks that switching tabs swaps which list is shown,
 * then searches the default tab and copies the order number from the one remaining row. Each count
 * is polled with waitFor rather than read at once, because the lists fill only after the server
 * answers.
 */
package com.tk.gds.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.my.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Test
    public void ordersOfEachShopSearchAndCopy() {
        MyOrderActivity screen = MineTestSupport.open(MyOrderActivity.class, null);
        ListView tb = screen.findViewById(R.id.lv_order);
        // The default tab starts with two orders; the search later narrows this same list to one.
        TestSupport.waitFor(() -> tb.getCount() == 2);

        MineTestSupport.click(screen, R.id.tab_pdd);
        ListView pdd = screen.findViewById(R.id.lv_pdd);
        TestSupport.waitFor(() -> pdd.getCount() == 1);
        assertTrue(MineTestSupport.shown(pdd) && !MineTestSupport.shown(tb));

        MineTestSupport.click(screen, R.id.tab_jd);
        ListView jd = screen.findViewById(R.id.lv_jd);
        TestSupport.waitFor(() -> jd.getCount() == 1);
        assertEquals(1, jd.getCount());

        MineTestSupport.click(screen, R.id.tab_tb);
        MineTestSupport.type(screen, R.id.et_search, "002");
        MineTestSupport.click(screen, R.id.btn_search);
        TestSupport.waitFor(() -> tb.getCount() == 1);

        // The first row is built straight from the adapter, so the checks do not depend on the
        // list having laid out child views.
        android.view.View row = tb.getAdapter().getView(0, null, tb);
        assertEquals("已失效", ((TextView) row.findViewById(R.id.tv_stu)).getText().toString());
        // Copying puts the row's order number on the system clipboard, which the next two lines
        // read back.
        row.findViewById(R.id.txt_copy1).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TB20261202002", clipboard.getText().toString());
    }
}
