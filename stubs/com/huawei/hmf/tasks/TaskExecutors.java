// Stand-in for the Huawei task library (com.huawei.hmf.tasks), written from its callers in this repo.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Where task listeners and background work run. */
public final class TaskExecutors {
    private static final Executor IMMEDIATE = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private static final Executor UI_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                new Handler(Looper.getMainLooper()).post(command);
            }
        }
    };

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "hmf-tasks");
            t.setDaemon(true);
            return t;
        }
    });

    private TaskExecutors() {
    }

    /** Runs on the calling (completing) thread. */
    public static Executor immediate() {
        return IMMEDIATE;
    }

    /** Runs on the main thread: inline when already there, else posted to its looper. */
    public static Executor uiThread() {
        return UI_THREAD;
    }

    /** A pool of daemon threads that grows as needed, so nested waits cannot starve it. */
    public static Executor background() {
        return BACKGROUND;
    }
}
