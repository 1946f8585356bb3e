/*
 * Tests the messages tab of MainActivity. The @Before step signs in as uid 1001, opens the tab and
 * waits until the income list has rows, keeping the server, activity and row container in fields.
 * nextStarted waits for and takes the next started intent, listOf builds the target screen with
 * that intent and waits for its RecyclerView to lay out rows, and text reads a row's TextView.
 * Tests follow a commission row, the look-more link, the order row through Taobao binding or an
 * expired token, and the service button.
 */
package com.tk.gds.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.CommissionActivity;
import com.tk.gds.activity.InComeDetailActivity;
import com.tk.gds.common.SpHelper;
import com.tk.gds.login.WelActivity;
import com.tk.gds.my.MyOrderActivity;
import com.tk.gds.server.AppServer;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {
    private AppServer server;
    private MainActivity main;
    private LinearLayout incomeRows;

    @Before
    public void openMessagesTab() {
        server = TestSupport.server();
        TestSupport.signIn("1001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_message).performClick();
        // The null check comes first, so the cast and child count are only evaluated once the
        // layer exists.
        TestSupport.waitFor(() -> main.findViewById(R.id.income_layer) != null
                && ((LinearLayout) main.findViewById(R.id.income_layer)).getChildCount() > 0);
        incomeRows = (LinearLayout) main.findViewById(R.id.income_layer);
    }

    private Intent nextStarted() {
        // peek leaves the intent queued, so the wait has no side effect; get then removes and
        // returns it.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Launches the started screen and waits until its list shows rows. */
    private RecyclerView listOf(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // An empty RecyclerView has no child views, so a child count above zero means the first
        // rows have been laid out.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void incomeRowsShowAndACommissionRowOpensTheCommissionList() {
        // The income layer holds exactly three rows; row 0 is the order reminder and row 1 the
        // commission row clicked below.
        assertEquals(3, incomeRows.getChildCount());
        assertEquals("订单提醒", text(incomeRows.getChildAt(0), R.id.title));
        assertEquals("您有一笔佣金 3.20 元已到账>>>", text(incomeRows.getChildAt(1), R.id.content));
        assertEquals(View.GONE, main.findViewById(R.id.activity_panel).getVisibility());

        incomeRows.getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(CommissionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0));
        RecyclerView records = listOf(CommissionActivity.class, intent);
        assertEquals(2, records.getAdapter().getItemCount());
        assertEquals("+3.20元", text(records.getChildAt(0), R.id.content));
    }

    @Test
    public void lookMoreOpensAllIncomeMessages() {
        main.findViewById(R.id.look_more_1).performClick();
        Intent intent = nextStarted();
        assertEquals("1", intent.getStringExtra("category"));
        RecyclerView all = listOf(InComeDetailActivity.class, intent);
        assertEquals(4, all.getAdapter().getItemCount());
        assertEquals("2026-12-15 18:02:00", text(all.getChildAt(0), R.id.time));
    }

    @Test
    public void orderRowBindsTheTaobaoAccountThenOpensOrders() {
        JsonArray bindings = server.table("taobao_bindings");
        // Walks from the end, so removing index i never shifts an element not yet checked;
        // afterwards uid 1001 has no binding before the first click.
        for (int i = bindings.size() - 1; i >= 0; i--) {
            if ("1001".equals(bindings.get(i).getAsJsonObject().get("uid").getAsString())) bindings.remove(i);
        }
        // The property is cleared before the second click, so that click runs without it while the
        // binding written by the first click stays in the table.
        System.setProperty("alibc.login.account", "xiaoming-tb");

        incomeRows.getChildAt(0).performClick();
        assertEquals(MyOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        String id = AlibcLogin.getInstance().getSession().userid;
        // The expected tb_uid takes the last six characters of the session userid in the order 0,
        // 1, 4, 5, 2, 3; for a userid ending in 123456 it is 125634.
        String last6 = id.substring(id.length() - 6);
        JsonObject binding = server.find("taobao_bindings", "uid", "1001");
        assertNotNull(binding);
        assertEquals("" + last6.charAt(0) + last6.charAt(1) + last6.charAt(4) + last6.charAt(5) + last6.charAt(2) + last6.charAt(3),
                binding.get("tb_uid").getAsString());
        TestSupport.waitFor(() -> "绑定淘宝账号成功".equals(ShadowToast.getTextOfLatestToast()));

        System.clearProperty("alibc.login.account");
        incomeRows.getChildAt(0).performClick();
        assertEquals(MyOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void orderRowWithAnExpiredLoginReturnsToWelcome() {
        // Overwrites the stored token, after which the order row must send the user back to
        // WelActivity with the expiry toast.
        SpHelper.put(main, "token", "tok-expired");
        incomeRows.getChildAt(0).performClick();
        assertEquals(WelActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestSupport.waitFor(() -> "登录信息已过期".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serviceOpensTheCustomerServiceChat() {
        main.findViewById(R.id.btn_service).performClick();
        Intent intent = nextStarted();
        assertEquals(ServiceMessageActivity.class.getName(), intent.getComponent().getClassName());
        // The chat screen is built from the captured intent so the title it shows can be checked.
        Activity chat = Robolectric.buildActivity(ServiceMessageActivity.class, intent).setup().get();
        assertEquals("官方客服", chat.getTitle().toString());
    }
}
