/*
 * Provides the shared HTTP request cycle for storage requests, and subclasses fill in its hooks.
 * call() checks the network, lets the subclass add query parameters, opens the connection from the
 * config URI plus those parameters, sets the method, and sets the common headers followed by the
 * subclass headers. It then sends any body and records the status, response headers and content
 * length. Failures are not thrown. They are stored as messageException and a status code, and
 * completeTask later turns them into a task result. A subclass's receiveResponse, or getStream,
 * reads the body afterwards.
 */
package com.huawei.agconnect.cloud.storage.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.agconnect.cloud.storage.internal.common.AppConfig;
import com.huawei.agconnect.cloud.storage.internal.common.check.Preconditions;
import com.huawei.agconnect.cloud.storage.internal.common.util.TokenProvider;
import com.huawei.agconnect.cloud.storage.url.CloudStorageUrlHandler;
import com.huawei.agconnect.cloud.storage.core.StorageException;
import com.huawei.agconnect.cloud.storage.core.net.charset.CharsetConstants;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactoryImpl;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class HttpRequestClient {

    private static final String TAG = "HttpRequestClient";

    /**
     * Stays null until startConnection runs inside call(). Subclass hooks that touch it directly
     * must run after that point.
     */
    protected HttpURLConnection connection;

    protected RequestConfig builder;

    /**
     * Subclasses set this in setCustomParams. When it is true, setCommonHeaders skips the
     * authorization and app-identity headers.
     */
    protected boolean usedToken = false;

    private long contentLength;

    private HttpURLConnectionFactory factory;

    private InputStream inputStream;

    private boolean isSuccess;

    private Exception messageException;

    private String requestId;

    private String responseText;

    /**
     * Holds the HTTP status code after a response arrives. It is 15 when no network is found, -2
     * on a socket timeout, and -1 when a failure happens before any status was read.
     */
    private int statusCode;

    private Map<String, List<String>> responseHeaders = new HashMap<>();

    protected Map<String, String> requestHeaders = new HashMap<>();

    protected Map<String, String> requestParams = new HashMap<>();

    /**
     * A null factory is replaced by HttpURLConnectionFactoryImpl. A null config fails at the
     * precondition check.
     */
    public HttpRequestClient(HttpURLConnectionFactory httpURLConnectionFactory, RequestConfig requestConfig) {
        Preconditions.checkNotNull(requestConfig);
        factory = (httpURLConnectionFactory == null) ? new HttpURLConnectionFactoryImpl() : httpURLConnectionFactory;
        builder = requestConfig;
    }


    /**
     * The config headers are applied first and the request's own headers second, so a request
     * header with the same name replaces a config header. The trace id recorded here is the one
     * setCommonHeaders just generated.
     */
    private void assembleRequestHeaders() {
        setRequestHeaders(builder.headers);
        setRequestHeaders(requestHeaders);
        requestId = requestHeaders.get("X-Agc-Trace-Id");

    }

    /**
     * From Android N onward the connection reports the length directly. On older versions it is
     * parsed from the response headers.
     */
    private void calculateContentLength() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentLength = connection.getContentLengthLong();
        } else {
            contentLength = getContentLengthFromHeader();
        }
    }

    /**
     * Returns -1 when the header is missing or empty. For example, a "Content-Length: 512" header
     * gives 512.
     */
    private long getContentLengthFromHeader() {
        List<String> list = responseHeaders.get("Content-Length");
        if (list != null && !list.isEmpty()) {
            String str = list.get(0);
            if (str != null) {
                return Long.parseLong(str, 10);
            }
        }
        return -1L;
    }

    /**
     * If there is no ConnectivityManager or no connected network, this stores a SocketException
     * and status 15, so call() returns without opening any connection.
     */
    private boolean hasActiveNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            messageException = new SocketException("Network is unavailable");
            statusCode = 15;
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        messageException = new SocketException("Network is unavailable");
        statusCode = 15;
        return false;
    }

    /**
     * Any 2xx code counts as success, so 206 Partial Content from a ranged download also succeeds.
     */
    private boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * The response headers must be stored before calculateContentLength, because the pre-N
     * fallback reads them.
     */
    private void receiveCommonResponse() throws IOException {
        statusCode = connection.getResponseCode();
        responseHeaders = connection.getHeaderFields();
        calculateContentLength();
        isSuccess = isSuccessful();
    }

    /**
     * The trace id is always added. The auth and app headers are added only when no query token is
     * in use. The token values come from TokenProvider at the moment the call is made.
     */
    private void setCommonHeaders() {
        AppConfig appConfig = AppConfig.getInstance();
        requestHeaders.put("User-Agent", appConfig.userAgent);
        if (!usedToken) {
            requestHeaders.put("Authorization", "Bearer " + TokenProvider.getToken());
            requestHeaders.put("access_token", TokenProvider.getAccessToken());
            requestHeaders.put("app_id", appConfig.appId);
            requestHeaders.put("client_id", appConfig.clientId);
            requestHeaders.put("productId", appConfig.productId);
        }
        requestHeaders.put("X-Agc-Trace-Id", UUID.randomUUID().toString());
    }

    /**
     * An unsupported method is only logged, and the connection keeps its default GET method.
     */
    private void setCustomMethod() {
        try {
            connection.setRequestMethod(getCustomMethod().name());
        } catch (ProtocolException e) {
            Log.e(TAG, "unsupported method.");

        }
    }

    private void setRequestHeaders(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The timeouts are in milliseconds and come directly from RequestConfig.
     */
    private void startConnection() throws IOException {
        connection = factory.createConnection(url());
        connection.setConnectTimeout(builder.connectTimeout);
        connection.setReadTimeout(builder.readTimeout);
    }

    /**
     * Each request parameter is appended as a query pair. For example, a base URI .../obj with
     * token=create becomes .../obj?token=create. Parsing goes through CloudStorageUrlHandler.
     */
    private URL url() throws MalformedURLException {
        Uri uri = builder.uri;
        if (requestParams != null) {
            Uri.Builder buildUri = uri.buildUpon();
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                buildUri.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            uri = buildUri.build();
        }

        return new URL(null, uri.toString(), new CloudStorageUrlHandler());
    }

    public abstract void addRequestParams(String key, String value);

    /**
     * The order of steps matters. Parameters must exist before the URL is built. The connection
     * must be open before any header is set. The common headers go before the subclass headers so
     * that usedToken is already decided. The headers are applied before the body is sent.
     */
    public void call() {
        if (!hasActiveNetwork(builder.context)) {
            return;
        }
        try {
            setCustomParams();
            startConnection();
            setCustomMethod();
            setCommonHeaders();
            setCustomHeaders();
            assembleRequestHeaders();
            sendCustomRequest();
            receiveCommonResponse();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "call request failed, method:" + getCustomMethod().name() + ", uri:" + builder.uri, e);
            // A timeout always maps to -2. Any other failure maps to -1 if no status was read yet,
            // and otherwise keeps the status that was already received.
            statusCode = e instanceof SocketTimeoutException ? -2 : statusCode == 0 ? -1 : statusCode;
            messageException = e;
        }
    }

    public void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "Unable to close stream!", e);
            }
        }
    }

    /**
     * The task gets the result only when the status is 2xx and no exception was stored. Otherwise
     * it fails with a StorageException built from the stored exception, which may be null, and the
     * status code.
     */
    public <TResult> void completeTask(TaskCompletionSource<TResult> resultCallback, TResult tResult) {
        Exception exception = getException();
        if (isSuccess() && exception == null) {
            resultCallback.setResult(tResult);
        } else {
            resultCallback.setException(StorageException.fromException(exception, getStatusCode()));
        }
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public long getContentLength() {
        return contentLength;
    }

    protected abstract HttpMethod getCustomMethod();

    /**
     * The server's Error-Code header, when present, takes precedence over the HTTP status. Only
     * its first value is parsed.
     */
    public int getErrorCode() {
        if (getHeaderFields().containsKey("Error-Code")) {
            return Integer.parseInt((getHeaderFields().get("Error-Code").get(0)));
        }
        return getStatusCode();
    }

    public Exception getException() {
        return messageException;
    }

    public Map<String, List<String>> getHeaderFields() {
        return responseHeaders;
    }

    public String getHeaderValueByKey(String key) {
        if (responseHeaders != null) {
            List<String> list = responseHeaders.get(key);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    public String getResponseText() {
        return responseText;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * The first call picks the normal input stream for a 2xx response and the error stream
     * otherwise, and later calls return that same cached stream.
     */
    public InputStream getStream() throws IOException {
        if (inputStream == null) {
            if (isSuccess()) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
        }
        return inputStream;
    }

    public String getTraceId() {
        return requestId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * This only runs for a successful response. The lines are joined with their line breaks
     * removed. If an IOException occurs, responseText keeps its earlier value, and both streams
     * are closed in every case.
     */
    protected void receiveInputStream() {
        if (!isSuccess()) {
            return;
        }
        BufferedReader reader = null;
        InputStream inputStream = null;
        try {
            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream, CharsetConstants.charset));
            StringBuilder sb = new StringBuilder();
            String nextLine = reader.readLine();
            while (nextLine != null) {
                sb.append(nextLine);
                nextLine = reader.readLine();
            }
            responseText = sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "Failed to receive stream", e);
        } finally {
            close(inputStream);
            close(reader);
        }
    }

    public abstract void receiveResponse();

    protected abstract void sendCustomRequest() throws IOException;

    protected abstract void setCustomHeaders();

    protected abstract void setCustomParams();

}
