/*
 * Uploads a local file or an in-memory byte array to cloud storage as a background StorageTask.
 * The constructors check the size and offset limits and fill in a missing content type. run() then
 * takes one of two paths. Without a SHA-256 hash in the metadata, one UploadRequest streams
 * everything from the offset to the end. With a hash, a retry loop runs: when offset is above zero
 * it first asks the server how many bytes it already holds, then streams chunks of at most 64 MiB.
 * The mutable offset is shared state: readFromFile/readFromByteArray advance it, and parseResponse
 * resets it from server replies. mException holds a pending error until interruptOrContinue or
 * setException publishes it.
 */
package com.huawei.agconnect.cloud.storage.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.cloud.storage.internal.common.check.Preconditions;
import com.huawei.agconnect.cloud.storage.internal.common.executor.StorageExecutors;
import com.huawei.agconnect.cloud.storage.internal.common.util.FileLengthUtils;
import com.huawei.agconnect.cloud.storage.internal.common.util.ParamChecks;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;
import com.huawei.agconnect.cloud.storage.core.net.RequestConfig;
import com.huawei.agconnect.cloud.storage.core.net.HttpRequestClient;
import com.huawei.agconnect.cloud.storage.core.net.UploadStartRequest;
import com.huawei.agconnect.cloud.storage.core.net.UploadRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File Upload Tasks
 *
 */
public class UploadTask extends StorageTask<UploadTask.UploadResult> {

    private static final String TAG = "UploadTask";

    /**
     * High-water mark of bytes counted so far; bytes resent below it after a resume skip the
     * flush, stop check and progress update.
     */
    private long alreadyUploadSize;

    /**
     * Request configuration built once in initParams and reused by every start and upload request.
     */
    private RequestConfig builder;

    /**
     * Stays null until the server answers with a "finalize" status; it is then returned through
     * UploadResult.
     */
    private FileMetadata destMetadata;

    private HttpURLConnectionFactory factory;

    private long fileSize;

    private FileMetadata metadata;

    /**
     * Upper bound on bytes per request on the resumable path; nothing in this class changes it.
     */
    private int mCurrentChunkSize = 64 * 1024 * 1024;

    /**
     * Index of the next byte to send; UploadResult also reports it as bytes transferred, so it can
     * move backward when the server asks for a restart.
     */
    private long offset;

    private StorageReference reference;

    /**
     * Trace id of the latest upload request; it is attached to every StorageException built here.
     */
    private String requestId;

    private int retryTimes;

    private File srcFile;

    private byte[] srcBytes;

    /**
     * A path that does not exist gives fileSize 0. A non-null srcFile makes every readStream read
     * from the file instead of srcBytes.
     */
    UploadTask(StorageReference ref, HttpURLConnectionFactory factory, FileMetadata meta,
        Uri file, Long offset) {
        initParams(ref, factory, meta);
        if (file == null) {
            this.fileSize = 0;
        } else {
            srcFile = new File(file.getPath());
            if (srcFile.exists()) {
                this.fileSize = srcFile.length();
            } else {
                this.fileSize = 0;
            }
            srcBytes = new byte[0];
        }
        // A null or negative offset becomes 0, so an absent offset means a fresh upload from the
        // first byte.
        this.offset = offset != null && offset >= 0 ? offset : 0;
        // The Uri is passed on so its MIME type can be looked up when the metadata has no content
        // type.
        checkSize(file);
    }

    UploadTask(StorageReference ref, HttpURLConnectionFactory factory, FileMetadata meta,
        byte[] bytes, Long offset) {
        initParams(ref, factory, meta);
        this.offset = offset != null && offset >= 0 ? offset : 0;
        // A null array is treated as an empty upload of 0 bytes; srcFile stays null, which routes
        // reads to readFromByteArray.
        this.srcBytes = bytes == null ? new byte[0] : bytes;
        this.fileSize = this.srcBytes.length;
        checkSize(null);
    }

    /**
     * Enforces offset <= size, a 50 GiB cap, a 5 GiB cap without a SHA-256 hash, and a required
     * hash for any resumed upload (offset > 0).
     */
    private void checkSize(Uri file) {
        Preconditions.checkArgument(fileSize >= offset, "offset error.");
        // The (long) cast makes the product 53,687,091,200 in long arithmetic; evaluated as int,
        // 50 * 1024 * 1024 * 1024 would overflow.
        if (fileSize > (long) 50 * 1024 * 1024 * 1024) {
            throw new IllegalArgumentException("upload size over 50GB.");
        }
        if (isMetaShaValueEmpty() && fileSize > (long) 5 * 1024 * 1024 * 1024) {
            throw new IllegalArgumentException("The file size without sha256 can't exceed 5GB.");
        }
        if (offset > 0) {
            Preconditions.checkArgument(metadata != null && !TextUtils.isEmpty(metadata.getSHA256Hash()),
                    "This method setSHA256Hash of FileMetadata must be called for resumable upload.");
        }
        updateContentType(file);
    }

