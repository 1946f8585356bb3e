/*
 * The default factory: it opens a connection with the URL's own handler and casts it to
 * HttpURLConnection, which throws ClassCastException for non-HTTP schemes.
 */
package com.huawei.agconnect.cloud.storage.core.net.connection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpURLConnectionFactoryImpl implements HttpURLConnectionFactory {
    @Override
    public HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
