/*
 * Posts a state snapshot to its listener on every notification, with no state filter and no
 * once-only flag.
 */
package com.huawei.agconnect.cloud.storage.internal.common.task;

import com.huawei.agconnect.cloud.storage.core.OnProgressListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/** Calls its listener with the task's state each time the task reports progress. */
public class ProgressCallback<TResult> implements TaskListener<TResult> {
    final OnProgressListener<TResult> listener;
    private final Executor executor;

    ProgressCallback(Executor executor, OnProgressListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        // The state is read before the hand-off, so each queued call keeps the snapshot of its own
        // notification, even when the executor runs it later.
        final TResult state = ((BaseStorageTask<TResult>) task).getTimePointState();
        executor.execute(() -> listener.onProgress(state));
    }
}
