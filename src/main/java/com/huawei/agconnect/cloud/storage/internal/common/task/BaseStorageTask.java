/*
 * Implements the Task contract for transfers on top of an atomic state code and a list of
 * TaskListener wrappers. Subclasses move currentState and decide pause, resume and progress. This
 * class owns failure and cancel, both taken under lockObject. Each change is broadcast by
 * notifyAll to a copy of the listener list, and each wrapper checks the task's state itself to
 * decide whether to fire. A listener added after the task has ended is called at once, but only if
 * it is an ExecutionCallback or a SuccessCallback.
 */
package com.huawei.agconnect.cloud.storage.internal.common.task;

import android.app.Activity;

import com.huawei.agconnect.cloud.storage.core.OnPausedListener;
import com.huawei.agconnect.cloud.storage.core.OnProgressListener;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Task side of an upload or download. currentState holds 0 (not started), 1 (in progress),
 * 2 (paused), 4 (failed), 8 (succeeded) or 16 (canceled); the listeners are kept in continuations
 * and told of each change, each acting on the states it is for.
 */
public abstract class BaseStorageTask<TResult> extends Task<TResult> {
    /**
     * Guards continuations and the terminal changes in setException and cancel. Listeners are
     * never called while it is held, so a listener can add or remove listeners without deadlock.
     */
    protected final Object lockObject = new Object();
    /**
     * Keeps wrappers of every kind in insertion order. Duplicates are allowed, so adding the same
     * listener twice makes two entries.
     */
    protected final List<TaskListener<TResult>> continuations = new ArrayList<>();
    protected TResult finalResult;
    /**
     * Read without the lock by isComplete and isSuccessful. The writes in this class happen under
     * lockObject.
     */
    protected final AtomicInteger currentState = new AtomicInteger(0);
    protected volatile Exception mException;
    /**
     * Kept apart from currentState, so isComplete and isCanceled stay true even if the state code
     * is later overwritten.
     */
    private volatile boolean canceled;

    public abstract TResult getTimePointState();

    public abstract boolean isPaused();

    public abstract boolean isInProgress();

    public abstract boolean pause();

    public abstract boolean resume();

    @Override
    public boolean isComplete() {
        // The task is complete when it has failed (4), succeeded (8) or been canceled (16 or the
        // flag). States 0, 1 and 2 are not complete, so a paused task counts as unfinished.
        int state = currentState.get();
        return canceled || state == 4 || state == 8 || state == 16;
    }

    @Override
    public boolean isSuccessful() {
        // Needs state 8, no recorded exception and no cancel. For example, state 8 with mException
        // set still reports not successful.
        return !canceled && currentState.get() == 8 && mException == null;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Exception getException() {
        return mException;
    }

    /** Fails the task once; later calls change nothing. */
    public void setException(Exception exception) {
        synchronized (lockObject) {
            // Once any terminal state is reached, a later failure is dropped. The first exception
            // sticks, and a canceled or succeeded task never becomes failed.
            if (isComplete()) {
                return;
            }
            mException = exception;
            currentState.set(4);
        }
        // Runs outside the lock and reaches only ExecutionCallback wrappers, which fire complete
        // and failure listeners.
        notifyAll(ExecutionCallback.class);
    }

    public boolean cancel() {
        // Checks only the canceled flag, not isComplete, so a task in state 4 or 8 still moves to
        // 16 and keeps any mException. Only the first call returns true.
        synchronized (lockObject) {
            if (canceled) {
                return false;
            }
            canceled = true;
            currentState.set(16);
        }
        notifyAll(ExecutionCallback.class);
        return true;
    }

    /**
     * Copies the list under the lock and calls each listener outside it, so listeners may change
     * the list during the walk without ConcurrentModificationException. kind filters by wrapper
     * class: with ExecutionCallback.class, paused, progress and success wrappers are skipped.
     */
    private void notifyAll(Class<?> kind) {
        List<TaskListener<TResult>> listeners;
        synchronized (lockObject) {
            listeners = new ArrayList<>(continuations);
        }
        for (TaskListener<TResult> listener : listeners) {
            if (kind.isInstance(listener)) {
                listener.onComplete(this);
            }
        }
    }

    /**
     * Registers the listener first and checks isComplete after the lock is released. A terminal
     * change racing with add can therefore notify the same wrapper twice; the fired flag in
     * ExecutionCallback and SuccessCallback makes the second call do nothing. Paused and progress
     * wrappers are never replayed here.
     */
    private Task<TResult> add(TaskListener<TResult> listener) {
        synchronized (lockObject) {
            continuations.add(listener);
        }
        if (isComplete() && (listener instanceof ExecutionCallback || listener instanceof SuccessCallback)) {
            listener.onComplete(this);
        }
        return this;
    }

    private void remove(Object listener) {
        synchronized (lockObject) {
            for (Iterator<TaskListener<TResult>> it = continuations.iterator(); it.hasNext(); ) {
                TaskListener<TResult> l = it.next();
                // Matches the caller's listener by identity against the one inside each wrapper,
                // so every wrapper built from it is removed, whatever its kind. A raw TaskListener
                // is compared directly.
                Object inner = l instanceof ExecutionCallback ? ((ExecutionCallback<?>) l).listener
                        : l instanceof SuccessCallback ? ((SuccessCallback<?>) l).listener
                        : l instanceof PausedCallback ? ((PausedCallback<?>) l).listener
                        : l instanceof ProgressCallback ? ((ProgressCallback<?>) l).listener : l;
                if (inner == listener) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Adds a raw TaskListener. It gets the immediate call on an ended task only if it is an
     * ExecutionCallback or a SuccessCallback.
     */
    public Task<TResult> continueWithTask(TaskListener<TResult> listener) {
        return add(listener);
    }

    /**
     * The activity is not used for scoping; the listener runs on the UI-thread executor, like the
     * overload without one.
     */
    @Override
    public Task<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        return addOnCanceledListener(TaskExecutors.uiThread(), listener);
    }

    /**
     * Listeners registered without an executor run on TaskExecutors.uiThread().
     */
    @Override
    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(TaskExecutors.uiThread(), listener);
    }

    /**
     * Cancel, complete and failure listeners share the ExecutionCallback wrapper, which picks its
     * call from the listener's type.
     */
    @Override
    public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return add(new ExecutionCallback<TResult>(executor, listener));
    }

    @Override
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return add(new ExecutionCallback<TResult>(executor, listener));
    }

