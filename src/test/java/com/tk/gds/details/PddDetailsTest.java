/*
 * Opens the group-buy detail screen from a goods row of the test server, passed as a Gson-built
 * PDDBean inside a Bundle under the "goods" extra. It checks the prices on the screen and on the
 * share card. One case shares the card and expects an intent aimed at the package com.tencent.mm.
 * The other empties the coupon, so the price shown is the group price without a reduction.
 */
package com.tk.gds.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.PddDetailsActivity;
import com.tk.gds.bean.PDDBean;
import com.tk.gds.mine2.MyShareUrlTest;
import com.tk.gds.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PddDetailsTest {

    private static PddDetailsActivity open(JsonObject row) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", new Gson().fromJson(row, PDDBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PddDetailsActivity.class).putExtra("goods", bundle);
        PddDetailsActivity activity = Robolectric.buildActivity(PddDetailsActivity.class, intent).setup().get();
        // The helper returns only once the QR image has a drawable, so tests read the loaded
        // prices right after open.
        TestSupport.waitFor(() -> ((ImageView) activity.findViewById(R.id.erweima_tv)).getDrawable() != null);
        return activity;
    }

    private static String text(PddDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsDetailThenSharesTheCardToWeChat() {
        AppServer server = TestSupport.server();
        TestSupport.signIn("1001");
        PddDetailsActivity activity = open(server.find("pdd_goods", "goods_id", "200001"));
        assertEquals("24", text(activity, R.id.after_coupon_tv));
        assertEquals("￥3.00", text(activity, R.id.tv_share));
        // The share card crosses out the normal price and subtracts the coupon from the group price.
        assertEquals("原价￥39.90", text(activity, R.id.price_share_tv));
        // Worked through: the share card shows 24.90, the group price less the coupon, and the
        // main price view shows its whole part, 24. Without a coupon the same view shows 29.
        assertEquals("￥24.90", text(activity, R.id.after_coupon_share_tv));

        MyShareUrlTest.installWeChat(activity);

        activity.findViewById(R.id.copy_friends_btn).performClick();
        // peek only looks at the queue; getNextStartedActivity then removes the intent it returns.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
    }

    @Test
    public void goodsWithoutACouponCostsTheGroupPrice() {
        JsonObject row = TestSupport.server().find("pdd_goods", "goods_id", "200001");
        TestSupport.signIn("1001");
        // The row is changed in place, so the finally block writes the coupon back for any later
        // reader of the same row.
        row.addProperty("coupon_discount", "");
        try {
            assertEquals("29", text(open(row), R.id.after_coupon_tv));
        } finally {
            row.addProperty("coupon_discount", "500");
        }
    }
}
