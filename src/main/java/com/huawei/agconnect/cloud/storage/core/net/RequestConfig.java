/*
 * Holds the settings that HttpRequestClient reads when it connects: the target URI, the context
 * used for the network check, the timeouts, and fixed default headers. The Builder collects the
 * values, build() requires a URI, and the constructor copies the values and derives the Connection
 * header from useKeepAlive.
 */
package com.huawei.agconnect.cloud.storage.core.net;

import android.content.Context;
import android.net.Uri;

import com.huawei.agconnect.cloud.storage.internal.common.util.ParamChecks;

import java.util.HashMap;
import java.util.Map;

public final class RequestConfig {

    Context context;

    int connectTimeout;

    /**
     * These headers are applied before each request's own headers, so a request header with the
     * same name replaces them.
     */
    Map<String, String> headers;

    int readTimeout;

    Uri uri;

    RequestConfig(Builder builder) {
        uri = builder.uri;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        headers = new HashMap<>();
        // useKeepAlive defaults to true, giving "Connection: keep-alive". Setting it to false
        // sends "Connection: close".
        if (builder.useKeepAlive) {
            headers.put("Connection", "keep-alive");
        } else {
            headers.put("Connection", "close");
        }
        // Asks the server for an uncompressed body, so the reported Content-Length matches the
        // bytes that are read.
        headers.put("Accept-Encoding", "identity");
        context = builder.context;
    }

    public static final class Builder {

        public boolean useKeepAlive = true;

        Context context;

        /**
         * The value is in milliseconds and is passed to the connection's timeouts, so 60000 means
         * 60 seconds.
         */
        int connectTimeout = 60000;

        int readTimeout = 60000;

        Uri uri;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The value is stored as checkTimeout returns it.
         */
        public Builder connectTimeout(int i) {
            connectTimeout = ParamChecks.checkTimeout(i, "Connection timeout");
            return this;
        }

        public Builder uri(Uri uri) {
            if (uri == null) {
                throw new NullPointerException("uri == null");
            }
            this.uri = uri;
            return this;
        }

        /**
         * Fails with IllegalStateException if uri() was never called. uri(null) already throws
         * NullPointerException.
         */
        public RequestConfig build() {
            if (uri == null) {
                throw new IllegalStateException("url == null");
            }
            return new RequestConfig(this);
        }

        public Builder readTimeout(int i) {
            readTimeout = ParamChecks.checkTimeout(i, "Read timeout");
            return this;
        }
    }
}