    @Override
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return add(new ExecutionCallback<TResult>(executor, listener));
    }

    @Override
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener) {
        return addOnSuccessListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        return addOnSuccessListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        // The SuccessCallback wrapper is replayed by add on an ended task, but
        // notifyAll(ExecutionCallback.class) does not reach it.
        return add(new SuccessCallback<>(executor, listener));
    }

    public Task<TResult> addOnPausedListener(Activity activity, OnPausedListener<TResult> listener) {
        return addOnPausedListener(TaskExecutors.uiThread(), listener);
    }

    public Task<TResult> addOnPausedListener(OnPausedListener<TResult> listener) {
        return addOnPausedListener(TaskExecutors.uiThread(), listener);
    }

    /**
     * Paused wrappers act only when a notification reaches them while isPaused() is true.
     */
    public Task<TResult> addOnPausedListener(Executor executor, OnPausedListener<TResult> listener) {
        return add(new PausedCallback<>(executor, listener));
    }

    public Task<TResult> addOnProgressListener(Activity activity, OnProgressListener<TResult> listener) {
        return addOnProgressListener(TaskExecutors.uiThread(), listener);
    }

    public Task<TResult> addOnProgressListener(OnProgressListener<TResult> listener) {
        return addOnProgressListener(TaskExecutors.uiThread(), listener);
    }

    /**
     * Progress wrappers fire on every notification that reaches them, each time with a fresh
     * getTimePointState() snapshot.
     */
    public Task<TResult> addOnProgressListener(Executor executor, OnProgressListener<TResult> listener) {
        return add(new ProgressCallback<>(executor, listener));
    }

    /**
     * Returns this for chaining. Removing a listener that was never added changes nothing.
     */
    public Task<TResult> removeOnCanceledListener(OnCanceledListener listener) {
        remove(listener);
        return this;
    }

    public Task<TResult> removeOnCompleteListener(OnCompleteListener<TResult> listener) {
        remove(listener);
        return this;
    }

    public Task<TResult> removeOnFailureListener(OnFailureListener listener) {
        remove(listener);
        return this;
    }

    public Task<TResult> removeOnPausedListener(OnPausedListener<TResult> listener) {
        remove(listener);
        return this;
    }

    public Task<TResult> removeOnProgressListener(OnProgressListener<TResult> listener) {
        remove(listener);
        return this;
    }

    public Task<TResult> removeOnSuccessListener(OnSuccessListener<TResult> listener) {
        remove(listener);
        return this;
    }
}