    private void closeClient(HttpRequestClient client) {
        if (client != null) {
            client.disconnect();
        }
    }

    /**
     * Throws IllegalArgumentException when the AGConnect instance has no context. The connect
     * timeout comes from the storage's max request timeout and the read timeout from its max
     * upload timeout.
     */
    private void initParams(StorageReference ref, HttpURLConnectionFactory factory, FileMetadata meta) {
        Context context = AGConnectInstance.getInstance().getContext();
        Preconditions.checkArgument(context != null, "context == null");
        this.reference = ref;
        this.factory = factory;
        this.metadata = meta;
        RequestConfig.Builder configBuilder = new RequestConfig.Builder(context)
                .connectTimeout((int) this.reference.getStorage().getMaxRequestTimeout())
                .readTimeout((int) this.reference.getStorage().getMaxUploadTimeout());
        configBuilder.useKeepAlive = true;
        this.builder = configBuilder.uri(this.reference.getStorageUri()).build();
        this.retryTimes = this.reference.getStorage().getRetryTimes();

        this.alreadyUploadSize = 0;
    }

    /**
     * Runs once the retry budget of a round is used up. It returns true after publishing either
     * success (every byte sent, no error) or the pending failure. It returns false when neither
     * holds, so uploadByShaValue starts another round.
     */
    private boolean interruptOrContinue() {
        boolean canceled = offset >= fileSize && mException == null;
        if (canceled) {
            setInSucceed();
            return true;
        }
        if (mException != null) {
            setException(mException);
            return true;
        }
        return false;
    }

    private boolean isMetaShaValueEmpty() {
        return metadata == null || TextUtils.isEmpty(metadata.getSHA256Hash());
    }

    private boolean isValidHttpResponseCode(int responseCode) {
        // Accepts 308, used here as the intermediate reply for a partial chunk, as well as any 2xx
        // code.
        return responseCode == 308
                || responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE;
    }

    /**
     * "resumable" moves offset to the server's receiveBytes. "finalize" marks completion and
     * clears any error. "upload" restarts from byte 0 with error 11013. An unknown status returns
     * false with no change; a missing key or bad JSON records the JSONException.
     */
    private boolean parseResponse(String response) {
        try {
            JSONObject jsonArray = new JSONObject(response);
            if ("resumable".equalsIgnoreCase(jsonArray.getString("uploadStatus"))) {
                offset = Long.parseLong(jsonArray.getString("receiveBytes"));
                return true;
            }
            if ("finalize".equalsIgnoreCase(jsonArray.getString("uploadStatus"))) {
                offset = fileSize;
                destMetadata = new FileMetadata.Builder(reference, jsonArray.getString("fileInfo")).build();
                mException = null;
                return true;
            }
            if ("upload".equalsIgnoreCase(jsonArray.getString("uploadStatus"))) {
                Log.e(TAG, "upload!");
                offset = 0;
                alreadyUploadSize = 0;
                mException = StorageException.fromErrorAndRequestId(11013, requestId);
                return false;
            }
        } catch (JSONException e) {
            Log.e(TAG, "parse failed.");
            mException = StorageException.fromException(e);
        }
        return false;
    }

    /**
     * Valid only when the status passes isValidHttpResponseCode and the client recorded no
     * exception.
     */
    private boolean processResultValid(HttpRequestClient client) {
        int responseCode = client.getStatusCode();
        Exception exception = client.getException();
        return isValidHttpResponseCode(responseCode) && exception == null;
    }

