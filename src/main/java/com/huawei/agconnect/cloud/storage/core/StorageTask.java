/*
 * Wraps one operation against the storage server as an hmf Task whose lifecycle is tracked by a
 * state integer and read through result snapshots. Subclasses supply run, schedule and
 * timePointStateImpl. start registers the task with AgcActiveTaskManager and schedules it. The
 * subclass then reports state through setInProgress, setInPaused and setInSucceed, and each of
 * these records the state before notifying matching listeners under lockObject. Snapshots come
 * from timePointState and are cached once the task is complete, and the continuation methods
 * return new Tasks built from TaskCompletionSource instances that mirror this task's outcome.
 */
package com.huawei.agconnect.cloud.storage.core;

import android.app.Activity;
import android.util.Log;

import com.huawei.hmf.tasks.CancellationToken;
import com.huawei.hmf.tasks.CancellationTokenSource;
import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.SuccessContinuation;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.agconnect.cloud.storage.internal.common.task.TaskListener;
import com.huawei.agconnect.cloud.storage.internal.common.task.BaseStorageTask;
import com.huawei.agconnect.cloud.storage.internal.common.task.ExecutionCallback;
import com.huawei.agconnect.cloud.storage.internal.common.task.PausedCallback;
import com.huawei.agconnect.cloud.storage.internal.common.task.ProgressCallback;
import com.huawei.agconnect.cloud.storage.internal.common.task.SuccessCallback;
import com.huawei.agconnect.cloud.storage.internal.common.check.Preconditions;

import java.util.concurrent.Executor;

/**
 * Represents the specific operation to storage server.
 *
 * @param <TResult> which represents the result type of this {@link StorageTask}
 *
 */
public abstract class StorageTask<TResult extends StorageTask.ErrorResult> extends BaseStorageTask<TResult> {
    private static final String TAG = "StorageTask";

