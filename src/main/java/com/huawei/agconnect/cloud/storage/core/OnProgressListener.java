/*
 * A callback that receives a task's state snapshot each time the task reports progress.
 */
package com.huawei.agconnect.cloud.storage.core;

public interface OnProgressListener<TResult> {
    void onProgress(TResult state);
}
