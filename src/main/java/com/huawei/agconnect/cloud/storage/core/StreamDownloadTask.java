package com.huawei.agconnect.cloud.storage.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.cloud.storage.internal.common.check.Preconditions;
import com.huawei.agconnect.cloud.storage.internal.common.executor.StorageExecutors;
import com.huawei.agconnect.cloud.storage.core.net.DownloadRequest;
import com.huawei.agconnect.cloud.storage.core.net.HttpRequestClient;
import com.huawei.agconnect.cloud.storage.core.net.RequestConfig;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;

/**
 * Downloads an object as a stream. Think of this like
 * a {@link java.util.concurrent.Future} for a stream download - allowing you to
 * monitor the download state as it progresses.
 *
 */
public class StreamDownloadTask extends StorageTask<StreamDownloadTask.StreamDownloadResult> {
    private static final String TAG = "StreamDownloadTask";

    private String mETagCheck = null;

    private long time;

    // true if streamHandler is not set
    private boolean withoutStreamHandler = false;
    private String requestId;
    private StorageReference reference;
    private HttpURLConnectionFactory factory;
    private long fileSize;
    private long offset;
    private String token;
    private RequestConfig builder;
    private int retryTimes;
    private long maxDownloadSize;

    /**
     * Implement this interface to handle reading the input stream from
     * {@link StreamDownloadTask#setStreamHandler(StreamHandler)}
     */
    public interface StreamHandler {
        /**
         * Implementors of this method should continually call {@link InputStream#read()} until either:
         * 1. {@code -1} is returned from the read call
         * 2. An IOException is thrown
         *
         * @param state       the current {@link StreamDownloadResult} which contains the last downloaded byte
         *                    and statuses for the download task
         * @param inputStream the {@link InputStream} from the download task
         * @throws IOException if reading the stream fails
         */
        void readStream(StreamDownloadResult state, InputStream inputStream) throws IOException;
    }

    /**
     * Returned as a result of progress for the {@link StreamDownloadTask}
     */
    public class StreamDownloadResult extends TimePointStateBase {
        // This class is publicly exposed.

        private final long bytesDownloaded;

        StreamDownloadResult(Exception e, long bytesDownloaded) {
            super(e);
            this.bytesDownloaded = bytesDownloaded;
        }

        /**
         * Returns the associated {@link InputStream}.
         *
         * @return the InputStream for reading bytes of the object
         */
        public InputStream getStream() {
            return inputStream;
        }

        /**
         * Returns the total number of bytes visited by the stream handler impl (if present)
         *
         * @return The number of bytes downloaded
         */
        public long getBytesTransferred() {
            return bytesDownloaded;
        }

        /**
         * Returns the total number of bytes for the StorageReference object. If this value is not available, returns -1
         *
         * @return The total size of the object or -1
         */
        public long getTotalByteCount() {
            return getTotalBytes();
        }
    }

    private InputStream inputStream;
    private StreamHandler streamHandler;

    StreamDownloadTask(StorageReference storageReference, HttpURLConnectionFactory factory, Long offset, long maxDownloadSize) {
        Context context = AGConnectInstance.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }

