/*
 * Drives the goods-detail screen, opened by item id, against the test server. One case checks the
 * store name, the price split into whole and fractional parts, the QR image and the coupon link.
 * It then checks the collect toggle, which must add and then remove a row in the server's collects
 * table. A second case seeds the browsing counters in shared preferences so that opening one more
 * goods brings up the browse-limit dialog. Both cases sign in user 1001 first, and the open helper
 * returns only once the loaded title shows.
 */
package com.tk.gds.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.JdDetailsActivity;
import com.tk.gds.activity.WebViewActivity;
import com.tk.gds.common.SpHelper;
import com.tk.gds.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class JdDetailsTest {

    /**
     * Setup returns before the detail data arrives, so the helper polls until the title holds text
     * from the test goods; the tests then read the other loaded fields right away.
     */
    static JdDetailsActivity open(String skuId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JdDetailsActivity.class).putExtra("num_iid", skuId);
        JdDetailsActivity activity = Robolectric.buildActivity(JdDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(activity, R.id.title_tv).contains("保温杯"));
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsGoodsMakesQrCodeThenCollectsAndUncollects() {
        AppServer server = TestSupport.server();
        TestSupport.signIn("1001");
        JdDetailsActivity activity = open("100001");
        assertEquals("京东自营保温杯旗舰店", text(activity, R.id.store_name_tv));
        // The price 105.00 is shown in two views: the whole part "105" here and ".00元" in the next
        // one.
        assertEquals("105", text(activity, R.id.after_coupon_tv));
        assertEquals(".00元", text(activity, R.id.after_coupon_tv_1));
        TestSupport.waitFor(() -> ((ImageView) activity.findViewById(R.id.erweima_tv)).getDrawable() != null);
        // The layout already reads "收藏" and has no icon: the collect state is on screen once the icon is.
        TestSupport.waitFor(() -> ((ImageView) activity.findViewById(R.id.collection)).getDrawable() != null
                && text(activity, R.id.ll_right).equals("收藏"));

        // No JD app here: the coupon's promotion link opens in the in-app web page.
        activity.findViewById(R.id.get_coupon_lay).performClick();
        Intent coupon = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), coupon.getComponent().getClassName());
        assertTrue(coupon.getStringExtra("url").startsWith("https://u.jd.example/"));
        TestSupport.waitFor(() -> true);

        // The first click collects: the label turns to 已收藏 and the server gains a row for this
        // goods id. The second click reverses both.
        activity.findViewById(R.id.collection_lay).performClick();
        TestSupport.waitFor(() -> text(activity, R.id.ll_right).equals("已收藏"));
        assertNotNull(server.find("collects", "goods_id", "100001"));

        activity.findViewById(R.id.collection_lay).performClick();
        TestSupport.waitFor(() -> text(activity, R.id.ll_right).equals("收藏"));
        // find gives null once the row is gone, so this confirms the uncollect reached the server.
        assertEquals(null, server.find("collects", "goods_id", "100001"));
    }

    @Test
    public void sixthBrowsedGoodsShowsTheLimitDialog() {
        TestSupport.server();
        TestSupport.signIn("1001");
        // The stored counters say five goods were browsed, the last being 100002, with a timestamp
        // of now. Opening a different id, 100001, is then the sixth, the count the dialog message
        // must contain.
        SpHelper.put(RuntimeEnvironment.getApplication(), "goodId", "100002");
        SpHelper.put(RuntimeEnvironment.getApplication(), "browseTimes", 5);
        SpHelper.put(RuntimeEnvironment.getApplication(), "browseDate", System.currentTimeMillis() + "");
        JdDetailsActivity activity = open("100001");
        activity.findViewById(R.id.scroll_view).scrollTo(0, 150);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("6"));
    }
}
