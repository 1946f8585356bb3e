/*
 * Shared helpers for the my-tab tests. open signs in as uid 1001 before building a screen. The
 * other helpers read the users row, set field text, click and settle the main looper, wait for a
 * toast, take the next started intent and test visibility.
 */
package com.tk.gds.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tk.gds.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Steps the my-tab tests share. */
final class MineTestSupport {
    private MineTestSupport() {
    }

    /**
     * Each call looks the row up again by uid through find.
     */
    static JsonObject user() {
        return TestSupport.server().find("users", "uid", "1001");
    }

    /**
     * Sign-in happens before the build, so the screen's setup runs for the signed-in user; intent
     * may be null for screens that need no extras.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        TestSupport.signIn("1001");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // ButterKnife's click debounce re-enables clicks on the next main-loop turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String waitForToast() {
        // Waits for any toast, then returns the latest one's text, so an earlier toast in the same
        // test also ends the wait.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Removes and returns the next started intent, or null when none was started.
     */
    static Intent started(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
     */
    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
