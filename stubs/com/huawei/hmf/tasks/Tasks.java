// Stand-in for the Huawei task library (com.huawei.hmf.tasks), written from its callers in this repo.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/** Helpers that make, join and wait for tasks. */
public final class Tasks {
    private Tasks() {
    }

    /** Runs the callable on the background pool. */
    public static <T> Task<T> call(Callable<T> callable) {
        return call(TaskExecutors.background(), callable);
    }

    public static <T> Task<T> call(Executor executor, final Callable<T> callable) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(callable.call());
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    public static <T> Task<T> fromResult(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <T> Task<T> fromException(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    /** Blocks until the task completes; its failure comes as an ExecutionException. */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        try {
            return await(task, Long.MAX_VALUE / 2, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            throw new ExecutionException(e);
        }
    }

    public static <T> T await(Task<T> task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        final Object lock = new Object();
        task.addOnCompleteListener(TaskExecutors.immediate(), new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> done) {
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        });
        long end = System.currentTimeMillis() + unit.toMillis(timeout);
        synchronized (lock) {
            while (!task.isComplete()) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new TimeoutException("Task did not complete in time");
                }
                lock.wait(left);
            }
        }
        if (task.isCanceled()) {
            throw new ExecutionException(new IllegalStateException("Task was canceled"));
        }
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    /** A task that succeeds with the given tasks once all of them have completed, however they ended. */
    public static Task<List<Task<?>>> whenAllComplete(Collection<? extends Task<?>> tasks) {
        final TaskCompletionSource<List<Task<?>>> source = new TaskCompletionSource<>();
        final List<Task<?>> all = new ArrayList<Task<?>>(tasks);
        final AtomicInteger left = new AtomicInteger(all.size());
        if (all.isEmpty()) {
            source.setResult(all);
        }
        for (Task<?> t : all) {
            addDone(t, new Runnable() {
                @Override
                public void run() {
                    if (left.decrementAndGet() == 0) {
                        source.setResult(all);
                    }
                }
            });
        }
        return source.getTask();
    }

    private static <T> void addDone(Task<T> task, final Runnable action) {
        task.addOnCompleteListener(TaskExecutors.immediate(), new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> done) {
                action.run();
            }
        });
    }
}
