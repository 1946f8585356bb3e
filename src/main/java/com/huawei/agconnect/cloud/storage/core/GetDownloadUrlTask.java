/*
 * Obtains a download URL for an object by sending a token request and adding the returned token to
 * the object's storage URI as a "token" query parameter. Non-success responses are retried while
 * the inherited retryTimes count lasts. An empty body or unparsable JSON ends the task at once
 * with a StorageException. The config is built once in the constructor and reused for every
 * attempt.
 */
package com.huawei.agconnect.cloud.storage.core;

import android.net.Uri;
import android.util.Log;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.agconnect.cloud.storage.core.net.CreateTokenRequest;
import com.huawei.agconnect.cloud.storage.core.net.RequestConfig;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;
import com.huawei.agconnect.cloud.storage.internal.common.task.BaseRequestTask;
import com.huawei.agconnect.cloud.storage.internal.common.util.ParamChecks;

import org.json.JSONArray;
import org.json.JSONException;

public class GetDownloadUrlTask extends BaseRequestTask<Uri> {
    private static final String TAG = GetDownloadUrlTask.class.getSimpleName();

    private RequestConfig builder;
    private String requestId;

    GetDownloadUrlTask(StorageReference storageRef, HttpURLConnectionFactory factory, TaskCompletionSource<Uri> taskSource) {
        initInstance(storageRef, factory, taskSource);

        builder = requestBuilder.uri(storageRef.getStorageUri()).build();
    }

    /**
     * The response is a JSON array and its last element is the token: ["a","b"] yields the storage
     * URI with token=b as a query parameter. An empty array yields null, which is still passed to
     * completeTask.
     */
    private Uri parseDownloadUrl(String response) throws JSONException {
        JSONArray jsonArray = new JSONArray(response);
        int length = jsonArray.length();
        Uri downloadUrl = null;
        if (length > 0) {
            Uri.Builder builder = reference.getStorageUri().buildUpon();
            builder.appendQueryParameter("token", jsonArray.get(jsonArray.length() - 1).toString());
            downloadUrl = builder.build();
        }
        return downloadUrl;
    }

    @Override
    public void scheduleRun() {
        while (true) {
            CreateTokenRequest getDownloadUrlRequest = null;
            try {
                // Each attempt makes a new request object from the shared config, and the finally
                // block disconnects it whether the attempt succeeded, failed or threw.
                getDownloadUrlRequest = new CreateTokenRequest(factory, builder);
                getDownloadUrlRequest.call();
                requestId = getDownloadUrlRequest.getTraceId();
                if (getDownloadUrlRequest.isSuccess()) {
                    getDownloadUrlRequest.receiveResponse();
                    // An empty body fails the task at once, without using up the remaining
                    // attempts.
                    if (ParamChecks.isEmpty(getDownloadUrlRequest.getResponseText())) {
                        Log.e(TAG, "empty response.");
                        taskSource.setException(StorageException.fromErrorAndRequestId(11013, requestId));
                        return;
                    }
                    try {
                        Uri downloadUrl = parseDownloadUrl(getDownloadUrlRequest.getResponseText());
                        if (taskSource != null) {
                            getDownloadUrlRequest.completeTask(taskSource, downloadUrl);
                        }
                        return;
                    } catch (JSONException e) {
                        Log.e(TAG, "response error.");
                        taskSource.setException(StorageException.fromException(e));
                        return;
                    }
                }
                // On a non-success response a StorageException goes to taskSource only when the
                // attempt counter will not repeat.
                if (retryTimes <= 1) {
                    taskSource.setException(StorageException.fromHttpCodeAndRequestId(getDownloadUrlRequest.getStatusCode(), getDownloadUrlRequest.getErrorCode(), requestId));
                }
                Log.e(TAG, "request failed. code:" + getDownloadUrlRequest.getErrorCode());
            } finally {
                disConnectClient(getDownloadUrlRequest);
            }
            // Counts attempts including the first: 3 allows three requests, and 1 or less still
            // allows one.
            int times = --retryTimes;
            if (times <= 0) {
                return;
            }
        }
    }
}
