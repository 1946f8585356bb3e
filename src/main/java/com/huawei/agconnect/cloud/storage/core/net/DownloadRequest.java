/*
 * Downloads an object with a GET, either from a byte range or with a token passed in the query.
 * One constructor takes a leading range with an exclusive end, and the other takes a start offset
 * and a token. The base class reads these values through setCustomParams and setCustomHeaders
 * during call(). The body is never read here, so callers can get it through getStream.
 */
package com.huawei.agconnect.cloud.storage.core.net;

import java.io.IOException;

import com.huawei.agconnect.cloud.storage.internal.common.util.ParamChecks;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

public final class DownloadRequest extends HttpRequestClient {

    private long rangeEnd;

    private long rangeStart;

    private String token;

    public DownloadRequest(HttpURLConnectionFactory httpURLConnectionFactory, RequestConfig requestConfig, long rangeStart,
                           long rangeEnd) throws IOException {
        super(httpURLConnectionFactory, requestConfig);
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.token = null;
    }

    /**
     * rangeEnd is fixed at 0, so with this constructor only a start-based Range header can be
     * sent.
     */
    public DownloadRequest(HttpURLConnectionFactory httpURLConnectionFactory, RequestConfig requestConfig, long rangeStart,
                           String token) throws IOException {
        super(httpURLConnectionFactory, requestConfig);
        this.rangeStart = rangeStart;
        this.token = token;
        this.rangeEnd = 0L;
    }

    @Override
    protected void setCustomParams() {
        // This runs before setCommonHeaders. A non-empty token sets usedToken, and the base class
        // then leaves out its Authorization, access_token and app headers. An empty or null token
        // keeps those headers.
        if (ParamChecks.isEmpty(token)) {
            usedToken = false;
            return;
        }
        usedToken = true;
        requestParams.put("token", token);
    }

    @Override
    protected HttpMethod getCustomMethod() {
        return HttpMethod.GET;
    }

    @Override
    public void addRequestParams(String s, String s1) {

    }

    @Override
    protected void sendCustomRequest() {

    }

    @Override
    protected void setCustomHeaders() {
        // rangeStart 1024 gives "bytes=1024-". rangeStart 0 with rangeEnd 1024 gives
        // "bytes=0-1023", because the exclusive end is turned into an inclusive one. If both are
        // 0, no Range header is sent and the whole object is requested.
        if (rangeStart > 0) {
            requestHeaders.put("Range", "bytes=" + rangeStart + "-");
        }
        if (rangeStart == 0 && rangeEnd > 0) {
            requestHeaders.put("Range", "bytes=0-" + (rangeEnd - 1));
        }
    }

    @Override
    public void receiveResponse() {

    }
}
