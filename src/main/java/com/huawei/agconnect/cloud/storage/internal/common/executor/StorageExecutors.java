package com.huawei.agconnect.cloud.storage.internal.common.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The threads that run storage requests and transfers: a pool of daemon threads that grows as
 * needed, made by init() (getInstance() makes it too).
 */
public final class StorageExecutors {
    private static StorageExecutors instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "agc-storage");
            thread.setDaemon(true);
            return thread;
        }
    });

    private StorageExecutors() {
    }

    public static synchronized StorageExecutors getInstance() {
        if (instance == null) {
            instance = new StorageExecutors();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    public static void execute(Runnable runnable) {
        getInstance().executor.execute(runnable);
    }

    public static Executor getExecutor() {
        return getInstance().executor;
    }
}
