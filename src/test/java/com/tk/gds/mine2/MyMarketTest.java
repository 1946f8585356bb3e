/*
 * Checks the team screen for user 1001. The summary figures and inviter name load first; tapping a
 * fan level then fills the list with that level's members. The second test holds the server's lock
 * while the screen is set up and destroyed, so the reply to the first request arrives only after
 * the activity is gone. It then waits for the figures to show that the late reply is handled.
 */
package com.tk.gds.mine2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.MyMarketActivity;
import com.tk.gds.bean.TeamInfoBean;
import com.tk.gds.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyMarketTest {

    @Test
    public void showsTeamFiguresThenEachFanLevel() {
        // Starts the test server before signing in; the returned instance is not needed here.
        TestSupport.server();
        TestSupport.signIn("1001");
        MyMarketActivity activity = Robolectric.buildActivity(MyMarketActivity.class).setup().get();
        TextView one = activity.findViewById(R.id.one_person_tv);
        // Each level button shows its count and label on two lines, filled in only after the
        // server answers.
        TestSupport.waitFor(() -> one.getText().toString().equals("2\n一级粉丝"));
        assertEquals("1\n二级粉丝", ((TextView) activity.findViewById(R.id.two_person_tv)).getText().toString());
        // The total of 3 equals the 2 first-level fans plus the 1 second-level fan.
        assertEquals("3", ((TextView) activity.findViewById(R.id.num_tv)).getText().toString());
        assertEquals("王导师", ((TextView) activity.findViewById(R.id.yaoqingren_tv)).getText().toString());

        ListView list = activity.findViewById(R.id.mListView);
        one.performClick();
        // The list adapter is refilled after each tap, so its count is polled; it should match the
        // 2 shown on the first-level button.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("李一", ((TeamInfoBean.Item) list.getAdapter().getItem(0)).name);
        assertEquals("1", ((TeamInfoBean.Item) list.getAdapter().getItem(0)).referrer_num);

        activity.findViewById(R.id.two_person_tv).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("赵三", ((TeamInfoBean.Item) list.getAdapter().getItem(0)).name);
    }

    @Test
    public void leavingBeforeTheFiguresArriveIsQuiet() {
        AppServer server = TestSupport.server();
        TestSupport.signIn("1001");
        ActivityController<MyMarketActivity> screen;
        // The server answers once the screen is gone.
        synchronized (server) {
            screen = Robolectric.buildActivity(MyMarketActivity.class).setup();
            // Drives the whole lifecycle to destroy while the lock is still held.
            screen.pause().stop().destroy();
        }
        TextView one = screen.get().findViewById(R.id.one_person_tv);
        // For this to pass, the late reply must be applied to the destroyed activity's views
        // without an exception.
        TestSupport.waitFor(() -> one.getText().toString().equals("2\n一级粉丝"));
    }
}
