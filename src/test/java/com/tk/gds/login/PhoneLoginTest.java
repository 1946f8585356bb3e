/*
 * Logs in with phone and password from the welcome screen against the test server. On success it
 * checks the saved token and user data; on failure it checks the server's toast messages.
 */
package com.tk.gds.login;

import static com.tk.gds.login.LoginTestSupport.nextScreen;
import static com.tk.gds.login.LoginTestSupport.open;
import static com.tk.gds.login.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;

import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.common.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    @Test
    public void phoneAndPasswordLogInAndOpenMain() {
        LoginActivity login = open(LoginTestSupport.welcome(), R.id.tv_login_phone, LoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_psd, "secret1");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        // tok-1001 is the token of user 1001 in the test data, stored in shared preferences under
        // "token".
        assertEquals("tok-1001", SpHelper.getString(RuntimeEnvironment.getApplication(), "token", ""));
        assertEquals("1001", CaiNiaoApplication.getUserData().getUid());
    }

    @Test
    public void wrongPasswordOrUnknownPhoneShowsTheServersMessage() {
        // btn_one1 is a second way into the same LoginActivity.
        LoginActivity login = open(LoginTestSupport.welcome(), R.id.btn_one1, LoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_psd, "wrong-one");
        login.findViewById(R.id.tv_login).performClick();
        // The toast text comes from the server's answer, which arrives asynchronously, so the test
        // waits for it.
        TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_phone, "13900000009");
        login.findViewById(R.id.tv_login).performClick();
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The token reads back as the empty default, so neither failed attempt stored one.
        assertEquals("", SpHelper.getString(RuntimeEnvironment.getApplication(), "token", ""));
    }
}
