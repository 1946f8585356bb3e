/*
 * Covers check-in, the points record and the red packet exchange. Before each test it snapshots
 * the whole server store, signs in user 1001 and builds the app's user info from the same record.
 * After each test it runs pending main-thread work, then puts every saved table back. tap clicks
 * and idles the looper. exchange waits until the exchange screen has its rules and matching
 * points, then taps an item and the exchange button in the dialog that opens.
 */
package com.tk.gds.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.AttendActivity;
import com.tk.gds.activity.AttendRecordActivity;
import com.tk.gds.activity.RedPaperExchangeActivity;
import com.tk.gds.bean.UserInfoBean;
import com.tk.gds.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The check-in screen, the points record and the red packet exchange. */
@RunWith(RobolectricTestRunner.class)
public class PointScreensTest {
    private AppServer server;
    private JsonObject saved;
    private JsonObject user;

    @Before
    public void signIn() {
        server = TestSupport.server();
        // A deep copy, so changes made during the test cannot reach the snapshot.
        saved = server.store.deepCopy();
        user = server.find("users", "uid", "1001");
        TestSupport.signIn("1001");
        JsonObject info = new JsonObject();
        // Wraps the record under user_msg so Gson fills UserInfoBean's user_msg field from it.
        info.add("user_msg", user);
        CaiNiaoApplication.setUserInfo(new Gson().fromJson(info, UserInfoBean.class));
    }

    @After
    public void restoreServer() {
        // Runs queued callbacks first, so none of them writes to the store after it has been
        // restored.
        shadowOf(Looper.getMainLooper()).idle();
        // Each saved key replaces the current entry; a key added during a test and absent from the
        // snapshot stays.
        saved.entrySet().forEach(e -> server.store.add(e.getKey(), e.getValue()));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkInCountsTheDay() {
        AttendActivity attend = Robolectric.buildActivity(AttendActivity.class).setup().get();
        tap(attend.findViewById(R.id.btn_attend));
        TestSupport.waitFor(() -> "1".equals(text(attend, R.id.txt_num)));
        // The seeded 300 points plus 5 for checking in give 305.
        assertEquals("305", user.get("point").getAsString());
    }

    @Test
    public void recordListsThePointsOfTheUser() {
        AttendRecordActivity record = Robolectric.buildActivity(AttendRecordActivity.class).setup().get();
        RecyclerView list = record.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        // The only record is the registration reward of +300.
        assertEquals("注册奖励", ((TextView) list.getChildAt(0).findViewById(R.id.tv_one)).getText().toString());
        assertEquals("+300", ((TextView) list.getChildAt(0).findViewById(R.id.tv_two)).getText().toString());
    }

    private Dialog exchange(int item) {
        RedPaperExchangeActivity screen = Robolectric.buildActivity(RedPaperExchangeActivity.class).setup().get();
        // Waits for the sixth slot's text and for the app's cached points to match the server
        // record, so the exchange decision uses current points.
        TestSupport.waitFor(() -> "5000积分兑换".equals(text(screen, R.id.txt_item_desc_6))
                && user.get("point").getAsString().equals(CaiNiaoApplication.getUserInfo().getPoint()));
        tap(screen.findViewById(item));
        Dialog detail = ShadowDialog.getLatestDialog();
        // The exchange button lives in the detail dialog, not on the screen.
        tap(detail.findViewById(R.id.btn_exchange));
        return detail;
    }

    @Test
    public void exchangeTakesThePointsForARedPacket() {
        Dialog detail = exchange(R.id.red_paper_item_1);
        // A successful exchange replaces the detail dialog with a new one.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != detail);
        // Item 1 costs 100 points: 300 - 100 = 200, and the new packet has 1 in
        // money_hundred_unit.
        assertEquals("200", user.get("point").getAsString());
        // The new packet is taken as the last row of the redpackets table.
        JsonObject redpacket = server.table("redpackets").get(server.table("redpackets").size() - 1).getAsJsonObject();
        assertEquals("1", redpacket.get("money_hundred_unit").getAsString());
    }

    @Test
    public void fewerRulesFillOnlyTheirSlots() {
        JsonArray rules = server.table("redpacket_rules");
        while (rules.size() > 2) rules.remove(2);
        RedPaperExchangeActivity screen = Robolectric.buildActivity(RedPaperExchangeActivity.class).setup().get();
        TestSupport.waitFor(() -> "200积分兑换".equals(text(screen, R.id.txt_item_desc_2)));
        Dialog shown = ShadowDialog.getLatestDialog();
        tap(screen.findViewById(R.id.red_paper_item_6));
        // Tapping slot 6, which has no rule, opens no dialog, so the latest dialog is the same
        // object as before.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exchangeAfterACheckInCountsItsPoints() {
        // Sets both the server record and the app's cache, so checking in brings the points to 495
        // + 5 = 500.
        user.addProperty("point", "495");
        CaiNiaoApplication.getUserInfo().user_msg.point = "495";
        tap(Robolectric.buildActivity(AttendActivity.class).setup().get().findViewById(R.id.btn_attend));
        TestSupport.waitFor(() -> "500".equals(user.get("point").getAsString()));
        // Item 3 takes all 500 points, leaving 0.
        Dialog detail = exchange(R.id.red_paper_item_3);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != detail);
        assertEquals("0", user.get("point").getAsString());
    }

    @Test
    public void tooFewPointsShowsTheNotEnoughDialog() {
        // Slot 6 needs 5000 points, so with 300 the not-enough dialog opens and the points are
        // untouched.
        exchange(R.id.red_paper_item_6);
        Dialog notEnough = ShadowDialog.getLatestDialog();
        assertEquals("去赚积分", ((TextView) notEnough.findViewById(R.id.btn_earn_point)).getText().toString());
        assertEquals("300", user.get("point").getAsString());
    }
}
