/*
 * Tests sign-in through the hw_login button. The sign-in request is answered with a HuaweiIdApp
 * result for a given union id. The welcome screen must then open MainActivity as the matching
 * user, or create a user with the phone from the quicklogin.mobile property.
 */
package com.tk.gds.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.server.HuaweiIdApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HuaweiLoginTest {
    @After
    public void noSim() {
        // The phone is a JVM system property, so it is cleared after each test to keep it from
        // reaching later ones.
        System.clearProperty("quicklogin.mobile");
    }

    /** Clicks the Huawei button; HMS Core's sign-in screen answers request 8888 as this Huawei ID. */
    static void signInAs(WelActivity wel, String unionId) {
        wel.findViewById(R.id.hw_login).performClick();
        ShadowActivity.IntentForResult request = shadowOf(wel).getNextStartedActivityForResult();
        assertEquals(8888, request.requestCode);
        // The request also sits in the plain started-activity queue; removing it here lets
        // nextScreen find the screen opened after the result.
        shadowOf(wel).getNextStartedActivity();
        shadowOf(wel).receiveResult(request.intent, Activity.RESULT_OK, HuaweiIdApp.answer(request.intent, unionId));
    }

    @Test
    public void registeredHuaweiIdOpensMain() {
        WelActivity wel = LoginTestSupport.welcome();
        signInAs(wel, "hw-union-1001");
        assertEquals(MainActivity.class.getName(), LoginTestSupport.nextScreen(wel));
        assertEquals("1001", CaiNiaoApplication.getUserData().getUid());
    }

    @Test
    public void newHuaweiIdBindsThePhoneByOneClickLogin() {
        System.setProperty("quicklogin.mobile", "13500000033");
        WelActivity wel = LoginTestSupport.welcome();
        signInAs(wel, "hw-union-3003");
        assertEquals(MainActivity.class.getName(), LoginTestSupport.nextScreen(wel));
        JsonObject user = TestSupport.server().find("users", "phone", "13500000033");
        assertEquals(user.get("uid").getAsString(), CaiNiaoApplication.getUserData().getUid());
        assertEquals("hw-union-3003", user.getAsJsonArray("openids").get(0).getAsString());
        // The nickname keeps the first three digits of 13500000033 and masks the rest: 135****.
        assertEquals("135****", CaiNiaoApplication.getUserData().getNickname());
    }
}
