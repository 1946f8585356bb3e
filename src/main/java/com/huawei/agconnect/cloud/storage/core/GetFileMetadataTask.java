/*
 * Fetches the metadata of one stored object as a retried request and delivers the outcome through
 * a task completion source. The constructor builds the request configuration once from the
 * reference's storage URI, and scheduleRun reuses it for every attempt, each with a fresh metadata
 * request. A successful reply is parsed into a FileMetadata. Empty or unparsable replies fail the
 * task at once without retrying, while HTTP failures are retried until retryTimes runs out.
 */
package com.huawei.agconnect.cloud.storage.core;

import android.util.Log;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.agconnect.cloud.storage.internal.common.task.BaseRequestTask;
import com.huawei.agconnect.cloud.storage.internal.common.util.ParamChecks;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;
import com.huawei.agconnect.cloud.storage.core.net.MetadataRequest;
import com.huawei.agconnect.cloud.storage.core.net.RequestConfig;
import com.huawei.agconnect.cloud.storage.core.net.HttpRequestClient;

import org.json.JSONException;

public class GetFileMetadataTask extends BaseRequestTask<FileMetadata> {

    private static final String TAG = "GetFileMetadataTask";

    private RequestConfig builder;

    private String requestId;


    /**
     * initInstance must run first, since it sets the requestBuilder used below. A reference whose
     * name equals its root's name is treated as the bucket root and refused before any request is
     * built.
     */
    public GetFileMetadataTask(StorageReference ref, HttpURLConnectionFactory factory,
                               TaskCompletionSource<FileMetadata> taskSource) {
        this.initInstance(ref, factory, taskSource);
        if (ref.getRoot().getName().equals(ref.getName())) {
            throw new IllegalArgumentException("getMetadata() is not supported at the root bucket.");
        } else {
            this.builder = this.requestBuilder.uri(ref.getStorageUri()).build();
        }
    }

    @Override
    public void scheduleRun() {
        // Worked example: with retryTimes at 3, failing attempts run at 3, 2 and 1, only the third
        // sets the exception, and the decrement to 0 ends the loop; at 1 or below there is exactly
        // one attempt.
        do {
            HttpRequestClient client = null;

            try {
                client = new MetadataRequest(this.factory, this.builder, null);
                client.call();

                // The trace id is kept so every exception raised below can carry it.
                this.requestId = client.getTraceId();

                if (client.isSuccess()) {
                    client.receiveResponse();
                    if (ParamChecks.isEmpty(client.getResponseText())) {
                        Log.e(TAG, "empty response.");
                        this.taskSource.setException(StorageException.fromErrorAndRequestId(StorageException.ERROR_SERVER_RSP_INVALID,
                                this.requestId));
                        return;
                    }

                    try {
                        FileMetadata metadata = new FileMetadata.Builder(this.reference, client.getResponseText())
                                .build();
                        if (this.taskSource != null) {
                            client.completeTask(this.taskSource, metadata);
                        }

                        return;
                    } catch (JSONException e) {
                        Log.e(TAG, "failed to parse text");
                        this.taskSource.setException(StorageException.fromException(e));
                        return;
                    }
                }
                // The failure is recorded on the task source on the last attempt; otherwise the loop
                // makes another attempt while retryTimes stays above zero.
                Log.e(TAG, "request failed. code:" + client.getErrorCode());
                if (this.retryTimes <= 1) {
                    this.taskSource.setException(StorageException.fromHttpCodeAndRequestId(client.getStatusCode(),
                            client.getErrorCode(), this.requestId));
                }
            } finally {
                // each attempt releases its own connection
                this.disConnectClient(client);
            }
        } while (--this.retryTimes > 0);
    }
}
