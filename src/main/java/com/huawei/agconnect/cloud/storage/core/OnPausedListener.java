/*
 * A callback that receives a task's state snapshot when the task pauses.
 */
package com.huawei.agconnect.cloud.storage.core;

public interface OnPausedListener<TResult> {
    void onPaused(TResult state);
}
