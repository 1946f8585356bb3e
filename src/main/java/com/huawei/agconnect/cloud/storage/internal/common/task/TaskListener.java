package com.huawei.agconnect.cloud.storage.internal.common.task;

import com.huawei.hmf.tasks.Task;

/** Told of a storage task's state changes; each kind decides from the task's state whether it acts. */
public interface TaskListener<TResult> {
    void onComplete(Task<TResult> task);
}
