/*
 * Keeps one process-wide pool for download jobs, separate from the request pool. The pool grows
 * with demand and reuses idle threads. Its threads are daemons with their own name, so they do not
 * keep the JVM alive.
 */
package com.huawei.agconnect.cloud.storage.internal.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs file downloads on their own daemon threads, apart from the request pool.
 */
public final class TaskExecutor {
    /**
     * Created eagerly at class load, so getInstance needs no lock.
     */
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService downloads = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "agc-storage-download");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void scheduleDownload(Runnable runnable) {
        downloads.execute(runnable);
    }
}
