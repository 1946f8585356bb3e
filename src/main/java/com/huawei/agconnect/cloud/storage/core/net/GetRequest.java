/*
 * Sends a plain GET whose query parameters come from callers through addRequestParams, which must
 * be called before call(). It adds no headers and no body, and after a successful call it reads
 * the response body as text.
 */
package com.huawei.agconnect.cloud.storage.core.net;

import com.huawei.agconnect.cloud.storage.internal.common.util.ParamChecks;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

public final class GetRequest extends HttpRequestClient {

    public GetRequest(HttpURLConnectionFactory httpURLConnectionFactory, RequestConfig requestConfig) {
        super(httpURLConnectionFactory, requestConfig);
    }

    @Override
    public void addRequestParams(String s, String s1) {
        // A pair is dropped without notice if either the key or the value is empty. A repeated key
        // replaces the earlier value, because requestParams is a map.
        if (ParamChecks.isEmpty(s)) {
            return;
        }
        if (ParamChecks.isEmpty(s1)) {
            return;
        }
        requestParams.put(s, s1);
    }

    @Override
    protected HttpMethod getCustomMethod() {
        return HttpMethod.GET;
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
        receiveInputStream();
    }
}
