package com.tk.gds.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tk.gds.TestSupport;
import com.tk.gds.common.SpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps shared by the login tests: the welcome screen past its agreement, typing, following a started screen. */
final class LoginTestSupport {
    private LoginTestSupport() {
    }

    static WelActivity welcome() {
        TestSupport.server();
        SpHelper.put(RuntimeEnvironment.getApplication(), "agree_dialog_showed", 1);
        return Robolectric.buildActivity(WelActivity.class).setup().get();
    }

    /** Clicks the view and builds the screen it opened, which must be of the given class. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static void type(Activity activity, int viewId, String text) {
        ((EditText) activity.findViewById(viewId)).setText(text);
    }

    /** Waits for the activity to start another screen and returns that screen's class name. */
    static String nextScreen(Activity activity) {
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The code the server texted to this phone (what its owner reads on the phone). */
    static String smsCode(String phone) {
        TestSupport.waitFor(() -> {
            synchronized (TestSupport.server()) {
                return TestSupport.server().find("sms_outbox", "phone", phone) != null;
            }
        });
        synchronized (TestSupport.server()) {
            return TestSupport.server().find("sms_outbox", "phone", phone).get("code").getAsString();
        }
    }
}
