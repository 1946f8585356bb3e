/*
 * Queries or updates an object's metadata with a GET whose metadata query parameter is "query" or
 * "update". The constructor chooses between them by whether metadata was supplied. An update sends
 * the standard fields as X-Agc headers and each custom entry as an X-Agc-meta- header. The
 * response body is read as text once the call succeeds.
 */
package com.huawei.agconnect.cloud.storage.core.net;

import com.huawei.agconnect.cloud.storage.internal.common.util.ParamChecks;
import com.huawei.agconnect.cloud.storage.core.FileMetadata;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

import java.util.Map;

public final class MetadataRequest extends HttpRequestClient {

    private String action;

    private FileMetadata metadata;

    /**
     * A null fileMetadata means a query, and any other value means an update. This is why the
     * update path in setCustomHeaders can dereference metadata.
     */
    public MetadataRequest(HttpURLConnectionFactory httpURLConnectionFactory, RequestConfig requestConfig,
                           FileMetadata fileMetadata) {
        super(httpURLConnectionFactory, requestConfig);
        if (fileMetadata == null) {
            action = "query";
            this.metadata = null;
        } else {
            action = "update";
            this.metadata = fileMetadata;
        }
    }

    @Override
    public void addRequestParams(String s, String s1) {

    }

    @Override
    protected void setCustomParams() {
        requestParams.put("metadata", action);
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
        // A query sends no metadata headers at all.
        if ("query".equalsIgnoreCase(action)) {
            return;
        }
        requestHeaders.put("X-Agc-Cache-Control", metadata.getCacheControl());
        requestHeaders.put("X-Agc-Content-Disposition", metadata.getContentDisposition());
        requestHeaders.put("X-Agc-Content-Encoding", metadata.getContentEncoding());
        requestHeaders.put("X-Agc-Content-Language", metadata.getContentLanguage());
        requestHeaders.put("X-Agc-Content-Type", metadata.getContentType());
        Map<String, String> map = metadata.getCustomMetadata();
        if (map == null) {
            return;
        }
        // Custom entries are written straight onto the open connection instead of into
        // requestHeaders. This works because call() opens the connection before setCustomHeaders
        // runs. Entries with an empty key or value are skipped. For example, key "owner" becomes
        // the header "X-Agc-meta-owner".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (ParamChecks.isEmpty(key) || ParamChecks.isEmpty(value)) {
                continue;
            }
            connection.setRequestProperty("X-Agc-meta-".concat(String.valueOf(key)), value);
        }
    }

    @Override
    public void receiveResponse() {
        receiveInputStream();
    }
}