    /**
     * Backs both continueWith overloads: it hooks a completion listener on the given executor and
     * completes a fresh TaskCompletionSource from inside it, so the caller gets a Task that
     * settles only after this one has finished.
     */
    private <TContinuationResult> Task<TContinuationResult> continueWithImpl(Executor executor,
            final Continuation<TResult, TContinuationResult> continuation) {
        final TaskCompletionSource<TContinuationResult> taskSource = new TaskCompletionSource<>();
        addOnCompleteListener(executor, new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                // A canceled task skips the continuation entirely and fails the returned task with
                // status 11010, so continuations never see a canceled StorageTask here.
                if (task.isCanceled()) {
                    taskSource.setException(
                            StorageException.fromErrorStatus(11010));
                    return;
                }

                try {
                    // The continuation receives this StorageTask rather than the listener's task
                    // argument, so it can use StorageTask methods such as getTimePointState. It
                    // also runs after a failure, not only after a success, and must inspect the
                    // task itself.
                    TContinuationResult result = continuation.then(StorageTask.this);
                    taskSource.setResult(result);
                } catch (Exception resultException) {
                    // Anything the continuation throws becomes the failure of the returned task
                    // instead of escaping into the listener dispatch.
                    taskSource.setException(resultException);
                }
            }
        });
        return taskSource.getTask();
    }

    /**
     * Backs continueWithTask: the continuation returns a second Task, and the returned task
     * settles only after that second Task completes, with its outcome copied over by
     * judgeComplete.
     */
    private <TContinuationResult> Task<TContinuationResult> continueWithTaskImpl(Executor executor,
            final Continuation<TResult, Task<TContinuationResult>> continuation) {
        CancellationToken cancellationToken = new CancellationTokenSource().getToken();
        final TaskCompletionSource<TContinuationResult> taskSource = new TaskCompletionSource<>(cancellationToken);
        addOnCompleteListener(executor, new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                Task<TContinuationResult> finalResult;
                try {
                    // Unlike continueWithImpl, there is no cancellation check before this call, so
                    // the continuation also runs when this task was canceled.
                    finalResult = continuation.then(StorageTask.this);
                } catch (Exception ex) {
                    taskSource.setException(ex);
                    return;
                }
                if (finalResult == null) {
                    // A null inner task would leave the returned task pending forever, so it is
                    // turned into a NullPointerException failure.
                    taskSource.setException(new NullPointerException("Continuation returned null"));
                } else {
                    finalResult.addOnCompleteListener(new OnCompleteListener<TContinuationResult>() {
                        @Override
                        public void onComplete(Task<TContinuationResult> task) {
                            judgeComplete(finalResult, taskSource);
                        }
                    });
                }
            }
        });
        return taskSource.getTask();
    }

    /**
     * Lazily caches the snapshot in finalResult. Before the task is complete it returns null
     * without caching, and after completion the first call stores timePointState so later calls
     * return the same object.
     */
    private TResult getFinalResult() {
        if (finalResult == null) {
            if (!isComplete()) {
                return null;
            }
            if (finalResult == null) {
                finalResult = timePointState();
            }
        }
        return finalResult;
    }

    /**
     * Copies an inner task's outcome onto taskSource: success passes the result through,
     * cancellation becomes a status 11010 exception, and any other failure passes the inner
     * exception through unchanged.
     */
    private <TContinuationResult> void judgeComplete(Task<TContinuationResult> finalResult,
            TaskCompletionSource<TContinuationResult> taskSource) {
        if (finalResult.isSuccessful()) {
            taskSource.setResult(finalResult.getResult());
        } else if (finalResult.isCanceled()) {
            taskSource.setException(
                    StorageException.fromErrorStatus(11010));
        } else {
            taskSource.setException(finalResult.getException());
        }
    }

    /**
     * Notifies registered listeners that the task paused. It holds lockObject for the whole walk,
     * so registration and snapshot reads that also take the lock wait until every listener has
     * been called.
     */
    private void runPausedExecuteResult() {
        synchronized (lockObject) {
            if (continuations != null && continuations.size() > 0) {
                for (TaskListener listener : continuations) {
                    // ExecutionCallback listeners are called for both pause and success, while
                    // PausedCallback listeners hear only pauses.
                    if (listener instanceof ExecutionCallback || listener instanceof PausedCallback) {
                        try {
                            listener.onComplete(this);
                        } catch (Exception e) {
                            // A throwing listener is only logged, so the remaining listeners in
                            // the list are still called.
                            Log.e(TAG, "fail to execute paused callback.");
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk as the paused case, but it is limited to ProgressCallback listeners and runs each
     * time setInProgress is called.
     */
    private void runProgressExecuteResult() {
        synchronized (lockObject) {
            if (continuations != null && continuations.size() > 0) {
                for (TaskListener listener : continuations) {
                    if (listener instanceof ProgressCallback) {
                        try {
                            listener.onComplete(this);
                        } catch (Exception e) {
                            Log.e(TAG, "fail to execute progress callback.");
                        }
                    }
                }
            }
        }
    }

    /**
     * Success notification: ExecutionCallback and SuccessCallback listeners are called, each one
     * guarded so that a failure in one does not stop the others.
     */
    private void runSucceedExecuteResult() {
        synchronized (lockObject) {
            if (continuations != null && continuations.size() > 0) {
                for (TaskListener listener : continuations) {
                    if (listener instanceof ExecutionCallback || listener instanceof SuccessCallback) {
                        try {
                            listener.onComplete(this);
                        } catch (Exception e) {
                            Log.e(TAG, "fail to execute success callback.");
                        }
                    }
                }
            }
        }
    }

    /**
     * Backs onSuccessTask: the continuation is attached as a success listener, so it runs only
     * when this task succeeds and receives the result snapshot instead of the task.
     */
    private <TContinuationResult> Task<TContinuationResult> successTaskImpl(Executor executor,
            final SuccessContinuation<TResult, TContinuationResult> continuation) {
        CancellationToken cancellationToken = new CancellationTokenSource().getToken();
        final TaskCompletionSource<TContinuationResult> taskSource = new TaskCompletionSource<>(cancellationToken);
        addOnSuccessListener(executor, new OnSuccessListener<TResult>() {
            @Override
            public void onSuccess(TResult result) {
                Task<TContinuationResult> continuationTask = null;
                try {
                    continuationTask = continuation.then(result);
                } catch (Exception e) {
                    // The exception message is logged through String.valueOf, so an exception with
                    // a null message still logs without throwing.
                    Log.e(TAG, String.valueOf(e.getMessage()));
                    taskSource.setException(e);
                    return;
                }
                if (continuationTask == null) {
                    taskSource.setException(new NullPointerException("Continuation returned null"));
                } else {
                    final Task<TContinuationResult> finalResult = continuationTask;
                    // The returned task waits for the continuation's own task, then takes its
                    // result, cancellation or exception through judgeComplete.
                    finalResult.addOnCompleteListener(new OnCompleteListener<TContinuationResult>() {
                        @Override
                        public void onComplete(Task<TContinuationResult> task) {
                            judgeComplete(finalResult, taskSource);
                        }
                    });
                }
            }
        });
        return taskSource.getTask();
    }

    /**
     * Every add overload checks its arguments with Preconditions before delegating to
     * BaseStorageTask, then returns this typed as StorageTask so that calls can be chained without
     * casts.
     */
    @Override
    public StorageTask<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(activity);
        super.addOnCanceledListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnCanceledListener(OnCanceledListener listener) {
        Preconditions.checkNotNull(listener);
        super.addOnCanceledListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(executor);
        super.addOnCanceledListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(listener);
        super.addOnCompleteListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        Preconditions.checkNotNull(listener);
        super.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(executor);
        super.addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(listener);
        super.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnFailureListener(OnFailureListener listener) {
        Preconditions.checkNotNull(listener);
        super.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(executor);
        super.addOnFailureListener(executor, listener);
        return this;

    }

    /**
     * Paused listeners use the storage-specific OnPausedListener type, which is parameterized by
     * the snapshot type TResult.
     */
    @Override
    public StorageTask<TResult> addOnPausedListener(Activity activity, OnPausedListener<TResult> listener) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(listener);
        super.addOnPausedListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnPausedListener(OnPausedListener<TResult> listener) {
        Preconditions.checkNotNull(listener);
        super.addOnPausedListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnPausedListener(Executor executor, OnPausedListener<TResult> listener) {
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(listener);
        super.addOnPausedListener(executor, listener);
        return this;
    }

    /**
     * Progress listeners follow the same pattern as the other add overloads, with both the
     * Activity and the listener checked before delegation.
     */
    @Override
    public StorageTask<TResult> addOnProgressListener(Activity activity, OnProgressListener<TResult> listener) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(listener);
        super.addOnProgressListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnProgressListener(OnProgressListener<TResult> listener) {
        Preconditions.checkNotNull(listener);
        super.addOnProgressListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnProgressListener(Executor executor, OnProgressListener<TResult> listener) {
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(listener);
        super.addOnProgressListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(listener);
        super.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        Preconditions.checkNotNull(listener);
        super.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(listener);
        super.addOnSuccessListener(executor, listener);
        return this;
    }

    /**
     * Cancels the specific operation to storage server
     *
     * @return {@code false} if canceling the operation failed, otherwise {@code true}.
     */
    @Override
    public boolean cancel() {
        // A finished task (succeeded, failed or already canceled) keeps its outcome.
        if (isComplete()) {
            // Returning false here means cancel has no effect on a task that has already reached a
            // final outcome.
            return false;
        }
        try {
            // The subclass hook runs first and can refuse the cancel by throwing. In that case the
            // base task is not canceled and the state is left unchanged.
            onCanceled();
        } catch (Exception ex) {
            return false;
        }

        super.cancel();
        // The state is set after super.cancel, so the canceled bit is recorded only once the base
        // task has accepted the cancel.
        currentState.set(16);
        return true;
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        Preconditions.checkNotNull(continuation);
        // Without an executor, the continuation is posted to the UI thread executor.
        return continueWithImpl(TaskExecutors.uiThread(), continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor,
                                                                        Continuation<TResult, TContinuationResult> continuation) {
        Preconditions.checkNotNull(continuation);
        Preconditions.checkNotNull(executor);
        return continueWithImpl(executor, continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        Preconditions.checkNotNull(continuation);
        return continueWithTaskImpl(TaskExecutors.uiThread(), continuation);
    }

    @Override
    public Task<TResult> continueWithTask(TaskListener<TResult> listener) {
        Preconditions.checkNotNull(listener);
        // This overload takes a TaskListener instead of a Continuation and relies entirely on the
        // base class once the listener has been checked.
        return super.continueWithTask(listener);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor,
                                                                            Continuation<TResult, Task<TContinuationResult>> continuation) {
        Preconditions.checkNotNull(continuation);
        return continueWithTaskImpl(executor, continuation);
    }

    // State bits: 1 in progress, 2 paused, 4 failed, 8 succeeded, 16 canceled.
    int getCurrentState() {
        return currentState.get();
    }

    /**
     * Returns the result of the specific operation.
     *
     * @return The result of the specific operation to storage server.
     */
    @Override
    public TResult getResult() {
        // getFinalResult returns null only while the task is still running, and the final throw
        // turns that case into an IllegalStateException.
        if (getFinalResult() != null) {
            Exception ex = getFinalResult().getError();
            if (ex != null) {
                Log.e(TAG, "called getResult() failed, an error occurs: ", ex);
                // A finished task whose snapshot carries an error is logged and yields null
                // instead of throwing, so callers must handle a null result.
                return null;
            }
            return getFinalResult();
        }
        throw new IllegalStateException();
    }

    /**
     * Wraps the abstract run in a Runnable so the operation can be handed to an executor or a
     * thread.
     */
    Runnable getRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                StorageTask.this.run();
            }
        };
    }

    /**
     * The subclass supplies the storage reference, which TimePointStateBase.getStorage exposes to
     * result holders.
     */
    abstract StorageReference getStorage();

    /**
     * Returns the state at the current point of the operation.
     *
     * @return The state of the operation
     */
    public TResult getTimePointState() {
        // Each call builds a new snapshot under lockObject, unlike getResult, which reuses the
        // snapshot cached at completion.
        return timePointState();
    }

    boolean isInFailed() {
        // The state is tested with a bit mask, so a value such as 4 makes only isInFailed true;
        // the setters in this class store a single value instead of combining bits.
        return (currentState.get() & 4) == 4;
    }

    @Override
    public boolean isInProgress() {
        return (currentState.get() & 1) == 1;
    }

    @Override
    public boolean isPaused() {
        return (currentState.get() & 2) == 2;
    }

    /**
     * Paused and canceled both count as stopped, meaning the operation is not actively running.
     */
    boolean isStopState() {
        return isPaused() || isCanceled();
    }

    boolean isStopState(int state) {
        // This overload compares the exact state value instead of masking it, so a combined value
        // such as 18 would not count as stopped.
        return state == 2 || state == 16;
    }

    /**
     * Callback invoked when the operation is canceled.
     */
    protected void onCanceled() {
        // Callback invoked when the storage operation is canceled.
    }

    /**
     * Callback invoked when storage operation is failed.
     */
    protected void onFailure() {
        // Callback invoked when the storage operation is failed.
    }

    /**
     * Callback invoked when storage operation is paused.
     */
    protected void onPaused() {
        // Callback invoked when storage operation is paused.
    }

    protected void onProgress() {
        // Callback invoking progress.
    }

    /**
     * Callback invoked when storage operation is success.
     */
    protected void onSuccess() {
        // Callback invoked when storage operation is success.
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            SuccessContinuation<TResult, TContinuationResult> continuation) {
        // The continuation runs on the UI thread executor when no executor is given.
        return successTaskImpl(TaskExecutors.uiThread(), continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor,
                                                                         SuccessContinuation<TResult, TContinuationResult> continuation) {
        return successTaskImpl(executor, continuation);
    }

    /**
     * Pauses the specific operation to storage server.
     *
     * @return {@code false} if pausing the operation failed, otherwise {@code true}.
     */
    @Override
    public boolean pause() {
        try {
            // pause only runs the subclass hook and does not change the state; the paused state is
            // recorded later, when setInPaused is called.
            onPaused();
        } catch (Exception ex) {
            // A hook that throws makes pause report false.
            return false;
        }
        return true;
    }

    @Override
    public StorageTask<TResult> removeOnCanceledListener(OnCanceledListener listener) {
        // The remove overloads perform no argument checks and return this for chaining.
        super.removeOnCanceledListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> removeOnCompleteListener(OnCompleteListener<TResult> listener) {
        super.removeOnCompleteListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> removeOnFailureListener(OnFailureListener listener) {
        super.removeOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> removeOnPausedListener(OnPausedListener<TResult> listener) {
        super.removeOnPausedListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> removeOnProgressListener(OnProgressListener<TResult> listener) {
        super.removeOnProgressListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> removeOnSuccessListener(OnSuccessListener<TResult> listener) {
        super.removeOnSuccessListener(listener);
        return this;
    }

    /**
     * A hook that runs before rescheduling on resume; here it does nothing, and subclasses
     * override it to clear state left over from the pause.
     */
    void resetState() {
    }

    /**
     * Resumes the specific operation to storage server.
     *
     */
    @Override
    public boolean resume() {
        // resume always resets and then reschedules, and it returns true whatever the current
        // state is.
        resetState();
        schedule();
        return true;
    }

    /**
     * Performs the actual operation; getRunnable wraps this method.
     */
    abstract void run();

    /**
     * Queues the operation for execution; both start and resume call it.
     */
    abstract void schedule();

    void setInPaused() {
        // The state is stored before listeners run, so a listener that calls isPaused already sees
        // true.
        currentState.set(2);
        runPausedExecuteResult();
    }

    void setInProgress() {
        // Setting the state to 1 replaces any earlier value, such as 2 after a pause, so the task
        // reads as in progress again.
        currentState.set(1);
        runProgressExecuteResult();
    }

    void setInSucceed() {
        // Records success and then notifies the success and execution listeners while holding
        // lockObject.
        currentState.set(8);
        runSucceedExecuteResult();
    }

    boolean start() {
        // Registration with the active task manager happens before scheduling, so the task is
        // tracked before it can start running.
        AgcActiveTaskManager.getInstance().ensureRegistered(this);
        schedule();
        return true;
    }

    TResult timePointState() {
        // Building the snapshot under lockObject keeps it consistent with listener dispatch, which
        // holds the same lock.
        synchronized (lockObject) {
            return timePointStateImpl();
        }
    }

    /**
     * @return Returns the state at the current point of the operation.
     */
    abstract TResult timePointStateImpl();

    /**
     * TResult must implement this interface: getResult uses getError to decide whether to return
     * the snapshot or null.
     */
    public interface ErrorResult {
        Exception getError();
    }

    /**
     * The base class that represents the state of the current storage operation.
     * It holds the {@link Exception} that describes the error of the task, if any.
     */
    public class TimePointStateBase implements ErrorResult {
        private final Exception error;

        /**
         * Creates the state with the given error, or derives the error from this {@link StorageTask} when it is null.
         *
         */
        public TimePointStateBase(Exception error) {
            // With no explicit error, the error is derived from the task. Cancellation gives
            // status 11010 and is checked first, so a canceled task that also has an exception
            // still gets 11010. Any other task exception gives status 11001, and otherwise the
            // error stays null.
            if (error == null) {
                Exception taskException;
                int statusCode;
                if (isCanceled()) {
                    statusCode = 11010;
                    taskException = StorageException.fromErrorStatus(statusCode);
                } else if (StorageTask.this.getException() != null) {
                    statusCode = 11001;
                    taskException = StorageException.fromErrorStatus(statusCode);
                } else {
                    taskException = null;
                }
                this.error = taskException;
            } else {
                this.error = error;
            }
        }

        /**
         * Returns errors of the task which occurred.
         *
         * @return The {@link Exception} that describes the failure state.
         */
        @Override
        public Exception getError() {
            return this.error;
        }

        /**
         * Returns the {@link StorageReference} corresponding to this operation.
         *
         * @return The {@link StorageReference} corresponding to this operation.
         */
        public StorageReference getStorage() {
            // Delegates through the owning task to the abstract getStorage supplied by the
            // subclass.
            return getTask().getStorage();
        }

        /**
         * Returns the {@link StorageTask} corresponding to this {@link TimePointStateBase}.
         *
         * @return The {@link StorageTask} corresponding to this {@link TimePointStateBase}.
         */
        public StorageTask<TResult> getTask() {
            return StorageTask.this;
        }
    }
}
