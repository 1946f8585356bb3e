/*
 * Asks the server to create a token by sending a GET to the configured URI with the query
 * parameter token=create. It adds no extra headers and no body, and after a successful call it
 * reads the response body into text.
 */
package com.huawei.agconnect.cloud.storage.core.net;

import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

public final class CreateTokenRequest extends HttpRequestClient {

    public CreateTokenRequest(HttpURLConnectionFactory httpURLConnectionFactory, RequestConfig requestConfig) {
        super(httpURLConnectionFactory, requestConfig);
    }

    /**
     * This runs at the start of call(), before the connection opens, so the parameter ends up in
     * the URL query.
     */
    @Override
    protected void setCustomParams() {
        // token=create
        requestParams.put("token", "create");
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

    }

    @Override
    public void receiveResponse() {
        receiveInputStream();
    }
}
