package com.tk.gds;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.tk.gds.bean.UserData;
import com.tk.gds.server.AppServer;

import java.util.function.BooleanSupplier;

/** Shared test steps: the server stand-in, waiting for async replies, a signed-in user. */
public final class TestSupport {
    private TestSupport() {
    }

    public static AppServer server() {
        return AppServer.start();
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
