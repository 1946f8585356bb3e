/*
 * Sends srcMetadata to the object's storage URI as a MetadataRequest, parses the response into a
 * FileMetadata and hands it to taskSource, retrying failed requests. requestBuilder is read right
 * after initInstance, so that call comes first. Errors reach callers through taskSource, and
 * anything thrown is rethrown unchanged.
 */
package com.huawei.agconnect.cloud.storage.core;

import android.util.Log;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.agconnect.cloud.storage.internal.common.task.BaseRequestTask;
import com.huawei.agconnect.cloud.storage.internal.common.util.ParamChecks;
import com.huawei.agconnect.cloud.storage.core.net.HttpRequestClient;
import com.huawei.agconnect.cloud.storage.core.net.MetadataRequest;
import com.huawei.agconnect.cloud.storage.core.net.RequestConfig;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

import org.json.JSONException;

/**
 * The {@link UpdateFileMetadataTask} class allows the update of the metadata associated with a
 * Cloud Storage object.
 *
 */
public class UpdateFileMetadataTask extends BaseRequestTask<FileMetadata> {
    private static final String TAG = "UpdateFileMetadataTask";

    private FileMetadata metadata;
    /**
     * srcMetadata is what gets sent; metadata holds the parsed reply.
     */
    private FileMetadata srcMetadata;
    private String requestId;
    private RequestConfig builder;

    public UpdateFileMetadataTask(StorageReference storage, HttpURLConnectionFactory factory, FileMetadata srcMetadata, TaskCompletionSource<FileMetadata> callback){
        initInstance(storage, factory, callback);

        builder = requestBuilder
                .uri(storage.getStorageUri())
                .build();

        this.srcMetadata = srcMetadata;
    }

    @Override
    public void scheduleRun() {
        try {
            boolean bl=true;
            while (bl){
                HttpRequestClient httpRequestClient = null;
                try {
                    httpRequestClient = new MetadataRequest(factory, builder, srcMetadata);
                    httpRequestClient.call();
                    requestId = httpRequestClient.getTraceId();

                    if (!httpRequestClient.isSuccess()) {
                        Log.e(TAG, "request failed. code:" + httpRequestClient.getErrorCode());
                        // A failure is recorded only when retryTimes is at most 1, meaning the
                        // last attempt. Earlier failures fall through to the decrement and loop
                        // again. For example, with retryTimes 3 there are attempts at 3, 2 and 1,
                        // and only the third failure sets the exception.
                        if (retryTimes <= 1) {
                            taskSource.setException(StorageException.fromHttpCodeAndRequestId(
                                    httpRequestClient.getStatusCode(), httpRequestClient.getErrorCode(), requestId));
                        }
                    } else {
                        httpRequestClient.receiveResponse();
                        // An empty body ends the task without retrying. The finally block still
                        // disconnects.
                        if (ParamChecks.isEmpty(httpRequestClient.getResponseText())) {
                            Log.e(TAG, "empty response.");
                            taskSource.setException(StorageException.fromErrorAndRequestId(
                                    11013, requestId));
                            return;
                        }

                        try {
                            metadata = new FileMetadata.Builder(reference, httpRequestClient.getResponseText())
                                    .build();
                            if(null != taskSource) {
                                httpRequestClient.completeTask(taskSource, metadata);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "failed to parse text");
                            taskSource.setException(StorageException.fromException(e));
                        }
                        // Once a response arrives, the task ends after a parse or a parse failure
                        // and is never retried.
                        return;
                    }
                } finally {
                    // This runs on every path out of the attempt, including returns and thrown
                    // errors.
                    disConnectClient(httpRequestClient);
                }
                retryTimes-=1;
                // If retryTimes starts at 0, one attempt is made. Its failure is recorded, since 0
                // <= 1, and the count then drops to -1, which stops the loop.
                if(retryTimes<=0){
                    bl=false;
                }
            }
        } catch (Throwable throwable) {
            // Checked throwables escape scheduleRun through sneakyThrow without being wrapped or
            // declared.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is. The
        // return type lets callers write throw.
        throw (T) thrown;
    }
}
