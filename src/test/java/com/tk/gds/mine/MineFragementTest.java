/*
 * Hosts MineFragement in a plain AppCompatActivity for signed-in uid 1001, with user info that
 * holds an Alipay account. The test waits for the purchase ticker to show a masked phone and a
 * goods title. It then clicks withdraw and checks that PutForwardActivity starts with the balance
 * 12.50.
 */
package com.tk.gds.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.bean.UserInfoBean;
import com.tk.gds.my.MineFragement;
import com.tk.gds.my.PutForwardActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragementTest {
    @Test
    public void purchaseTickerAndWithdrawWithTheBalance() {
        TestSupport.signIn("1001");
        UserInfoBean info = new UserInfoBean();
        info.user_msg = new UserInfoBean.UserMsg();
        info.user_msg.alipay_account = "pay@example.com";
        // User info is set before the fragment is committed, so it is already in place when the
        // fragment's views are created.
        CaiNiaoApplication.setUserInfo(info);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragement()).commitNow();

        TextView ticker = host.findViewById(R.id.txt_sm_mine);
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper's clock forward one second, so delayed posts become
            // due and run; idle() alone runs only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ticker.length() > 0;
        });
        assertEquals("用户138****0001购买了纯棉短袖T恤", ticker.getText().toString());

        host.findViewById(R.id.tixian_id).performClick();
        // Idling runs the work queued by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PutForwardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("12.50", started.getStringExtra("balance"));
    }
}
