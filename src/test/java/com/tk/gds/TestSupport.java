package com.tk.gds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.tk.gds.http.ApiClient;
import com.tk.gds.bean.UserData;
import com.tk.gds.server.AppServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import java.util.function.BooleanSupplier;

/** Shared test steps: the server stand-in, waiting for async replies, a signed-in user. */
public final class TestSupport {
    private TestSupport() {
    }

    private static Application lastApplication;

    public static AppServer server() {
        if (RuntimeEnvironment.getApplication() != lastApplication) {
            lastApplication = RuntimeEnvironment.getApplication();
            dropEarlierTestsWork();
            enableClicks();
            resetGlide();
            ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
            queue.reset();
        }
        return AppServer.start();
    }

    /**
     * A request that an earlier test left running would deliver its reply to that test's screens on this
     * test's main looper: cancel such requests and wait for their threads (server() then drops what they posted).
     */
    private static void dropEarlierTestsWork() {
        try {
            Field field = ApiClient.class.getDeclaredField("client");
            field.setAccessible(true);
            AsyncHttpClient client = (AsyncHttpClient) field.get(null);
            client.cancelAllRequests(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) client.getThreadPool();
            awaitIdle(pool);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void awaitIdle(ThreadPoolExecutor pool) {
        long end = System.currentTimeMillis() + 5_000;
        try {
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The image loads an earlier test started finish before that test's screens are dropped. */
    private static void awaitGlideLoads() throws ReflectiveOperationException {
        Field glideField = Glide.class.getDeclaredField("glide");
        glideField.setAccessible(true);
        Object glide = glideField.get(null);
        if (glide == null) return;
        Object engine = field(glide, Glide.class, "engine");
        Object factory = field(engine, engine.getClass(), "engineJobFactory");
        awaitIdle((ThreadPoolExecutor) field(factory, factory.getClass(), "diskCacheService"));
        awaitIdle((ThreadPoolExecutor) field(factory, factory.getClass(), "sourceService"));
    }

    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Glide keeps its singleton and application request manager across tests, bound to the first test's application. */
    private static void resetGlide() {
        try {
            awaitGlideLoads();
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
            manager.setAccessible(true);
            manager.set(RequestManagerRetriever.get(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
