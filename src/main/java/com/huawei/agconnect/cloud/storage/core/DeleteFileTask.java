/*
 * Deletes the object that a StorageReference points to, sending a delete request over and over
 * until one succeeds or the inherited retryTimes count runs out. Success completes taskSource with
 * null. A failed last attempt gives it a StorageException built from the status code, error code
 * and trace id. The request config is built once in the constructor and reused by every attempt.
 */
package com.huawei.agconnect.cloud.storage.core;

import android.util.Log;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.agconnect.cloud.storage.core.net.DeleteFileRequest;
import com.huawei.agconnect.cloud.storage.core.net.HttpRequestClient;
import com.huawei.agconnect.cloud.storage.core.net.RequestConfig;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;
import com.huawei.agconnect.cloud.storage.internal.common.task.BaseRequestTask;

public class DeleteFileTask extends BaseRequestTask<Void> {
    private static final String TAG = DeleteFileTask.class.getSimpleName();
    private RequestConfig builder;
    private String requestId;

    public DeleteFileTask(StorageReference storageRef, HttpURLConnectionFactory factory, TaskCompletionSource<Void> taskSource) {
        initInstance(storageRef, factory, taskSource);

        // Built once, so each attempt in scheduleRun sends the same URI.
        builder = requestBuilder.uri(storageRef.getStorageUri()).build();
    }

    @Override
    public void scheduleRun() {
        while (true) {
            HttpRequestClient deleteRequest = null;
            try {
                deleteRequest = new DeleteFileRequest(factory, builder);
                deleteRequest.call();
                requestId = deleteRequest.getTraceId();
                if (deleteRequest.isSuccess()) {
                    deleteRequest.completeTask(taskSource, null);
                    return;
                }
                Log.e(TAG, "request failed. code:" + deleteRequest.getErrorCode());
                // A failed response on the last attempt passes a StorageException to taskSource;
                // every failed response then falls through to the attempt counter.
                if (retryTimes <= 1) {
                    taskSource.setException(StorageException.fromHttpCodeAndRequestId(deleteRequest.getStatusCode(), deleteRequest.getErrorCode(), requestId));
                }
            } finally {
                disConnectClient(deleteRequest);
            }
            // retryTimes counts attempts including the first. With 3, failures leave 2, then 1,
            // then 0, and the loop ends after three requests; a count of 1 or less still makes one
            // request.
            int reTimes = --retryTimes;
            if (reTimes <= 0) {
                return;
            }
        }
    }
}
