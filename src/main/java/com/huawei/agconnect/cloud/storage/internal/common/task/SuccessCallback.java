/*
 * Wraps an OnSuccessListener and posts the task's result to its executor the first time it is
 * notified while the task is successful.
 */
package com.huawei.agconnect.cloud.storage.internal.common.task;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/** Calls its success listener once, with the task's result, when the task succeeds. */
public class SuccessCallback<TResult> implements TaskListener<TResult> {
    final OnSuccessListener<TResult> listener;
    private final Executor executor;
    /**
     * Set inside the synchronized onComplete, so racing notifications dispatch only once.
     */
    private boolean fired;

    SuccessCallback(Executor executor, OnSuccessListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public synchronized void onComplete(final Task<TResult> task) {
        if (!fired && task.isSuccessful()) {
            fired = true;
            // The result is read before posting, so the listener gets the value as it was at
            // success time.
            final TResult result = task.getResult();
            executor.execute(() -> listener.onSuccess(result));
        }
    }
}
