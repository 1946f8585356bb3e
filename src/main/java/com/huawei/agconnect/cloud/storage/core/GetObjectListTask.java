/*
 * Lists the entries under a reference's path in one request that is retried on HTTP failure, and
 * delivers a ListResult through a task completion source. The constructor turns the reference's
 * storage URI into a bucket-level listing URI and stores the paging inputs. scheduleRun then sends
 * the path prefix, a "/" delimiter, the marker and the record limit as query parameters on a fresh
 * GET request per attempt. Empty or unparsable replies fail the task without retrying, and the
 * retry count and last-attempt failure rule match the metadata task.
 */
package com.huawei.agconnect.cloud.storage.core;

import android.net.Uri;
import android.util.Log;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.agconnect.cloud.storage.internal.common.task.BaseRequestTask;
import com.huawei.agconnect.cloud.storage.internal.common.util.ParamChecks;
import com.huawei.agconnect.cloud.storage.internal.common.util.PathUtil;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;
import com.huawei.agconnect.cloud.storage.core.net.GetRequest;
import com.huawei.agconnect.cloud.storage.core.net.RequestConfig;
import com.huawei.agconnect.cloud.storage.core.net.HttpRequestClient;

import java.util.List;

import org.json.JSONException;

public class GetObjectListTask extends BaseRequestTask<ListResult> {

    private static final String TAG = "GetObjectListTask";

    private RequestConfig builder;

    private String requestId;

    /**
     * Holds the last successfully parsed listing, the same object handed to the completion source.
     */
    private ListResult result;

    /**
     * Server error code from the latest attempt; it feeds both the failure log and the exception
     * raised on the last attempt.
     */
    private int errorCode;

    /**
     * Continuation point for paging; null is sent as an empty marker.
     */
    private String marker;

    private String maxRecords;


    public GetObjectListTask(StorageReference reference, HttpURLConnectionFactory factory, TaskCompletionSource<ListResult> taskSource,
                             String marker, String maxRecords) {
        this.initInstance(reference, factory, taskSource);
        this.builder = this.requestBuilder.uri(this.getListUri(reference.getStorageUri())).build();
        this.marker = marker;
        this.maxRecords = maxRecords;
    }

    /**
     * Rebuilds the URI from the scheme, the authority and only the first two path segments,
     * dropping the rest, while the reference's path is sent separately as the prefix parameter.
     * For example a path of /a/b/dir/file becomes /a/b. Fewer than two segments makes params.get
     * throw IndexOutOfBoundsException.
     */
    private Uri getListUri(Uri bucketUri) {
        List<String> params = bucketUri.getPathSegments();
        return new Uri.Builder().scheme(bucketUri.getScheme())
                .encodedAuthority(bucketUri.getAuthority())
                .appendEncodedPath(params.get(0))
                .appendEncodedPath(params.get(1))
                .build();
    }

    @Override
    public void scheduleRun() {
        do {
            HttpRequestClient client = null;

            try {
                client = new GetRequest(this.factory, this.builder);

                // These parameters are added on every attempt because each attempt builds a new
                // GetRequest.
                client.addRequestParams("prefix", PathUtil.toPrefix(this.reference.getPath()));
                client.addRequestParams("delimiter", "/");
                client.addRequestParams("marker", this.marker == null ? "" : this.marker);
                client.addRequestParams("max-keys", String.valueOf(this.maxRecords));

                client.call();

                this.requestId = client.getTraceId();
                this.errorCode = client.getErrorCode();

                if (client.isSuccess()) {
                    client.receiveResponse();
                    if (ParamChecks.isEmpty(client.getResponseText())) {
                        Log.e(TAG, "empty response.");
                        this.taskSource.setException(
                                StorageException.fromErrorAndRequestId(StorageException.ERROR_SERVER_RSP_INVALID,
                                        this.requestId));
                        return;
                    }

                    try {
                        this.result = new ListResult.Builder(this.reference, client.getResponseText()).build();
                        if (this.taskSource != null) {
                            client.completeTask(this.taskSource, this.result);
                        }

                        return;
                    } catch (JSONException e) {
                        Log.e(TAG, "failed to parse text");
                        this.taskSource.setException(StorageException.fromException(e));
                        return;
                    }
                }

                Log.e(TAG, "request failed. code:" + this.errorCode);
                if (this.retryTimes <= 1) {
                    this.taskSource.setException(
                            StorageException.fromHttpCodeAndRequestId(client.getStatusCode(), this.errorCode, this.requestId));
                }
            } finally {
                // each attempt releases its own connection
                if (client != null) {
                    client.disconnect();
                }
            }
        } while (--this.retryTimes > 0);
    }
}
