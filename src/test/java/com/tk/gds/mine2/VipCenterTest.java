/*
 * Checks the VIP center for a user with a given exp: which level card the pager starts on, the
 * profit labels, the task buttons and the top-level card. signInWithExp is also used by SuCaiTest
 * to set a user's level. open waits until the pager has an adapter, which happens only after the
 * screen's data arrives.
 */
package com.tk.gds.mine2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.VipCenterActivity;
import com.tk.gds.bean.UserData;
import com.tk.gds.bean.UserInfoBean;
import com.tk.gds.my.MyInformationActivity;
import com.tk.gds.my.MyShareUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {

    /** Signs in user 1001 with this exp, and holds the profile as the main screen's load does. */
    static void signInWithExp(String exp) {
        // signIn returns the user data that setExp changes, so the profile built next carries the
        // new exp.
        UserData user = TestSupport.signIn("1001");
        user.setExp(exp);
        UserInfoBean info = new UserInfoBean();
        // A JSON round trip copies each field of UserData into UserMsg wherever the names match.
        info.user_msg = new Gson().fromJson(new Gson().toJson(user), UserInfoBean.UserMsg.class);
        // Stored application-wide, where the screens under test read the profile.
        CaiNiaoApplication.setUserInfo(info);
    }

    static String text(VipCenterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static VipCenterActivity open() {
        VipCenterActivity activity = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        // The adapter is set only after loading, so tests that read the pager must wait here
        // first.
        TestSupport.waitFor(() -> ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter() != null);
        return activity;
    }

    @Test
    public void showsTheCurrentLevelItsProfitsAndTasks() {
        TestSupport.server();
        signInWithExp("120");
        VipCenterActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The position is taken modulo 3, so only the card index among the three levels is
        // checked, whatever offset the pager starts at; exp 120 lands on index 1.
        assertEquals(1, pager.getCurrentItem() % 3);
        assertEquals("收益提升10%", text(activity, R.id.txt_profit_3_1));
        assertEquals("收益提升4%", text(activity, R.id.txt_profit_4_1));
        assertEquals("+20经验", text(activity, R.id.exp_1));
        assertEquals("去完善", text(activity, R.id.btn_1));

        // Moving to the next card changes this label from 4% to 8%.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals("收益提升8%", text(activity, R.id.txt_profit_4_1));

        activity.findViewById(R.id.copy_teacher_phone).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13900000900", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Idles between taps so the next click is not ignored by the click binding.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_1).performClick();
        // The first task button opens the profile screen, and the second opens the invite screen.
        assertEquals(MyInformationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_2).performClick();
        assertEquals(MyShareUrlActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void atTheTopLevelTheLastCardIsDone() {
        TestSupport.server();
        signInWithExp("5000");
        VipCenterActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Exp 5000 lands on index 2, the last card.
        assertEquals(2, pager.getCurrentItem() % 3);
        assertEquals("收益提升30%", text(activity, R.id.txt_profit_1_1));
        // Cards are tagged with their pager position, so the current card can be found by tag.
        View card = pager.findViewWithTag(pager.getCurrentItem());
        assertEquals("合伙人", ((TextView) card.findViewById(R.id.txt_vip)).getText().toString());
        // On the top card the finished layer shows and the end marker is hidden.
        assertEquals(View.VISIBLE, card.findViewById(R.id.vip_finish_layer).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.vip_end).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.current_vip_bg).getVisibility());
    }
}
