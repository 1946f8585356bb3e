package com.huawei.agconnect.cloud.storage.core.net.connection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Makes the connection for each storage request; an app may hand in its own. */
public interface HttpURLConnectionFactory {
    HttpURLConnection createConnection(URL url) throws IOException;
}
