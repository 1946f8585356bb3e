/*
 * Uploads one chunk of a file with a PUT whose body a subclass writes in readStream. The
 * constructor works out how many bytes this request carries from the file size, the offset and the
 * chunk mode. setCustomHeaders announces the chunk length, total size, offset and optional
 * metadata. sendCustomRequest then streams exactly that many bytes, and the response body is read
 * as text.
 */
package com.huawei.agconnect.cloud.storage.core.net;

import com.huawei.agconnect.cloud.storage.internal.common.util.ParamChecks;
import com.huawei.agconnect.cloud.storage.core.FileMetadata;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public abstract class UploadRequest extends HttpRequestClient {

    /**
     * This is the number of body bytes for this request. It is also sent as Content-Length and
     * fixes the length of the streaming mode.
     */
    private long count;

    private long fileSize;

    private FileMetadata metadata;

    private long offset;

    /**
     * For example, fileSize 100 MiB with offset 64 MiB leaves 36 MiB, so count is 36 MiB in either
     * mode. An offset at or past fileSize makes count 0 or negative.
     */
    public UploadRequest(HttpURLConnectionFactory httpURLConnectionFactory, RequestConfig requestConfig, long fileSize,
                         long offset, FileMetadata metadata, boolean useSmallChunk) throws IOException {
        super(httpURLConnectionFactory, requestConfig);
        this.offset = offset;
        this.fileSize = fileSize;
        // bytes sent in this request: at most 64 MiB for small chunks, otherwise at most 5 GiB
        if (useSmallChunk) {
            count = Math.min(this.fileSize - this.offset, 67108864L);
        } else {
            count = Math.min(this.fileSize - this.offset, 5368709120L);
        }
        this.metadata = metadata;
    }

    /**
     * This writes directly to the open connection under the "X-Agc-meta-" prefix, and skips empty
     * keys or values.
     */
    private void addCustomHeader(String key, String value) {
        if (ParamChecks.isEmpty(key) || ParamChecks.isEmpty(value)) {
            return;
        }
        connection.setRequestProperty("X-Agc-meta-".concat(String.valueOf(key)), value);
    }

    /**
     * This also writes directly to the connection, unlike the entries in requestHeaders, which are
     * applied later by the base class.
     */
    private void addHeader(String key, String value) {
        if (ParamChecks.isEmpty(key) || ParamChecks.isEmpty(value)) {
            return;
        }
        connection.setRequestProperty(key, value);
    }

    @Override
    public void addRequestParams(String s, String s1) {

    }

    @Override
    protected HttpMethod getCustomMethod() {
        return HttpMethod.PUT;
    }

    /**
     * Implementations must write exactly count bytes, because the connection is in fixed-length
     * streaming mode.
     */
    public abstract void readStream(OutputStream outputStream) throws IOException;

    @Override
    public void receiveResponse() {
        receiveInputStream();
    }

    @Override
    protected void sendCustomRequest() throws IOException {
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // When count is 0 or less, no body is sent and output stays disabled.
        if (count <= 0) {
            return;
        }
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(count);
        readStream(connection.getOutputStream());
    }

    /**
     * Content-Length, file size and offset go through requestHeaders. The metadata fields use
     * addHeader and addCustomHeader, which drop empty values.
     */
    @Override
    protected void setCustomHeaders() {
        requestHeaders.put("Content-Length", String.valueOf(count));
        requestHeaders.put("X-Agc-File-Size", String.valueOf(fileSize));
        requestHeaders.put("X-Agc-File-Offset", String.valueOf(offset));
        if (metadata != null) {
            addHeader("X-Agc-Sha256", metadata.getSHA256Hash());
            addHeader("X-Agc-Cache-Control", metadata.getCacheControl());
            addHeader("X-Agc-Content-Disposition", metadata.getContentDisposition());
            addHeader("X-Agc-Content-Encoding", metadata.getContentEncoding());
            addHeader("X-Agc-Content-Language", metadata.getContentLanguage());
            addHeader("X-Agc-Content-Type", metadata.getContentType());
            if (metadata.getCustomMetadata() != null) {
                for (Map.Entry<String, String> entry : metadata.getCustomMetadata().entrySet()) {
                    addCustomHeader(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    protected void setCustomParams() {

    }
}
