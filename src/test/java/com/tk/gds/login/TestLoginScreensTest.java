/*
 * Covers the test-route login and register screens. Logging in with a known account must open the
 * main screen and store the session values in preferences. Registration must run the SMS-code flow
 * and also open the main screen. Each test builds its own TestLoginActivity, and the register test
 * opens TestRegisterActivity from it.
 */
package com.tk.gds.login;

import static com.tk.gds.login.LoginTestSupport.nextScreen;
import static com.tk.gds.login.LoginTestSupport.open;
import static com.tk.gds.login.LoginTestSupport.smsCode;
import static com.tk.gds.login.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.TestLoginActivity;
import com.tk.gds.activity.TestRegisterActivity;
import com.tk.gds.common.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestLoginScreensTest {
    @Test
    public void testLoginLogsInAndRemembersTheAccount() {
        // The returned server is discarded; the call is only made before the screen is built.
        TestSupport.server();
        TestLoginActivity login = Robolectric.buildActivity(TestLoginActivity.class).setup().get();
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_psd, "secret1");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        // Each value is read back through SpHelper with an empty default, so a missing key fails
        // the equality instead of throwing.
        assertEquals("1", SpHelper.getString(RuntimeEnvironment.getApplication(), "is", ""));
        assertEquals("tok-1001", SpHelper.getString(RuntimeEnvironment.getApplication(), "token", ""));
        assertEquals("13800000001", SpHelper.getString(RuntimeEnvironment.getApplication(), "phone", ""));
        // Reads the raw share_data preferences file and requires that no stored value equals the
        // typed password.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).getAll().containsValue("secret1"));
    }

    @Test
    public void testRegisterPostsToTheTestRouteAndLogsIn() {
        TestSupport.server();
        TestLoginActivity login = Robolectric.buildActivity(TestLoginActivity.class).setup().get();
        TestRegisterActivity reg = open(login, R.id.tv_register, TestRegisterActivity.class);
        type(reg, R.id.et_one, "13700000055");
        // The code button is clicked before smsCode is read for the same phone.
        reg.findViewById(R.id.btn_code).performClick();
        type(reg, R.id.et_two, smsCode("13700000055"));
        type(reg, R.id.et_three, "newpass5");
        type(reg, R.id.et_four, "newpass5");
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        // The agreement box is ticked on the line above, before this submit click.
        reg.findViewById(R.id.tv_register).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(reg));
    }
}
