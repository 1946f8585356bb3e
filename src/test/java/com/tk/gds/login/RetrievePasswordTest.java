/*
 * Drives the forgot-password flow end to end under Robolectric. A user row is added to the
 * server's users table. The retrieve screen is then reached from the welcome and login screens,
 * and a new password is set with the SMS code issued for that phone. A too-short password is
 * submitted first and must raise a toast. The login screen that opened the retrieve screen is then
 * reused to log in with the new password.
 */
package com.tk.gds.login;

import static com.tk.gds.login.LoginTestSupport.nextScreen;
import static com.tk.gds.login.LoginTestSupport.open;
import static com.tk.gds.login.LoginTestSupport.smsCode;
import static com.tk.gds.login.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {
    @Test
    public void smsCodeSetsANewPasswordThatLogsIn() {
        WelActivity wel = LoginTestSupport.welcome();
        JsonObject user = new JsonObject();
        user.addProperty("uid", "1501");
        user.addProperty("phone", "13600000015");
        user.addProperty("password", "forgotten");
        user.addProperty("token", "tok-1501");
        // Adds the row while holding the server object's monitor, so the add cannot interleave
        // with other code that locks the same object.
        synchronized (TestSupport.server()) {
            TestSupport.server().table("users").add(user);
        }
        LoginActivity login = open(wel, R.id.tv_login_phone, LoginActivity.class);
        RetrievePasswordActvity retrieve = open(login, R.id.tv_forget, RetrievePasswordActvity.class);
        type(retrieve, R.id.et_one, "13600000015");
        // The code is requested before smsCode reads it for the same phone number.
        retrieve.findViewById(R.id.btn_code).performClick();
        type(retrieve, R.id.et_two, smsCode("13600000015"));
        type(retrieve, R.id.et_three, "short");
        type(retrieve, R.id.et_four, "short");
        // The first submit uses a five-character password, so the wait below is satisfied by the
        // length toast rather than by the screen finishing.
        retrieve.findViewById(R.id.tv_register).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("密码至少6位"));
        type(retrieve, R.id.et_three, "remembered");
        type(retrieve, R.id.et_four, "remembered");
        retrieve.findViewById(R.id.tv_register).performClick();
        // The retrieve screen finishing marks the reset as done; the login screen underneath is
        // still live and is driven next.
        TestSupport.waitFor(retrieve::isFinishing);

        type(login, R.id.et_phone, "13600000015");
        type(login, R.id.et_psd, "remembered");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }
}
