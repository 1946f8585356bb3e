/*
 * Registers a phone number through the welcome screen's register link. The code the server texts
 * to that phone is read from its sms_outbox. The form checks password length, agreement and code
 * before a user row is created. A successful run logs the new user in, records the referrer found
 * by invite code, and shows a regular member on the mine tab.
 */
package com.tk.gds.login;

import static com.tk.gds.login.LoginTestSupport.nextScreen;
import static com.tk.gds.login.LoginTestSupport.open;
import static com.tk.gds.login.LoginTestSupport.smsCode;
import static com.tk.gds.login.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.common.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Test
    public void smsCodeThenRegisterLogsTheNewUserIn() {
        RegisterActivity reg = open(LoginTestSupport.welcome(), R.id.tv_register, RegisterActivity.class);
        type(reg, R.id.et_one, "13700000011");
        reg.findViewById(R.id.btn_code).performClick();
        type(reg, R.id.et_two, smsCode("13700000011"));
        // The password and its repeat, "short", have five characters, one under the six the toast
        // asks for.
        type(reg, R.id.et_three, "short");
        type(reg, R.id.et_four, "short");
        type(reg, R.id.et_five, "A1001");
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        reg.findViewById(R.id.tv_register).performClick();
        // showedToast looks through every toast shown, not only the latest.
        TestSupport.waitFor(() -> ShadowToast.showedToast("密码至少6位"));
        // The code still works for the next try.
        type(reg, R.id.et_three, "newpass1");
        type(reg, R.id.et_four, "newpass1");
        reg.findViewById(R.id.tv_register).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(reg));
        JsonObject user = TestSupport.server().find("users", "phone", "13700000011");
        assertEquals(user.get("token").getAsString(), SpHelper.getString(RuntimeEnvironment.getApplication(), "token", ""));
        // Invite code A1001 belongs to user 1001, whose phone 13800000001 is stored as the
        // referrer.
        assertEquals("13800000001", user.get("referrer_phone").getAsString());

        // A fresh MainActivity is opened to read the new user's mine tab once its balance text has
        // loaded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.txt_balance) != null
                && ((TextView) main.findViewById(R.id.txt_balance)).length() > 0);
        assertEquals("普通会员", ((TextView) main.findViewById(R.id.vip_name)).getText().toString());
    }

    @Test
    public void aWrongCodeOrNoAgreementRegistersNobody() {
        RegisterActivity reg = open(LoginTestSupport.welcome(), R.id.tv_register, RegisterActivity.class);
        type(reg, R.id.et_one, "13700000022");
        reg.findViewById(R.id.btn_code).performClick();
        // Waiting for a real code makes sure one was sent before the wrong one is typed.
        assertNotNull(smsCode("13700000022"));
        type(reg, R.id.et_two, "000000x");
        type(reg, R.id.et_three, "newpass1");
        type(reg, R.id.et_four, "newpass1");
        reg.findViewById(R.id.tv_register).performClick();
        // With the box unchecked, the agreement toast comes first, before the code is checked.
        TestSupport.waitFor(() -> "请先同意用户协议与隐私政策".equals(ShadowToast.getTextOfLatestToast()));

        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        reg.findViewById(R.id.tv_register).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal creates a user for this phone.
        assertNull(TestSupport.server().find("users", "phone", "13700000022"));
    }
}
