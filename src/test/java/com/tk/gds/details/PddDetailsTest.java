package com.tk.gds.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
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

    @Test
    public void loadsDetailThenSharesTheCardToWeChat() {
        AppServer server = TestSupport.server();
        TestSupport.signIn("1001");
        PDDBean goods = new Gson().fromJson(server.find("pdd_goods", "goods_id", "200001"), PDDBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goods);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PddDetailsActivity.class).putExtra("goods", bundle);
        PddDetailsActivity activity = Robolectric.buildActivity(PddDetailsActivity.class, intent).setup().get();
        assertEquals("24", ((TextView) activity.findViewById(R.id.after_coupon_tv)).getText().toString());
        TestSupport.waitFor(() -> ((ImageView) activity.findViewById(R.id.erweima_tv)).getDrawable() != null);
        assertEquals("￥3.00", ((TextView) activity.findViewById(R.id.tv_share)).getText().toString());

        MyShareUrlTest.installWeChat(activity);

        activity.findViewById(R.id.copy_friends_btn).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
    }
}
