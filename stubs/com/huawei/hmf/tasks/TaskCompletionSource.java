// Stand-in for the Huawei task library (com.huawei.hmf.tasks), written from its callers in this repo.
package com.huawei.hmf.tasks;

/** Makes a Task and completes it: the first setResult, setException or cancel wins. */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource() {
    }

    /** A source whose task is canceled when the token is. */
    public TaskCompletionSource(CancellationToken token) {
        token.register(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        });
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null, false);
    }

    public void setException(Exception exception) {
        task.complete(null, exception, false);
    }

    public boolean cancel() {
        return task.complete(null, null, true);
    }

    void follow(Task<TResult> other) {
        other.addOnCompleteListener(TaskExecutors.immediate(), new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> done) {
                if (done.isCanceled()) {
                    cancel();
                } else if (done.isSuccessful()) {
                    setResult(done.getResult());
                } else {
                    setException(done.getException());
                }
            }
        });
    }
}
