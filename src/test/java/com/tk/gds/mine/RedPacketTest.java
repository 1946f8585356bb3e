/*
 * Checks returning an unused red packet and the subsidy screen's link to the red packet list. The
 * return test changes shared server records, the packet's status and the user's points. It writes
 * both back in a finally block, so later tests see the seeded values even when an assertion fails.
 */
package com.tk.gds.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.my.MyRedpacketActivity;
import com.tk.gds.my.MySubsidyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    @Test
    public void returnAnUnusedRedPacket() {
        JsonObject user = MineTestSupport.user();
        JsonObject packet = TestSupport.server().find("redpackets", "id", "rp1");
        // Kept as the original string so the finally block can write back exactly what was there.
        String points = user.get("point").getAsString();
        try {
            MyRedpacketActivity screen = MineTestSupport.open(MyRedpacketActivity.class, null);
            RecyclerView list = screen.findViewById(R.id.redpacket_list);
            TestSupport.waitFor(() -> list.getChildCount() == 2);
            // The unused counter starts at one, with a return action on the first of the two rows.
            assertEquals("1", ((TextView) screen.findViewById(R.id.wsy)).getText().toString());
            TextView action = list.getChildAt(0).findViewById(R.id.btn_action);
            assertEquals("退还", action.getText().toString());

            action.performClick();
            assertEquals("红包退还成功", MineTestSupport.waitForToast());
            // The counter changes only after the server answers, so it is polled rather than read
            // once.
            TestSupport.waitFor(() -> "0".contentEquals(((TextView) screen.findViewById(R.id.wsy)).getText()));
            assertEquals("已退还", ((TextView) list.getChildAt(0).findViewById(R.id.btn_action)).getText().toString());
            // The return must credit exactly 500 points, measured against the value read before
            // the click.
            assertEquals(Integer.parseInt(points) + 500, user.get("point").getAsInt());
        } finally {
            // Resets the packet's status to the string "0" and the points to the saved value,
            // whatever the test reached.
            packet.addProperty("status", "0");
            user.addProperty("point", points);
        }
    }

    @Test
    public void subsidyOpensItsLists() {
        MySubsidyActivity screen = MineTestSupport.open(MySubsidyActivity.class, null);
        MineTestSupport.click(screen, R.id.subsidy_redpacket);
        // Only the class of the started intent is checked; the red packet screen itself is not
        // opened.
        assertEquals(MyRedpacketActivity.class.getName(), MineTestSupport.started(screen).getComponent().getClassName());
    }
}
