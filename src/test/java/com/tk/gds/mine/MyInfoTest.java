/*
 * Tests MyInfoFragment hosted in a plain AppCompatActivity for uid 1001. It checks profile and
 * profit figures after opening and after a refresh, and the phone shown when the nickname is empty
 * after SplashActivity runs. It also checks copying the invite code and the screen each menu row
 * starts. openMyTab signs in and commits the fragment, storing the host in the field that text and
 * tap read. tap settles the main looper, clicks through MineTestSupport.click and takes the
 * started intent.
 */
package com.tk.gds.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.BindActivity;
import com.tk.gds.activity.FeedBackActivity;
import com.tk.gds.activity.InComeActivity;
import com.tk.gds.activity.MyMarketActivity;
import com.tk.gds.activity.SetActivity;
import com.tk.gds.activity.SplashActivity;
import com.tk.gds.activity.VipCenterActivity;
import com.tk.gds.fragments.MyInfoFragment;
import com.tk.gds.my.CollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    private AppCompatActivity host;

    /**
     * Sets the host field that text and tap read, so it or the same build steps must run before
     * them.
     */
    private AppCompatActivity openMyTab() {
        TestSupport.signIn("1001");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyInfoFragment()).commitNow();
        return host;
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        // Pending main-thread work runs before the click, so the view is in a settled state when
        // it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        MineTestSupport.click(host, id);
        return MineTestSupport.started(host);
    }

    @Test
    public void profileAndProfitOnOpenAndOnRefresh() {
        openMyTab();
        // The balance text stays empty until the first load fills it, so its length marks that
        // load.
        TestSupport.waitFor(() -> text(R.id.txt_balance).length() > 0);
        assertEquals("￥12.50", text(R.id.txt_balance));
        assertEquals("￥3.20", text(R.id.txt_today_profit));
        assertEquals("小明", text(R.id.name));
        assertEquals("邀请码A1001", text(R.id.auth_code));
        assertEquals(60, ((ProgressBar) host.findViewById(R.id.progress_bar)).getProgress());

        JsonObject user = MineTestSupport.user();
        // The row is changed in place, and the refresh must show 20.00; finally puts 12.50 back
        // even if the wait fails.
        user.addProperty("balance", "20.00");
        try {
            ((SmartRefreshLayout) host.findViewById(R.id.refresh_layout)).autoRefresh();
            TestSupport.waitFor(() -> text(R.id.txt_balance).equals("￥20.00"));
        } finally {
            user.addProperty("balance", "12.50");
        }
    }

    @Test
    public void anEmptyNicknameShowsThePhoneAfterARestart() {
        // signIn returns the signed-in user, whose nickname is blanked before SplashActivity runs.
        TestSupport.signIn("1001").setNickname("");
        // SplashActivity runs before the fragment is added, matching the restart named in the
        // test.
        Robolectric.buildActivity(SplashActivity.class).setup();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyInfoFragment()).commitNow();
        TestSupport.waitFor(() -> text(R.id.txt_balance).length() > 0);
        assertEquals("13800000001", text(R.id.name));
    }

    @Test
    public void copyInviteCodeAndMenuRows() {
        openMyTab();
        host.findViewById(R.id.account_lay).performClick();
        // The clipboard must hold the bare code A1001, without the label that auth_code shows
        // before it.
        assertEquals("A1001", ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(SetActivity.class.getName(), tap(R.id.img_settings).getComponent().getClassName());
        assertEquals(CollectionActivity.class.getName(), tap(R.id.collection_layer).getComponent().getClassName());
        assertEquals(InComeActivity.class.getName(), tap(R.id.last_month_profit).getComponent().getClassName());
        assertEquals(MyMarketActivity.class.getName(), tap(R.id.fans_layer).getComponent().getClassName());
        assertEquals(VipCenterActivity.class.getName(), tap(R.id.menber_center).getComponent().getClassName());
        // The cooperation row's target is checked only by its int extra type, which must be 2.
        assertEquals(2, tap(R.id.cooperation_layer).getIntExtra("type", 0));
        assertEquals(FeedBackActivity.class.getName(), tap(R.id.feedbacks_layer).getComponent().getClassName());
        assertEquals(BindActivity.class.getName(), tap(R.id.cash_out).getComponent().getClassName());
    }
}
