/*
 * Tests the coupon step of the promotion detail for goods 300001. Tapping the coupon area opens a
 * CouponDialog, and tapping its detail line starts an account check. With no stored binding,
 * confirming the dialog binds the account and opens WebViewActivity4. With a binding for user
 * 1001, the coupon link opens through ACTION_VIEW. The account comes from the alibc.login.account
 * system property, and bindings live in the server's taobao_bindings table.
 */
package com.tk.gds.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.CouponDialog;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.activity.WebViewActivity4;
import com.tk.gds.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CouponDialogTest {

    @After
    public void signOutOfTaobao() {
        // Both the property and the table outlive a test, so both are cleared. The table is
        // emptied from the front one row at a time, so a later test's lookup cannot find an old
        // binding.
        System.clearProperty("alibc.login.account");
        while (TestSupport.server().table("taobao_bindings").size() > 0) TestSupport.server().table("taobao_bindings").remove(0);
    }

    private PromotionDetailsActivity openPromotion() {
        // The seeded record for num_iid 300001 supplies the title the wait below expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionDetailsActivity.class).putExtra("num_iid", "300001");
        PromotionDetailsActivity activity = Robolectric.buildActivity(PromotionDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.title_tv)).getText().toString().equals("淘宝 夏季T恤"));
        return activity;
    }

    private CouponDialog couponDialogOf(PromotionDetailsActivity activity) {
        activity.findViewById(R.id.get_coupon_lay).performClick();
        CouponDialog dialog = (CouponDialog) ShadowDialog.getLatestDialog();
        // The saving line is checked in both tests before the click that starts the account check.
        assertEquals("下单立省5.90元", ((TextView) dialog.findViewById(R.id.detail)).getText().toString());
        // Clicking the detail line starts the account check, which decides between binding first
        // and opening the link.
        dialog.findViewById(R.id.detail).performClick();
        return dialog;
    }

    @Test
    public void unboundTaobaoAccountIsBoundThenTheAuthorizationPageOpens() {
        AppServer server = TestSupport.server();
        TestSupport.signIn("1001");
        // Supplies a logged-in account through the system property while no binding is stored yet.
        System.setProperty("alibc.login.account", "tb_buyer");
        PromotionDetailsActivity activity = openPromotion();
        CouponDialog dialog = couponDialogOf(activity);
        // materialDialog is set only after a reply, so the field is polled before its positive
        // button is pressed.
        TestSupport.waitFor(() -> dialog.materialDialog != null);
        dialog.materialDialog.getPositiveButton().performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(WebViewActivity4.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject binding = server.find("taobao_bindings", "uid", "1001");
        // Only the length of the stored tb_uid is asserted, six characters.
        assertEquals(6, binding.get("tb_uid").getAsString().length());
    }

    @Test
    public void boundTaobaoAccountOpensTheCouponLink() {
        AppServer server = TestSupport.server();
        TestSupport.signIn("1001");
        // Stores the binding directly and sets no property. The dialog then opens the link with no
        // confirmation press.
        JsonObject binding = new JsonObject();
        binding.addProperty("uid", "1001");
        binding.addProperty("tb_uid", "123456");
        server.table("taobao_bindings").add(binding);
        PromotionDetailsActivity activity = openPromotion();
        couponDialogOf(activity);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Matched as a prefix ending in the goods id, so anything after it is accepted.
        assertTrue(opened.getDataString().startsWith("https://uland.taobao.example/coupon/300001"));
    }
}
