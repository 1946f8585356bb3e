/*
 * Drives the splash screen against the in-process AppServer and checks where it sends the user.
 * With no token, the is_test_register setting decides between the welcome screen and the
 * test-login screen. With a stored token, it opens the main screen, whose tab switching is then
 * checked. A maintenance_msg setting makes it show a toast and open nothing. The tests edit the
 * server's shared settings object, and restoreSettings puts it back after each test.
 */
package com.tk.gds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.tk.gds.activity.SplashActivity;
import com.tk.gds.activity.TestLoginActivity;
import com.tk.gds.common.SpHelper;
import com.tk.gds.login.WelActivity;
import com.tk.gds.widget.CaiNiaoRadioGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Obtained through TestSupport.server(), so reading this field also resets per-test state when
     * Robolectric hands out a new application. Edits to this object change what the splash screen
     * receives, as the tests below rely on.
     */
    private final JsonObject settings = TestSupport.server().store.getAsJsonObject("settings");

    @After
    public void restoreSettings() {
        // Both keys are restored because the settings object outlives a single test. A leftover
        // maintenance_msg would stop every later splash test at the toast.
        settings.remove("maintenance_msg");
        settings.addProperty("is_test_register", "0");
    }

    @Test
    public void withoutTokenAsksRegisterStatusThenOpensWelcome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The register-status reply arrives from an HTTP worker thread, so the main looper is
        // pumped until the splash has started something. Peek leaves the intent in place for the
        // get on the next line.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(WelActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void testRegisterStatusOpensTheTestLogin() {
        settings.addProperty("is_test_register", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(TestLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTokenOpensMainWithItsTabs() {
        TestSupport.signIn("1001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No waitFor here: with a stored token the splash starts the next screen during setup,
        // without waiting for any reply.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // signIn stored the seeded user 1001, whose token is tok-1001.
        assertEquals("tok-1001", CaiNiaoApplication.getUserData().getToken());

        // Built from the splash's own intent, so MainActivity receives the same extras the splash
        // sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        CaiNiaoRadioGroup rg = (CaiNiaoRadioGroup) main.findViewById(R.id.rg);
        assertEquals(4, rg.getChildCount());
        assertEquals(R.id.rb_home, rg.getCheckedRadioButtonId());
        // Index 3 is the last of the four tabs. Its fragment is added asynchronously, hence the
        // wait on the tag tab3.
        main.switchTab(3);
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null);
        assertEquals(R.id.rb_mine, rg.getCheckedRadioButtonId());
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(mine.isAdded() && !mine.isHidden());
        // Switching tabs hides the home fragment tab0 rather than removing it, so it is still
        // found by tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
    }

    @Test
    public void nonZeroCodeShowsItsMessageAndOpensNothing() {
        // An empty token forces the no-token path, which is the path that reads the settings
        // reply.
        SpHelper.put(RuntimeEnvironment.getApplication(), "token", "");
        settings.addProperty("maintenance_msg", "系统维护中");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("系统维护中", ShadowToast.getTextOfLatestToast());
        // Even after the reply was handled, no activity is started while a maintenance message is
        // set.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