        this.reference = storageReference;
        this.factory = factory;
        // Stays -1 until the first opened stream reports its content length in
        // constructDownloadStream.
        this.fileSize = -1;
        // A null or negative starting offset is treated as 0, so the first request always starts
        // at a valid byte position.
        this.offset = offset != null && offset >= 0 ? offset : 0;
        this.token = null;
        RequestConfig.Builder requestConfigBuilder = new RequestConfig.Builder(context)
                .connectTimeout((int) storageReference.getStorage().getMaxRequestTimeout())
                .readTimeout((int) storageReference.getStorage().getMaxDownloadTimeout());
        requestConfigBuilder.useKeepAlive = true;
        this.builder = requestConfigBuilder
                .uri(storageReference.getStorageUri())
                .build();
        this.retryTimes = storageReference.getStorage().getRetryTimes();
        this.maxDownloadSize = maxDownloadSize;
    }

    StreamDownloadTask(StorageReference storageReference, HttpURLConnectionFactory factory, Long offset, String token) {
        Context context = AGConnectInstance.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }

        this.reference = storageReference;
        this.factory = factory;
        this.fileSize = -1;
        this.offset = offset != null && offset >= 0 ? offset : 0;
        this.token = token;
        RequestConfig.Builder requestConfigBuilder = new RequestConfig.Builder(context)
                .connectTimeout((int) storageReference.getStorage().getMaxRequestTimeout())
                .readTimeout((int) storageReference.getStorage().getMaxDownloadTimeout());
        requestConfigBuilder.useKeepAlive = true;
        this.builder = requestConfigBuilder
                .uri(storageReference.getStorageUri())
                .build();
        this.retryTimes = storageReference.getStorage().getRetryTimes();
        // A zero maxDownloadSize makes run() build the token-based DownloadRequest instead of the
        // size-limited one.
        this.maxDownloadSize = 0L;
    }

    @Override
    StorageReference getStorage() {
        return reference;
    }

    /**
     * Sets the handler that reads the downloaded stream.
     *
     * @param streamHandler the callback to handle the {@link InputStream}
     * @return this task
     */
    StreamDownloadTask setStreamHandler(StreamHandler streamHandler) {
        Preconditions.checkNotNull(streamHandler, "StreamHandler must not null!");
        this.streamHandler = streamHandler;
        return this;
    }

    @Override
    protected void onProgress() {
        // Not pause/resumable yet.
    }

    /**
     * Pausing is not supported on this task.
     *
     * @throws UnsupportedOperationException always
     */
    @Override
    public boolean pause() {
        throw new UnsupportedOperationException("this operation is not supported on StreamDownloadTask.");
    }

    /**
     * Resuming is not supported on this task.
     *
     * @throws UnsupportedOperationException always
     */
    @Override
    public boolean resume() {
        throw new UnsupportedOperationException("this operation is not supported on StreamDownloadTask.");
    }

    @Override
    StreamDownloadResult timePointStateImpl() {
        // Reports the running offset, so the byte count includes the starting offset as well as
        // the bytes read since.
        return new StreamDownloadResult(getException(), offset);
    }

    void recordDownloadedBytes(long downloadedBytes) {
        offset += downloadedBytes;

        // Example: a call 40 ms after the last update returns early unless this read brought
        // offset exactly to fileSize, so the final byte always triggers an update.
        if (System.currentTimeMillis() - time < 100 && offset != fileSize) {
            // progress updates are throttled to 100ms intervals, except when the offset reaches fileSize.
            return;
        }

        time = System.currentTimeMillis();

        setInProgress();
    }

    @Override
    protected void onCanceled() {
        setException(StorageException.fromErrorAndRequestId(11010, requestId));
    }

    long getTotalBytes() {
        return fileSize;
    }

    @Override
    void run() {
        // The retry count is decremented before the check, so retryTimes of 3 allows at most three
        // attempts, and 1, 0 or a negative value allows exactly one.
        do {
            HttpRequestClient httpRequestClient = null;
            boolean opened = false;

            try {
                // A positive maxDownloadSize selects the size-limited request; otherwise the
                // request carries the token.
                if(maxDownloadSize > 0) {
                    httpRequestClient = new DownloadRequest(factory, builder, offset, maxDownloadSize);
                }else {
                    httpRequestClient = new DownloadRequest(factory, builder, offset, token);
                }
                httpRequestClient.call();
                requestId = httpRequestClient.getTraceId();
                if (!httpRequestClient.isSuccess()) {
                    Log.e(TAG, "request failed. code:" + httpRequestClient.getErrorCode());
                    // The failure is recorded only on the last attempt.
                    if (retryTimes <= 1) {
                        setException(StorageException.fromHttpCodeAndRequestId(
                                httpRequestClient.getStatusCode(), httpRequestClient.getErrorCode(), requestId));
                    }
                } else {
                    opened = true;
                    writeToStream(httpRequestClient);

                    // Cancellation ends the task here without reaching the success check or
                    // another attempt.
                    if (isCanceled()) {
                        Log.i(TAG, "download task run isCanceled");
                        return;  // prevents retry on cancel.
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "failed to output stream");
                setException(e);
            } finally {
                // Without a stream handler the caller reads inputStream from the result after
                // run() returns, so the connection must stay open.
                if (!withoutStreamHandler && httpRequestClient != null) {
                    // close the HttpUrlConnection if withoutStreamHandler is false
                    httpRequestClient.disconnect();
                }
            }

            if (withoutStreamHandler) {
                // without a stream handler the task was already marked as succeeded in writeToStream.
                return;
            }

            // The task succeeds once the offset reaches the reported size (or, with no size
            // reported, once an opened stream was read with no exception recorded), or, for a
            // size-limited download, once exactly maxDownloadSize bytes were read with no exception
            // recorded.
            if ((fileSize >= 0 ? offset >= fileSize : opened && getException() == null)
                    || (maxDownloadSize > 0 && offset == maxDownloadSize && getException() == null)) {
                setInSucceed();
                return;
            }
        } while (--retryTimes > 0);
    }

    @Override
    void schedule() {
        StorageExecutors.init();
        StorageExecutors.execute(getRunnable());
    }

    private void writeToStream(final HttpRequestClient httpRequestClient) {
        // The stream is opened through a callable so that every reopen after a read error passes
        // through constructDownloadStream again and repeats the ETag check.
        final StreamProgressWrapper wrappedInputStream = new StreamProgressWrapper(new Callable<InputStream>() {
            @Override
            public InputStream call() throws IOException {
                return constructDownloadStream(httpRequestClient);
            }
        }, this);
        inputStream = new BufferedInputStream(wrappedInputStream);
        // Starts the progress throttling window at the moment the stream is set up.
        time = System.currentTimeMillis();

        try {
            // blocks until it can read the headers and successfully open.
            wrappedInputStream.ensureStream();
        } catch (IOException e) {
            Log.e(TAG, "Initial opening of Stream failed", e);
            setException(e);
            return;
        }

        // withoutStreamHandler is set on every attempt because run() reads it after writeToStream
        // returns.
        if (streamHandler != null) {
            withoutStreamHandler = false;
            try {
                // The handler receives a snapshot of the current state, taken before any of its
                // reads.
                streamHandler.readStream(timePointState(), inputStream);
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred calling readStream.", e);
                setException(e);
            }
        } else {
            withoutStreamHandler = true;
            // With no handler, reading is left to the caller, so the task succeeds as soon as the
            // stream opens.
            setInSucceed();
        }
    }

    private InputStream constructDownloadStream(HttpRequestClient httpRequestClient) throws IOException {
        // Compares against the ETag from the previous open of this task. A different value records
        // a conflict exception, but the new stream is still returned.
        String newETag = httpRequestClient.getHeaderValueByKey("ETag");
        if (!TextUtils.isEmpty(newETag) && mETagCheck != null &&
                !mETagCheck.equals(newETag)) {
            Log.e(TAG, "The file on the server been changed.");
            setException(StorageException.fromHttpCodeAndRequestId(HttpURLConnection.HTTP_CONFLICT,
                    0, requestId));
        }
        // Remembers the latest ETag, even an empty one, for the next reopen.
        mETagCheck = newETag;

        // Only the first response sets the size, so a reopened stream does not overwrite it.
        if (fileSize == -1) {
            fileSize = httpRequestClient.getContentLength();
        }

        return httpRequestClient.getStream();
    }

    /**
     * An InputStream that opens the real stream lazily, reopens it after an I/O error, and
     * forwards every byte count to the task.
     */
    static class StreamProgressWrapper extends InputStream {
        private StreamDownloadTask mTask;
        private IOException mException;
        private boolean mStreamClosed;
        private long mDownloadedBytes;
        private long mLastExceptionPosition;

        /**
         * Opens the wrapped stream.
         */
        private Callable<InputStream> mInputStreamCallable;
        private InputStream mWrappedStream;

        StreamProgressWrapper(Callable<InputStream> wrappedStream, StreamDownloadTask streamDownloadTask) {
            this.mTask = streamDownloadTask;
            this.mInputStreamCallable = wrappedStream;
        }

        private void checkCancel() throws CancelException {
            if (mTask == null) {
                return;
            }

            if (mTask.getCurrentState() == 16) {
                throw new CancelException();
            }
        }

        /**
         * Makes sure we have a valid stream ready to read from
         *
         * @return true if the stream is ready, false if it can not be established
         */
        private boolean ensureStream() throws IOException {
            checkCancel();

            // After a failed read, the broken stream is closed and dropped so that the next step
            // opens a new one.
            if (mException != null) {
                try {
                    if (mWrappedStream != null) {
                        mWrappedStream.close();
                    }
                } catch (IOException ignored) {
                    Log.e(TAG, "an I/O error occurs when close stream.");
                }

                mWrappedStream = null;

                // Example: a failure at byte 500, a reopen, then another failure still at byte 500
                // aborts. A failure before the first byte also aborts, because both values start
                // at 0.
                if (mLastExceptionPosition == mDownloadedBytes) {
                    // there are cases where we get the same Exception on the same byte without making any progress
                    Log.i(TAG, "exception during stream operation. Aborting.", mException);
                    return false;
                }

                Log.i(TAG, "exception during stream operation. Retrying at " + mDownloadedBytes, mException);
                mLastExceptionPosition = mDownloadedBytes;
                mException = null;
            }

            if (mStreamClosed) {
                throw new IOException("Can't perform operation on closed stream");
            }

            // Opens the stream on first use and again after each dropped stream.
            if (mWrappedStream == null) {
                try {
                    mWrappedStream = mInputStreamCallable.call();
                } catch (Exception e) {
                    throw new IOException(e.getMessage());
                }
            }

            return true;
        }

        private void recordDownloadedBytes(long readBytes) {
            if (mTask != null) {
                mTask.recordDownloadedBytes(readBytes);
            }

            // Counts only the bytes read through this wrapper. The task's own offset also includes
            // the starting offset.
            mDownloadedBytes += readBytes;
        }

        @Override
        public void close() throws IOException {
            if (mWrappedStream != null) {
                mWrappedStream.close();
            }

            mStreamClosed = true;
            // The cancel check runs after the stream is marked closed, so a cancelled task raises
            // CancelException from close().
            checkCancel();
        }

        /**
         * Returns the next byte of data, or -1 if the end of the stream is reached.
         *
         * @return the next byte of data, or -1 if the end of the stream is reached
         * @throws IOException if an I/O error occurs
         */
        @Override
        public int read() throws IOException {
            // After an IOException the loop goes back to ensureStream, which either reopens the
            // stream or returns false.
            while (ensureStream()) {
                try {
                    int nextByte = mWrappedStream.read();
                    if (nextByte != -1) {
                        recordDownloadedBytes(1);
                    }
                    return nextByte;
                } catch (IOException e) {
                    mException = e;
                }
            }

            // Reached only when ensureStream gave up, at which point mException holds the last
            // read error.
            throw mException;
        }

        /**
         * Reads some number of bytes from the input stream and stores them into the buffer array
         * {@code buffer}. The number of bytes actually read is returned as an integer.
         *
         * @param buffer    the buffer into which the data is read.
         * @param byteOffset     the start offset in array {@code buffer} at which the data is written.
         * @param bytesToRead The number of bytes to read.
         * @return The total number of bytes read into the buffer, or
         * {@code -1} if there is no more data because the end of
         * the stream has been reached.
         * @throws IOException if an I/O error occurs.
         */
        @Override
        public int read(byte[] buffer, int byteOffset, int bytesToRead) throws IOException {
            int readBytes = 0;
            while (ensureStream()) {
                try {
                    if(bytesToRead > 0) {
                        // A short read does not end the call. Example: asked for 8192 bytes and
                        // given 3000, the next read asks for the remaining 5192 at byteOffset +
                        // 3000.
                        int substackBytes = mWrappedStream.read(buffer, byteOffset, bytesToRead);
                        if (substackBytes == -1) {
                            // end of stream: return what was read so far, or -1 if nothing was read.
                            return readBytes == 0 ? -1 : readBytes;
                        }

                        byteOffset += substackBytes;
                        readBytes += substackBytes;
                        bytesToRead -= substackBytes;
                        recordDownloadedBytes(substackBytes);
                        if (mTask != null && mTask.isCanceled()) {
                            return readBytes;
                        }
                    }
                    // Also covers a request for 0 bytes, which returns 0 without touching the
                    // stream.
                    if(bytesToRead == 0) {
                        return readBytes;
                    }
                } catch (IOException e) {
                    mException = e;
                }
            }

            throw mException;
        }
    }
}