    /**
     * Writes srcBytes from offset in 8 KiB slices. On the chunked path it stops after at most
     * mCurrentChunkSize bytes: with 100 MiB and offset 0, the first request carries 64 MiB and the
     * next one 36 MiB. IOExceptions other than SSLException propagate to the caller.
     */
    private void readFromByteArray(HttpRequestClient httpRequest, OutputStream outStream,
            boolean isMultiTask) throws IOException {
        final int bufferSize = 8 * 1024;
        long sentCount = 0;
        long remainingCount = isMultiTask ? Math.min(mCurrentChunkSize, fileSize - offset) : fileSize - offset;
        requestId = httpRequest.getTraceId();
        currentState.compareAndSet(0, 1);
        try {
            long offsetSnapshot = offset;
            long newUpdateTime = System.currentTimeMillis();
            long updateCount = 0;
            while (remainingCount > 0) {
                long willSendCount = Math.min(bufferSize, fileSize - offset);
                outStream.write(srcBytes, (int) offset, (int) willSendCount);
                sentCount = willSendCount;
                offset += sentCount;
                remainingCount -= sentCount;
                // While resending bytes the server already counted, nothing below runs. A request
                // that started at offset 0 is exempt.
                if (alreadyUploadSize > offset && offsetSnapshot != 0) {
                    continue;
                }
                alreadyUploadSize = offset;
                long tempCount = updateCount++;
                // Flushes on the first counted write and then every 16th, about every 128 KiB.
                if (tempCount % 16 == 0) {
                    outStream.flush();
                }
                // A pause or cancel returns early and leaves the request short. Pausing without a
                // hash fails the task with 11014, because that upload cannot be resumed later.
                if (isStopState()) {
                    if(isPaused() && isMetaShaValueEmpty()) {
                        setException(StorageException.fromErrorAndRequestId(11014, requestId));
                    }
                    return;
                }
                newUpdateTime = updateProgress(remainingCount, newUpdateTime);
            }
        } catch (SSLException e) {
            Log.e(TAG, "SSLException failed to send request.");
            setException(StorageException.fromErrorAndRequestId(11015, requestId));
        } finally {
            // The output stream is closed on every exit, including the early return on stop.
            httpRequest.close(outStream);
        }
    }

    /**
     * Same loop as readFromByteArray, but it reads from a FileChannel positioned at offset in
     * buffers of up to 8192 bytes.
     */
    private void readFromFile(HttpRequestClient httpRequest, OutputStream outStream,
            boolean isMultiTask) throws IOException {
        requestId = httpRequest.getTraceId();
        currentState.compareAndSet(0, 1);
        FileInputStream inputStream = null;
        FileChannel channel = null;
        try {
            long offsetSnapshot = offset;
            inputStream = new FileInputStream(srcFile);
            channel = inputStream.getChannel();
            channel.position(offset);
            long newUpdateTime;
            ByteBuffer buffer = ByteBuffer.allocate(8192);
            long remainingCount = isMultiTask ? Math.min(mCurrentChunkSize, fileSize - offset) : fileSize - offset;
            newUpdateTime = System.currentTimeMillis();
            long tempCount = 0;
            while (remainingCount > 0) {
                ((Buffer) buffer).clear();
                long readCount = channel.read(buffer);
                outStream.write(buffer.array(), 0, (int) readCount);
                remainingCount = remainingCount - readCount;
                offset += readCount;
                if (alreadyUploadSize > offset && offsetSnapshot != 0) {
                    continue;
                }
                alreadyUploadSize = offset;
                long updateCount = tempCount++;
                if (updateCount % 16 == 0) {
                    outStream.flush();
                }
                if (isStopState()) {
                    if(isPaused() && isMetaShaValueEmpty()) {
                        setException(StorageException.fromErrorAndRequestId(11014, requestId));
                    }
                    return;
                }
                newUpdateTime = updateProgress(remainingCount, newUpdateTime);
            }
        } catch (FileNotFoundException e) {
            Log.e("AGC", "FileNotFoundException failed to send request.");
            setException(StorageException.fromErrorAndRequestId(11012, requestId));
        } catch (SSLException e) {
            setException(StorageException.fromErrorAndRequestId(11015, requestId));
            Log.e("AGC", "SSLException failed to send request.");
        } finally {
            // Closes the channel, then the input stream, then the request's output stream, whether
            // or not streaming finished.
            if (channel != null) {
                channel.close();
            }
            FileLengthUtils.closeQuietly(inputStream);
            httpRequest.close(outStream);
        }
    }

