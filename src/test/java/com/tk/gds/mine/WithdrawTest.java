/*
 * Tests binding an Alipay account and withdrawing from the balance. The fields capture the user
 * record and its starting balance when each test instance is built. restore runs after every test
 * to put the balance back and drop the account field, so the tests do not depend on their order.
 * withdraw writes an account onto the record, opens the withdraw screen with the saved balance and
 * submits the given amount.
 */
package com.tk.gds.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.activity.BindActivity;
import com.tk.gds.my.PutForwardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private final JsonObject user = MineTestSupport.user();
    /**
     * JUnit builds a new instance for each test, so this is the balance just before that test
     * runs.
     */
    private final String balance = user.get("balance").getAsString();

    @After
    public void restore() {
        user.addProperty("balance", balance);
        // Runs after every test, including bindAlipayAccount, which sets this field through the
        // screen.
        user.remove("alipay_account");
    }

    private PutForwardActivity withdraw(String money) {
        // The account is written onto the record before the screen opens, so each withdraw starts
        // with a bound account.
        user.addProperty("alipay_account", "pay@example.com");
        // The balance extra is the string read from the record, not a number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PutForwardActivity.class).putExtra("balance", balance);
        PutForwardActivity screen = MineTestSupport.open(PutForwardActivity.class, intent);
        MineTestSupport.type(screen, R.id.et_money, money);
        MineTestSupport.click(screen, R.id.btn_put_forward);
        return screen;
    }

    @Test
    public void bindAlipayAccount() {
        BindActivity screen = MineTestSupport.open(BindActivity.class, null);
        MineTestSupport.type(screen, R.id.et_account, "pay@example.com");
        MineTestSupport.type(screen, R.id.et_name, "王小明");
        MineTestSupport.click(screen, R.id.btn_bind);
        assertEquals("绑定成功", MineTestSupport.waitForToast());
        assertEquals("pay@example.com", user.get("alipay_account").getAsString());
        assertEquals("pay@example.com", CaiNiaoApplication.getUserData().getAlipay_account());
    }

    @Test
    public void withdrawTakesTheAmountFromTheBalance() {
        PutForwardActivity screen = withdraw("2.50");
        assertEquals("提现申请已提交", MineTestSupport.waitForToast());
        assertTrue(screen.isFinishing());
        // Taking 2.50 must leave 10.00, so the seeded balance has to be 12.50 for this to pass.
        assertEquals("10.00", user.get("balance").getAsString());
    }

    @Test
    public void withdrawAboveTheBalanceIsRefused() {
        PutForwardActivity screen = withdraw("100");
        // 100 is more than the balance, so the request is refused and the balance string stays
        // exactly as saved.
        assertEquals("余额不足", MineTestSupport.waitForToast());
        assertEquals(balance, user.get("balance").getAsString());
    }
}
