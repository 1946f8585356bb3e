/*
 * Passes task notifications on to an OnPausedListener. On each notification it checks whether the
 * task is paused and, if so, posts a state snapshot to the executor. It has no fired flag, so it
 * can fire on every pause.
 */
package com.huawei.agconnect.cloud.storage.internal.common.task;

import com.huawei.agconnect.cloud.storage.core.OnPausedListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/** Calls its listener with the task's state each time the task pauses. */
public class PausedCallback<TResult> implements TaskListener<TResult> {
    final OnPausedListener<TResult> listener;
    private final Executor executor;

    PausedCallback(Executor executor, OnPausedListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        // The cast relies on the wrapper being registered only on a BaseStorageTask, as
        // addOnPausedListener does.
        BaseStorageTask<TResult> storageTask = (BaseStorageTask<TResult>) task;
        if (storageTask.isPaused()) {
            // The snapshot is taken on the notifying thread, so the listener sees the state at
            // pause time even if the task resumes first.
            final TResult state = storageTask.getTimePointState();
            executor.execute(() -> listener.onPaused(state));
        }
    }
}