    /**
     * Asks the server, through an UploadStartRequest, how far a resumable upload got. A failed
     * call or an empty body records an error and returns false, so no data is sent on this
     * attempt. Otherwise parseResponse sets offset from the reply.
     */
    private boolean refreshResume(int retryCount) {
        boolean refreshResume = true;
        HttpRequestClient client = null;
        try {
            client = new UploadStartRequest(this.factory, this.builder, this.fileSize, this.metadata);
            client.call();
            if (!client.isSuccess()) {
                Log.e(TAG, "refreshResume fail retryTimes = " + retryCount);
                refreshResume = false;
                mException = StorageException.fromHttpCodeAndRequestId(client.getStatusCode(),
                        client.getErrorCode(), requestId);
                return refreshResume;
            }
            client.receiveResponse();
            if (ParamChecks.isEmpty(client.getResponseText())) {
                Log.e(TAG, "refreshResume empty response retryTimes = " + retryCount);
                refreshResume = false;
                mException = StorageException.fromErrorAndRequestId(11013, requestId);
                return refreshResume;
            }
            return parseResponse(client.getResponseText());
        } finally {
            closeClient(client);
        }
    }

    /**
     * Returns true when the request failed, so uploadByEmptySha skips its success check; it
     * returns false after a response was parsed. A canceled task gets no new error here, and a
     * task already failed keeps its existing error.
     */
    private boolean requestAndParseResult(HttpRequestClient uploadRequestClient) {
        uploadRequestClient.call();
        if (!uploadRequestClient.isSuccess()) {
            if (!isCanceled()) {
                if (isInFailed()) {
                    return true;
                }
                setException(StorageException.fromHttpCodeAndRequestId(uploadRequestClient.getStatusCode(),
                        uploadRequestClient.getErrorCode(), requestId));
            }
            return true;
        }
        uploadRequestClient.receiveResponse();
        parseResponse(uploadRequestClient.getResponseText());
        return false;
    }

    private boolean shouldContinue() {
        // Thread.interrupted() also clears the interrupt flag, so the InterruptedException stored
        // here is the only trace left of the interrupt.
        if (Thread.interrupted()) {
            mException = new InterruptedException();
            return false;
        }
        if (isStopState()) {
            Log.e("agc", "状态异常 ");
            return false;
        }
        return true;
    }

