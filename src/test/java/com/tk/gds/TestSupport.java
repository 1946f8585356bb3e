package com.tk.gds;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.tk.gds.bean.UserData;
import com.tk.gds.server.AppServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared test steps: the server stand-in, waiting for async replies, a signed-in user. */
public final class TestSupport {
    private TestSupport() {
    }

    public static AppServer server() {
        enableClicks();
        return AppServer.start();
    }

    /**
     * ButterKnife's click debounce is turned back on by a runnable on the main looper; a test that ends
     * right after a click drops it, and later tests' clicks are ignored. Each test starts with clicks on.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive from worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in the seeded user with this uid, as a login would: the profile and token are stored. */
    public static UserData signIn(String uid) {
        UserData data = new Gson().fromJson(server().find("users", "uid", uid), UserData.class);
        CaiNiaoApplication.setUserData(data, true);
        return data;
    }
}
