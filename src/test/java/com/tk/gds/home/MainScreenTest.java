/*
 * Checks the main screen right after sign-in as user 1001. It tests that recreating the screen
 * leaves one visible tab fragment, that the user info loads and the dialog asking for a superior
 * appears, and that typing an invite code binds that superior. The binding test adds user 1002 to
 * the server and puts back the unbound state of user 1001 in its finally block.
 */
package com.tk.gds.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.SplashActivity;
import com.tk.gds.widget.BindSuperiorDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void openMainScreen() {
        TestSupport.server();
        TestSupport.signIn("1001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void recreatedScreenShowsOneTab() {
        // A separate controller is used so the test can call recreate on it. Switching to tab 3
        // first means the check runs with a tab other than the first one selected.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().switchTab(3);
        screen.recreate();
        // Only fragments whose tag starts with "tab" and that are not hidden are counted; exactly
        // one must remain.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
            .filter(f -> f.getTag() != null && f.getTag().startsWith("tab") && !f.isHidden()).count());
    }

    @Test
    public void startLoadsUserInfoAndAsksForASuperior() {
        TestSupport.waitFor(() -> CaiNiaoApplication.getUserInfo() != null);
        assertEquals("1001", CaiNiaoApplication.getUserInfo().getUid());
        assertEquals("300", CaiNiaoApplication.getUserInfo().getPoint());
        // The check looks at all dialogs shown so far in this test, not only the latest.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BindSuperiorDialog && d.isShowing()));
    }

    @Test
    public void superiorIsBoundByTheInviteCodeTyped() {
        JsonObject user = TestSupport.server().find("users", "uid", "1001");
        JsonObject superior = TestSupport.server().gson.fromJson("{uid:'1002',auth_code:'A1002',token:'tok-1002'}", JsonObject.class);
        TestSupport.server().table("users").add(superior);
        try {
            // The dialog is the one opened for the screen built in the @Before method.
            Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BindSuperiorDialog).findFirst().get();
            ((EditText) dialog.findViewById(R.id.auth_code)).setText("A1002");
            dialog.findViewById(R.id.btn_sure).performClick();
            TestSupport.waitFor(() -> !dialog.isShowing());
            assertEquals("1002", user.get("superior_uid").getAsString());
            assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // A new start through SplashActivity must not ask again. The shown-dialog list, which
            // keeps dialogs from earlier in the test, still holds only one BindSuperiorDialog.
            Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BindSuperiorDialog).count());
        } finally {
            TestSupport.server().table("users").remove(superior);
            user.remove("superior_uid");
            user.addProperty("is_bind_up", "0");
        }
    }
}
