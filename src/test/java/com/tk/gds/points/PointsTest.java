/*
 * Robolectric tests of the points tab in MainActivity, run against the in-process AppServer from
 * TestSupport. Setup copies the server store, gives user 1001 a three-day sign streak ending
 * yesterday, signs in, opens the tab and waits until the sign button and the balance of 300 have
 * loaded. Tests tap views, wait for a toast or text, then read the live user record to see what
 * the server stored. Teardown runs pending main-thread work and writes the copied tables back for
 * the next test.
 */
package com.tk.gds.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.AttendRecordActivity;
import com.tk.gds.activity.BindActivity;
import com.tk.gds.activity.RedPaperExchangeActivity;
import com.tk.gds.common.SpHelper;
import com.tk.gds.my.MyShareUrlActivity;
import com.tk.gds.my.PutForwardActivity;
import com.tk.gds.server.AppServer;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The points tab: sign info, signing in, the browse counter and the task buttons. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private AppServer server;
    private JsonObject saved;
    private JsonObject user;
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void openPointsTab() {
        server = TestSupport.server();
        // A deep copy, so the points, streak and token changes made by a test do not reach the
        // snapshot.
        saved = server.store.deepCopy();
        // The live record in the server store: tests change it directly and read back what the
        // server wrote.
        user = server.find("users", "uid", "1001");
        // A three-day streak up to yesterday.
        user.addProperty("sign_streak", 3);
        // Yesterday keeps the streak unbroken, so signing in today makes it 4 rather than starting
        // over.
        user.addProperty("last_sign_date", LocalDate.now().minusDays(1).toString());
        TestSupport.signIn("1001");
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        main.findViewById(R.id.rb_integration).performClick();
        // Tests start only once both values have loaded, so their assertions do not race the tab's
        // requests.
        TestSupport.waitFor(() -> "立即签到".equals(text(R.id.sign_rightnow)) && "300".equals(text(R.id.own_integration)));
    }

    @After
    public void restoreServer() {
        // Runs work still queued by the test before the store is put back, so it acts on the
        // test's data and not on the restored data.
        shadowOf(Looper.getMainLooper()).idle();
        // Each top-level entry of the snapshot replaces the live one; keys added during the test
        // and absent from the snapshot stay.
        saved.entrySet().forEach(e -> server.store.add(e.getKey(), e.getValue()));
    }

    /** Taps a bound view; the idle lets ButterKnife's debounce take the next tap. */
    private void tap(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Day must be 1 to 7, or the array index throws. Going by the tests, the background alpha
     * marks the state: 255 for a signed day, 100 for one not yet signed.
     */
    private int dayAlpha(int day) {
        return main.findViewById(new int[]{R.id.sign_day_1, R.id.sign_day_2, R.id.sign_day_3, R.id.sign_day_4,
                R.id.sign_day_5, R.id.sign_day_6, R.id.sign_day_7}[day - 1]).getBackground().getAlpha();
    }

    @Test
    public void tabShowsStreakAndTasks() {
        // With a streak of 3, days 1 to 3 are full and day 4 is dim; day 4's label gives the 20
        // points that signing today adds.
        assertEquals(255, dayAlpha(3));
        assertEquals(100, dayAlpha(4));
        assertEquals("20", text(R.id.sign_day_4));
        assertEquals("+50积分", text(R.id.txt_point_1));
        assertEquals("去签到", text(R.id.btn_6));
    }

    @Test
    public void signInMarksTodayAndAddsTheDaysPoints() {
        tap(R.id.sign_rightnow);
        TestSupport.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // 300 plus day 4's 20 gives 320, shown on the tab and stored in the server record along
        // with a streak of 4.
        assertEquals("320", text(R.id.own_integration));
        assertEquals("已签到4天", text(R.id.sign_rightnow));
        assertEquals(255, dayAlpha(4));
        assertEquals("320", user.get("point").getAsString());
        assertEquals(4, user.get("sign_streak").getAsInt());
    }

    @Test
    public void signingInTwiceOnOneDayIsRefused() {
        tap(R.id.sign_rightnow);
        TestSupport.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // btn_6 is the sign-in task button ("去签到"), a second way to sign; the server refuses it,
        // so the balance stays 320.
        tap(R.id.btn_6);
        TestSupport.waitFor(() -> "您已经签到过了，请勿重复签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("320", user.get("point").getAsString());
    }

    @Test
    public void browseCounterShowsWhenTheTabComesBack() {
        // The count lives in shared preferences; leaving for tab 0 and coming back makes the tab
        // read it again and show 2 of 6.
        SpHelper.put(main, "browseTimes", 2);
        main.switchTab(0);
        main.findViewById(R.id.rb_integration).performClick();
        TestSupport.waitFor(() -> text(R.id.txt_desc_5).contains("已完成2/6个"));
    }

    @Test
    public void taskButtonsOpenTheirScreens() {
        assertStarts(R.id.btn_1, BindActivity.class);
        // With no Alipay account, btn_1 opens the bind screen; once one is set, the same button
        // opens withdrawal with the balance as an extra.
        CaiNiaoApplication.getUserData().setAlipay_account("xm@example.com");
        assertEquals("12.50", assertStarts(R.id.btn_1, PutForwardActivity.class).getStringExtra("balance"));
        assertStarts(R.id.btn_3, MyShareUrlActivity.class);
        assertStarts(R.id.txt_change_package, RedPaperExchangeActivity.class);
        assertStarts(R.id.record_detail, AttendRecordActivity.class);
        // btn_2 starts no screen; it switches to tab 0, whose fragment is then shown.
        tap(R.id.btn_2);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
    }

    private Intent assertStarts(int button, Class<? extends Activity> screen) {
        tap(button);
        // getNextStartedActivity consumes the intent, so each call in a row checks only the screen
        // its own tap started.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void resumeShowsTheServersRefusalOfTheSignStatus() {
        // A changed server token leaves the client's token stale; the resume then fetches the sign
        // status again and shows the server's refusal.
        user.addProperty("token", "tok-elsewhere");
        screen.pause().resume();
        TestSupport.waitFor(() -> "登录信息已过期".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void expiredSessionShowsTheRefusalAndTheSignButtonWaits() {
        user.addProperty("token", "tok-elsewhere");
        // The toast count is taken first because the new screen causes two refusals, and the wait
        // needs both.
        int toasts = ShadowToast.shownToastCount();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_integration).performClick();
        // The sign info and the sign status are both refused.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() >= toasts + 2 && "登录信息已过期".equals(ShadowToast.getTextOfLatestToast()));
        tap(R.id.sign_rightnow);
        // With the sign status refused, the tap does not sign in, so the points stay at 300.
        assertEquals("300", user.get("point").getAsString());
    }
}