    /**
     * A content type already set is kept. Otherwise the type comes from the ContentResolver for
     * the Uri, or "application/octet-stream" when there is no Uri or no type. Without metadata
     * nothing is set.
     */
    private void updateContentType(Uri file) {
        if (metadata != null) {
            if (!ParamChecks.isEmpty(metadata.getContentType())) {
                return;
            }
            Context context = this.reference.getStorage().getAGCInstance().getContext();
            String mimeType = null;
            if (file != null) {
                mimeType = context.getContentResolver().getType(file);
            }
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "application/octet-stream";
            }
            metadata.setContentType(mimeType);
        }
    }

    /**
     * Throttles progress events to one per 100 ms, plus one when nothing remains. Example: last
     * event at t=1000, a call at 1050 returns 1000 with no event, a call at 1120 fires and returns
     * 1120.
     */
    private long updateProgress(long count, long newUpdateTime) {
        long result = newUpdateTime;
        long progress = System.currentTimeMillis() - newUpdateTime;
        if (progress >= 100 || count <= 0) {
            result = System.currentTimeMillis();
            setInProgress();
        }
        return result;
    }

    /**
     * Sends one non-chunked request covering everything from offset to the end; there is no retry
     * loop.
     */
    private void uploadByEmptySha() {
        boolean isSuccess = false;
        HttpRequestClient uploadRequest = null;
        try {
            uploadRequest = new UploadRequest(factory, builder, fileSize, offset, metadata, false) {
                @Override
                public void readStream(OutputStream outStream) throws IOException {
                    if (UploadTask.this.srcFile != null) {
                        readFromFile(this, outStream, false);
                    } else {
                        readFromByteArray(this, outStream, false);
                    }
                }
            };
            isSuccess = requestAndParseResult(uploadRequest);
        } catch (IOException e) {
            Log.e(TAG, "failed to send request.");
            this.setException(e);
        } finally {
            closeClient(uploadRequest);
        }
        if (isSuccess) {
            return;
        }
        // Success needs a "finalize" reply, which moved offset to fileSize, and no recorded
        // exception.
        if ((offset >= fileSize && getException() == null)) {
            this.setInSucceed();
        }
    }

    /**
     * Each inner pass sends one chunk, success or failure, so a multi-chunk upload also uses up
     * passes. With retryTimes 3, passes run with retryCount 3, 2 and 1. A retryTimes of 0 or less
     * still gives one pass. When a round ends, interruptOrContinue decides whether to start
     * another round.
     */
    private void uploadByShaValue() {
        do {
            int retryCount = retryTimes;
            do {
                boolean canContinue = shouldContinue();
                Log.e("agc", "shouldContinue() = " + canContinue + " ,retryCount= " + retryCount);
                if (!canContinue) {
                    // An interrupt, unlike a pause or cancel, ends the upload as failed.
                    if (!isStopState()) {
                        setException(mException);
                    }
                    return;
                }
                // A fresh upload sends at once. A resumed one first syncs offset with the server
                // and skips the pass if that query fails.
                if (offset <= 0L || refreshResume(retryCount)) {
                    // Resets currentState to 0 so the read methods can move it to 1 when streaming
                    // starts.
                    currentState.set(0);
                    HttpRequestClient uploadRequest = null;
                    try {
                        uploadRequest = new UploadRequest(factory, builder, fileSize, offset, metadata, true) {
                            @Override
                            public void readStream(OutputStream outStream) throws IOException {
                                if (UploadTask.this.srcFile != null) {
                                    readFromFile(this, outStream, true);
                                } else {
                                    readFromByteArray(this, outStream, true);
                                }
                            }
                        };
                        uploadRequest.call();
                        if (processResultValid(uploadRequest)) {
                            // The chunk was accepted but bytes remain, so the stale error is
                            // cleared and the next pass sends from the advanced offset.
                            if (offset < fileSize) {
                                Log.e("agc", "Increasing chunk size to " + mCurrentChunkSize + " ,retryCount= " + retryCount);
                                mException = null;
                                continue;
                            }
                            // The last chunk has been sent. Its reply should carry "finalize",
                            // which fills destMetadata before the break leads to
                            // interruptOrContinue.
                            uploadRequest.receiveResponse();
                            parseResponse(uploadRequest.getResponseText());
                            break;
                        } else {
                            if (!isStopState()) {
                                if (uploadRequest.getException() instanceof SocketTimeoutException) {
                                    Log.e("agc", "uploadFile retryTimes = " + retryCount);
                                    // Socket timeouts are recorded with -2 as both the HTTP and
                                    // error code, so they differ from server errors.
                                    mException = StorageException.fromHttpCodeAndRequestId(-2 , -2, requestId);
                                } else {
                                    Log.e("agc", "uploadFile retryTimes = " + retryCount);
                                    mException = StorageException.fromHttpCodeAndRequestId(uploadRequest.getStatusCode(),
                                            uploadRequest.getErrorCode(), requestId);
                                }
                                continue;
                            }
                            // A paused or canceled task leaves without publishing the pending
                            // error.
                            return;
                        }
                    } catch (IOException e) {
                        Log.e("agc", "IOException failed to send request.");
                        // The error is only recorded; the loop goes on to the next pass, and the
                        // error is published if the budget runs out.
                        mException = StorageException.fromException(e);
                    } finally {
                        closeClient(uploadRequest);
                    }
                }
            } while (--retryCount > 0);
            if (!interruptOrContinue()) {
                continue;
            }
            break;
        } while (true);
    }

    private void uploadFile() {
        if (isMetaShaValueEmpty()) {
            uploadByEmptySha();
        } else {
            uploadByShaValue();
        }
    }

    @Override
    protected StorageReference getStorage() {
        return this.reference;
    }

    long getTotalByteCount() {
        return fileSize;
    }

    @Override
    protected void onCanceled() {
        // Cancellation is reported as a failure with error 11010 and the last trace id.
        setException(StorageException.fromErrorAndRequestId(11010, requestId));
    }

    @Override
    public void onPaused() {
        setInPaused();
    }

    @Override
    protected void resetState() {
        mException = null;
        this.currentState.set(0);
    }

    @Override
    void run() {
        uploadFile();
    }

    @Override
    protected void schedule() {
        // Initializes the shared executors before submitting this task's runnable to them.
        StorageExecutors.init();
        StorageExecutors.execute(getRunnable());
    }

    @Override
    UploadResult timePointStateImpl() {
        // The snapshot uses the current offset as bytes transferred and holds the server metadata
        // only after completion.
        return new UploadResult(getException(), this.offset, this.destMetadata);
    }

    /**
     * Upload Results
     *
     */
    public class UploadResult extends StorageTask.TimePointStateBase {

        private final long bytesUploaded;

        private final FileMetadata metadata;

        UploadResult(Exception result, long bytes, FileMetadata meta) {
            super(result);
            this.bytesUploaded = bytes;
            this.metadata = meta;
        }

        public long getBytesTransferred() {
            return this.bytesUploaded;
        }

        public FileMetadata getMetadata() {
            return this.metadata;
        }

        /**
         * Reads the enclosing task's fileSize, so it matches the size fixed at construction.
         */
        public long getTotalByteCount() {
            return UploadTask.this.getTotalByteCount();
        }
    }
}
