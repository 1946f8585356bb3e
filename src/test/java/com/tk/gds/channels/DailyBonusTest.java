/*
 * Checks the daily red packet screen. Receiving the packet opens QdActivity with the amount.
 * Reopening the screen afterwards shows the packet as taken and disables the button. The test
 * edits user 1001's record in the server store and puts its balance and bonus_date back at the
 * end.
 */
package com.tk.gds.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.DailyBonusActivity;
import com.tk.gds.activity.QdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {
    private DailyBonusActivity open() {
        DailyBonusActivity activity = Robolectric.buildActivity(DailyBonusActivity.class).setup().get();
        // The state text is filled from a server reply, so while it is empty the reply has not
        // arrived.
        TestSupport.waitFor(() -> !((TextView) activity.findViewById(R.id.txt_bonus_state)).getText().toString().isEmpty());
        return activity;
    }

    @Test
    public void takesTodaysRedPacketOnce() {
        TestSupport.server();
        TestSupport.signIn("1001");
        com.google.gson.JsonObject user = TestSupport.server().find("users", "uid", "1001");
        String balance = user.get("balance").getAsString();
        // Removing bonus_date makes today's packet available whatever an earlier run stored.
        user.remove("bonus_date");
        DailyBonusActivity activity = open();
        activity.findViewById(R.id.btn_receive).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QdActivity.class.getName(), started.getComponent().getClassName());
        // The money extra carries the amount as a string, 0.88 here.
        assertEquals("0.88", started.getStringExtra("money"));

        DailyBonusActivity again = open();
        assertEquals("今日红包已领取", ((TextView) again.findViewById(R.id.txt_bonus_state)).getText().toString());
        assertFalse(((Button) again.findViewById(R.id.btn_receive)).isEnabled());
        // Restores the balance saved before receiving and clears the date again, so later tests
        // see the seeded record.
        user.addProperty("balance", balance);
        user.remove("bonus_date");
    }
}
