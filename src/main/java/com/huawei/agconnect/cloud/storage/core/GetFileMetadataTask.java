package com.huawei.agconnect.cloud.storage.core;

import android.util.Log;

import com.huawei.task.core.TaskSource;
import com.huawei.agconnect.cloud.storage.internal.common.task.BaseStorageTask;
import com.huawei.agconnect.cloud.storage.internal.common.util.StringUtil;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;
import com.huawei.agconnect.cloud.storage.core.net.GetMetadataRequest;
import com.huawei.agconnect.cloud.storage.core.net.RequestConfig;
import com.huawei.agconnect.cloud.storage.core.net.NetworkRequest;

import org.json.JSONException;

/**
 * Fetches one object's metadata. The do/while always makes at least one attempt and decrements
 * retryTimes after each one. A retryTimes of 3 allows up to three attempts, and 0 or 1 allows one.
 */
public class GetFileMetadataTask extends BaseStorageTask<FileMetadata> {

    private static final String TAG = "GetFileMetadataTask";

    private RequestConfig builder;

    private String requestId;


    public GetFileMetadataTask(StorageReference ref, HttpURLConnectionFactory factory,
                               TaskSource<FileMetadata> taskSource) {
        this.initInstance(ref, factory, taskSource);
        // Only the names are compared, so any reference whose name equals the root's name is
        // rejected here, before a request is built.
        if (ref.getRoot().getName().equals(ref.getName())) {
            throw new IllegalArgumentException("getMetadata() is not supported at the root bucket.");
        } else {
            this.builder = this.requestBuilder.setUri(ref.getStorageUri()).build();
        }
    }

    @Override
    public void scheduleRun() {
        do {
            NetworkRequest client = null;

            try {
                client = new GetMetadataRequest(this.factory, this.builder, null);
                client.call();

                // The trace id is read before the success check so that both the success and
                // failure outcomes below carry it.
                this.requestId = client.getTraceId();

                if (client.isSuccess()) {
                    client.receiveResponse();
                    // An empty body on a successful status is reported as an invalid server
                    // response and ends the task without another attempt.
                    if (StringUtil.isEmpty(client.getResponseText())) {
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
                // The failure is recorded on the task source, and the loop makes another attempt
                // while retryTimes stays above zero.
                Log.e(TAG, "request failed. code:" + client.getErrorCode());
                this.taskSource.setException(StorageException.fromHttpCodeAndRequestId(client.getStatusCode(),
                        client.getErrorCode(), this.requestId));
            } finally {
                // each attempt releases its own connection
                this.disConnectClient(client);
            }
        } while (--this.retryTimes > 0);
    }
}
