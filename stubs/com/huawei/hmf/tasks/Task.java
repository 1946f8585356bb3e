// Stand-in for the Huawei task library (com.huawei.hmf.tasks), written from its callers in this repo.
package com.huawei.hmf.tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

/** The result of an asynchronous operation: complete, successful, failed or canceled. */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener);

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCanceledListener(OnCanceledListener listener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener);

    public abstract Task<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener);

    public <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
        return continueWith(TaskExecutors.uiThread(), continuation);
    }

    /** A task completed with what the continuation makes of this one once it completes. */
    public <R> Task<R> continueWith(Executor executor, final Continuation<TResult, R> continuation) {
        final TaskCompletionSource<R> source = new TaskCompletionSource<>();
        addOnCompleteListener(executor, new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                try {
                    source.setResult(continuation.then(task));
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    public <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation) {
        return continueWithTask(TaskExecutors.uiThread(), continuation);
    }

    /** A task completed as the task that the continuation returns completes. */
    public <R> Task<R> continueWithTask(Executor executor, final Continuation<TResult, Task<R>> continuation) {
        final TaskCompletionSource<R> source = new TaskCompletionSource<>();
        addOnCompleteListener(executor, new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                try {
                    Task<R> next = continuation.then(task);
                    if (next == null) {
                        source.setException(new NullPointerException("Continuation returned null"));
                    } else {
                        source.follow(next);
                    }
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    public <R> Task<R> onSuccessTask(SuccessContinuation<TResult, R> continuation) {
        return onSuccessTask(TaskExecutors.uiThread(), continuation);
    }

    /** On success, the task that the continuation returns for the result; else this failure. */
    public <R> Task<R> onSuccessTask(Executor executor, final SuccessContinuation<TResult, R> continuation) {
        return continueWithTask(executor, new Continuation<TResult, Task<R>>() {
            @Override
            public Task<R> then(Task<TResult> task) throws Exception {
                if (task.isCanceled()) {
                    TaskCompletionSource<R> canceled = new TaskCompletionSource<>();
                    canceled.cancel();
                    return canceled.getTask();
                }
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                return continuation.then(task.getResult());
            }
        });
    }
}
