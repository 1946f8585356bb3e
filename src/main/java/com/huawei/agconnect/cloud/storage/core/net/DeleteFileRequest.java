/*
 * A request whose only custom behaviour is choosing the DELETE method. Every other hook is empty:
 * it adds no parameters, headers or body here and reads nothing from the response.
 */
package com.huawei.agconnect.cloud.storage.core.net;

import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

/**
 * DELETE of the object at the configured uri.
 */
public final class DeleteFileRequest extends HttpRequestClient {
    public DeleteFileRequest(HttpURLConnectionFactory httpURLConnectionFactory, RequestConfig requestConfig) {
        super(httpURLConnectionFactory, requestConfig);
    }

    /**
     * Parameters passed here are dropped, so a delete is addressed only by what the RequestConfig
     * carries.
     */
    @Override
    public void addRequestParams(String s, String s1) {
    }

    @Override
    protected HttpMethod getCustomMethod() {
        return HttpMethod.DELETE;
    }

    @Override
    protected void sendCustomRequest() {
    }

    @Override
    protected void setCustomHeaders() {
    }

    @Override
    protected void setCustomParams() {
    }

    @Override
    public void receiveResponse() {
    }
}
