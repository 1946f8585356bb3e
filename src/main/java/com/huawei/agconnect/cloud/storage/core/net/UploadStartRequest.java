/*
 * Starts a resumable upload with a POST that has no body. Its headers announce the protocol, the
 * total file size and, when known, the SHA-256 hash. It adds no query parameters, and after a
 * successful call it reads the response body as text for the caller.
 */
package com.huawei.agconnect.cloud.storage.core.net;

import com.huawei.agconnect.cloud.storage.core.FileMetadata;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

import java.util.Locale;

public final class UploadStartRequest extends HttpRequestClient {

    private long fileSize;

    private FileMetadata metadata;

    public UploadStartRequest(HttpURLConnectionFactory httpURLConnectionFactory, RequestConfig requestConfig, long fileSize,
                              FileMetadata metadata) {
        super(httpURLConnectionFactory, requestConfig);
        this.fileSize = fileSize;
        this.metadata = metadata;
    }

    @Override
    public void addRequestParams(String s, String s1) {

    }

    @Override
    protected void setCustomParams() {

    }

    @Override
    protected HttpMethod getCustomMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void sendCustomRequest() {

    }

    @Override
    protected void setCustomHeaders() {
        // The header name is lowercased before it is stored, so the name sent is
        // "x-agc-upload-protocol".
        requestHeaders.put("X-Agc-Upload-Protocol".toLowerCase(Locale.ENGLISH), "resumable");
        requestHeaders.put("X-Agc-File-Size", String.valueOf(fileSize));
        // The hash header is sent only when both the metadata and its hash exist. Otherwise it is
        // left out, while the size header is always sent.
        if (metadata != null && metadata.getSHA256Hash() != null) {
            requestHeaders.put("X-Agc-Sha256", metadata.getSHA256Hash());
        }
    }

    @Override
    public void receiveResponse() {
        receiveInputStream();
    }
}
