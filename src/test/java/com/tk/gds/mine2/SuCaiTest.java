/*
 * Checks the materials screen. On the first tab, a goods post shows its text and top reward,
 * copies its copy text, opens the tapped image among all of its images, and shares to WeChat. On
 * the materials tab, sharing a post copies its text, starts WeChat and raises its share count on
 * screen and on the server. VipCenterTest.signInWithExp sets the user's exp, which the reward
 * shown depends on.
 */
package com.tk.gds.mine2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.SuCaiActivity;
import com.tk.gds.activity.TaskBigImgActivity;
import com.tk.gds.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuCaiTest {

    /**
     * Reads a text view inside one list row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void copiesOpensImagesAndSharesPostsToWeChat() {
        AppServer server = TestSupport.server();
        // Exp 120 fixes the user's share used in the reward worked out below.
        VipCenterTest.signInWithExp("120");
        SuCaiActivity activity = Robolectric.buildActivity(SuCaiActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        View goods = list.getChildAt(0);
        assertEquals("夏季冰丝凉席三件套", text(goods, R.id.txt_content));
        // (89 - 20) x 50% of the user's share x 20% commission
        assertEquals("最高奖:￥6.90", text(goods, R.id.txt_high_yj));

        goods.findViewById(R.id.txt_copy).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("冰丝凉席，券后69元，睡觉不出汗", cm.getPrimaryClip().getItemAt(0).getText().toString());

        GridView images = goods.findViewById(R.id.item_grid);
        // Position and id 1 pick the second image.
        images.performItemClick(null, 1, 1);
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskBigImgActivity.class.getName(), big.getComponent().getClassName());
        // All of the post's image paths are sent with the tapped index, so the large view can page
        // through them.
        assertEquals(2, big.getStringArrayListExtra("paths").size());
        assertEquals(1, big.getIntExtra("position", 0));

        // Registers WeChat so the share starts an activity instead of showing a toast.
        MyShareUrlTest.installWeChat(activity);
        goods.findViewById(R.id.txt_share_num).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());

        activity.findViewById(R.id.tab_materials).performClick();
        // Polls until the list shows the materials posts, told apart by the first row's nickname.
        TestSupport.waitFor(() -> list.getChildCount() == 2 && text(list.getChildAt(0), R.id.txt_nickname).equals("购大师官方"));
        list.getChildAt(0).findViewById(R.id.txt_share_num).performClick();
        // Sharing a post also copies its text to the clipboard before starting WeChat.
        assertEquals("今天的好物推荐，戳图领券", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // The share count rises to 13 on the row after the server records it, and the server row
        // for article 71 must hold the same count.
        TestSupport.waitFor(() -> text(list.getChildAt(0), R.id.txt_share_num).equals("13"));
        assertEquals("13", server.find("bbs_articles", "id", "71").get("share_num").getAsString());
    }
}
