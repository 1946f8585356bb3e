/*
 * Wraps a complete, failure or canceled listener. On each notification it decides, from the
 * listener's type and the task's state at that moment, whether to run the listener on its
 * executor. A fired flag makes it run at most once.
 */
package com.huawei.agconnect.cloud.storage.internal.common.task;

import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/** Holds one complete, failure or canceled listener and calls it once, when the task ends that way. */
public class ExecutionCallback<TResult> implements TaskListener<TResult> {
    final Object listener;
    private final Executor executor;
    /**
     * Read and set only inside the synchronized onComplete, so concurrent notifications cannot
     * both dispatch.
     */
    private boolean fired;

    ExecutionCallback(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized void onComplete(final Task<TResult> task) {
        if (fired) {
            return;
        }
        Runnable call = null;
        // The checks run in this order, so a listener implementing several interfaces gets only
        // the first match. A complete listener fires on any terminal state. A failure listener
        // needs an exception, so a cancel without one leaves it waiting.
        if (listener instanceof OnCompleteListener && task.isComplete()) {
            call = () -> ((OnCompleteListener<TResult>) listener).onComplete(task);
        } else if (listener instanceof OnFailureListener && task.getException() != null) {
            final Exception e = task.getException();
            call = () -> ((OnFailureListener) listener).onFailure(e);
        } else if (listener instanceof OnCanceledListener && task.isCanceled()) {
            call = () -> ((OnCanceledListener) listener).onCanceled();
        }
        // When nothing matches, fired stays false, so a later notification can still dispatch.
        if (call != null) {
            fired = true;
            executor.execute(call);
        }
    }
}
