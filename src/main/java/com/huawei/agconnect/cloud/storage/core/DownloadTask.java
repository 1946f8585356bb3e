/*
 * Downloads an object into a local file, resuming from a byte offset and repeating the request
 * until the file is complete or the attempt count runs out. The constructor checks the file
 * against the offset and builds one request config with the storage's timeouts. run then loops: it
 * sends a DownloadRequest from the current offset, records the total size once, and appends the
 * body to the file while advancing offset. DownloadResult snapshots read offset, fileSize and the
 * recorded exception, so progress reports reflect the loop's shared state. schedule hands the
 * runnable to the TaskExecutor download queue.
 */
package com.huawei.agconnect.cloud.storage.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.cloud.storage.core.net.DownloadRequest;
import com.huawei.agconnect.cloud.storage.core.net.HttpRequestClient;
import com.huawei.agconnect.cloud.storage.core.net.RequestConfig;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;
import com.huawei.agconnect.cloud.storage.internal.common.executor.TaskExecutor;
import com.huawei.agconnect.cloud.storage.internal.common.util.FileLengthUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadTask extends StorageTask<DownloadTask.DownloadResult> {
    /**
     * Contains progress information about the download task and the results that will be set upon
     * completion.
     */
    public class DownloadResult extends TimePointStateBase {
        /**
         * Holds offset as it was when the snapshot was taken, not a running value.
         */
        private final long bytesDownloaded;
        DownloadResult(Exception ex, long bytesDownloaded) {
            super(ex);
            this.bytesDownloaded = bytesDownloaded;
        }
        /**
         * Returns the number of bytes downloaded.
         *
         * @return the number of bytes downloaded.
         */
        public long getBytesTransferred() {
            return bytesDownloaded;
        }
        /**
         * Returns the size of the file.
         *
         * @return the size of the file.
         */
        public long getTotalByteCount() {
            // Reads the live fileSize, which stays -1 until a response has given the size.
            return DownloadTask.this.getTotalBytes();
        }
    }

    private static final String TAG = "DownloadTask";
    private StorageReference reference;
    private HttpURLConnectionFactory factory;
    private RequestConfig builder;
    private String token;
    /**
     * Copied once from the storage at construction and decremented by run; the restart after an
     * ETag change keeps the remaining count.
     */
    private int retryTimes;
    private File outputFile;
    /**
     * Bytes already in outputFile; it is the start position sent with each request and grows as
     * chunks are written.
     */
    private long offset;
    private long fileSize;
    /**
     * ETag of the last successful response, compared with the next one to detect that the server
     * copy changed.
     */
    private String mETagCheck = null;
    private String requestId;

    DownloadTask(StorageReference reference, HttpURLConnectionFactory factory,
        Uri uri, Long offset, String token) throws IOException {
        Context context = AGConnectInstance.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        this.reference = reference;
        this.factory = factory;
        fileSize = -1;
        // A null or negative offset starts from byte 0.
        this.offset = offset == null || offset < 0 ? 0L : offset;
        this.token = token;
        RequestConfig.Builder taskBuilder = new RequestConfig.Builder(context)
            .connectTimeout((int) reference.getStorage().getMaxRequestTimeout())
            .readTimeout((int) reference.getStorage().getMaxDownloadTimeout());
        builder = taskBuilder.uri(reference.getStorageUri()).build();
        retryTimes = reference.getStorage().getRetryTimes();
        outputFile = new File(uri.getPath());
        // Resuming needs the file to hold exactly offset bytes: offset 500 with a 500-byte file
        // continues at byte 500, while a 400-byte file throws.
        if (outputFile.exists()) {
            if (this.offset != outputFile.length()) {
                Log.e(TAG, "offset error.");
                throw new IllegalArgumentException("offset error.");
            }
        } else {
            if (this.offset > 0) {
                Log.e(TAG, "the target file has been deleted. offset:" + offset);
                throw new IllegalArgumentException("the target file has been deleted. offset:" + offset);
            }
            if (!outputFile.createNewFile()) {
                Log.e(TAG, "The file already exists.");
                throw new IllegalArgumentException("The file already exists.");
            }
        }
    }

    @Override
    StorageReference getStorage() {
        return reference;
    }

    long getTotalBytes() {
        return fileSize;
    }

    private void parseFileSize(HttpRequestClient downloadRequest) {
        // The size is taken from the first response that gives one and kept across retries.
        if (fileSize >= 0) {
            return;
        }
        if (downloadRequest.getStatusCode() == 200) {
            fileSize = downloadRequest.getContentLength();
        }
        if (downloadRequest.getStatusCode() == 206) {
            // A header like "bytes 500-999/1000" splits on the slash into two parts, and the
            // total, 1000, becomes fileSize; without the header fileSize stays -1.
            String contentRange = downloadRequest.getHeaderValueByKey("Content-Range");
            if (contentRange != null) {
                String[] ranges = contentRange.split("/");
                if (ranges.length != 2) {
                    Log.e(TAG, "failed to read response");
                    return;
                }
                String range = ranges[1];
                fileSize = Long.parseLong(range.substring(0, range.length()));
            }
        }
    }

    private void writeToFile(HttpRequestClient downloadRequest, FileOutputStream outputStream) throws IOException {
        // Content-Length here is the number of bytes this response is expected to deliver.
        long remain = downloadRequest.getContentLength();
        byte[] buffer = new byte[8192];
        InputStream inputStream = null;
        try {
            inputStream = downloadRequest.getStream();
            long now = System.currentTimeMillis();
            while (remain > 0) {
                int len = inputStream.read(buffer);
                if (len < 0) {
                    throw new IOException("stream ended before content length was reached");
                }
                outputStream.write(buffer, 0, len);
                remain -= len;
                offset += len;
                // Checked after each write, so offset already counts the bytes on disk when a stop
                // state ends the loop, and a later run starts there.
                if (isStopState()) {
                    return;
                }
                // report progress at most every 100 ms, and once at the end
                if (System.currentTimeMillis() - now >= 100 || remain <= 0) {
                    now = System.currentTimeMillis();
                    setInProgress();
                }
            }
        } finally {
            downloadRequest.close(inputStream);
        }
    }

    @Override
    protected void onCanceled() {
        // Cancelling records a StorageException carrying the trace id of the latest request.
        setException(StorageException.fromErrorAndRequestId(11010, requestId));
    }

    @Override
    protected void onPaused() {
        setInPaused();
    }

    @Override
    protected void resetState() {
        // Clears the recorded error and the state counter, so a new run starts without the
        // previous failure.
        mException = null;
        currentState.set(0);
    }

    @Override
    void run() {
        while (true) {
            FileOutputStream outputStream = null;
            DownloadRequest downloadRequest = null;
            try {
                downloadRequest = new DownloadRequest(factory, builder, offset, token);
                downloadRequest.call();
                requestId = downloadRequest.getTraceId();
                if (downloadRequest.isSuccess()) {
                    String eTag = downloadRequest.getHeaderValueByKey("ETag");
                    // An ETag is compared only when both the new one and the stored one exist. If
                    // they differ, offset and size reset and a fresh run is scheduled; its stream
                    // then opens without append and overwrites the file from byte 0.
                    if (!TextUtils.isEmpty(eTag) && mETagCheck != null && !mETagCheck.equals(eTag)) {
                        Log.e(TAG, "The file at the server has changed.  Restarting from the beginning.");
                        offset = 0;
                        fileSize = -1L;
                        mETagCheck = null;
                        schedule();
                        return;
                    }
                    mETagCheck = eTag;
                    // Clears a failure recorded by an earlier attempt, so the completion check
                    // after the loop body can pass.
                    if (!isStopState()) {
                        mException = null;
                    }
                    parseFileSize(downloadRequest);
                    outputStream = offset > 0
                        ? new FileOutputStream(outputFile, true) : new FileOutputStream(outputFile);
                    writeToFile(downloadRequest, outputStream);
                    // A stop during writing returns without counting an attempt or marking
                    // success.
                    if (isStopState()) {
                        return;
                    }
                } else {
                    Log.e(TAG, "request failed. code:" + downloadRequest.getErrorCode());
                    // Recorded only; the task fails when the attempts run out.
                    mException = StorageException.fromHttpCodeAndRequestId(
                        downloadRequest.getStatusCode(), downloadRequest.getErrorCode(), requestId);
                }
            } catch (IOException e) {
                Log.e(TAG, "failed to open file");
                if (!isStopState()) {
                    mException = StorageException.fromException(e);
                }
            } finally {
                FileLengthUtils.closeQuietly(outputStream);
                if (downloadRequest != null) {
                    downloadRequest.close(outputStream);
                    downloadRequest.disconnect();
                }
            }
            // Succeeds only once the size is known and offset has reached it. fileSize 1000 and
            // offset 1000 with no error finishes, while a size that was never parsed keeps the
            // loop retrying.
            if (fileSize >= 0 && offset >= fileSize && getException() == null) {
                setInSucceed();
                return;
            }
            // Attempts include the first request; with 3, the third failure brings the count to 0
            // and ends the loop.
            int reTimes = --retryTimes;
            if (reTimes <= 0) {
                if (!isStopState()) {
                    Exception error = getException();
                    // The last recorded error wins; with none, as when the size was never found,
                    // ERROR_SERVER_RSP_INVALID is used.
                    setException(error != null ? error
                        : StorageException.fromErrorAndRequestId(StorageException.ERROR_SERVER_RSP_INVALID, requestId));
                }
                return;
            }
        }
    }

    @Override
    void schedule() {
        TaskExecutor.getInstance().scheduleDownload(getRunnable());
    }

    @Override
    DownloadResult timePointStateImpl() {
        return new DownloadResult(getException(), offset);
    }
}
