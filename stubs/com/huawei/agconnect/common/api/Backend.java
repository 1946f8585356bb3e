// Stand-in for the AGConnect core SDK's HTTP backend (com.huawei.agconnect.common.api.Backend), on HttpURLConnection.
package com.huawei.agconnect.common.api;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.exception.AGCException;
import com.huawei.agconnect.https.Adapter;
import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.hmf.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Sends a request object as an HTTP POST: the @Url field gives the path (its scheme and host are
 * replaced by the gateway "agcgw/url" of the services config), @Header fields the headers and the
 * @Body field the body (without one, the request's own unannotated fields are the body).
 * A 2xx reply is turned into the result type; any other fails with AGCException(body, status).
 */
public final class Backend {
    private Backend() {
    }

    public static <T> Task<T> call(final BaseRequest request, final int attempts, final Class<T> type,
            final Adapter.Factory factory, final long timeout, final TimeUnit unit) {
        return Tasks.call(TaskExecutors.background(), new Callable<T>() {
            @Override
            public T call() throws Exception {
                Exception last = null;
                for (int i = 0; i < Math.max(1, attempts); i++) {
                    try {
                        return send(request, type, factory, (int) unit.toMillis(timeout));
                    } catch (IOException e) {
                        last = e;
                    }
                }
                throw last;
            }
        });
    }

    private static <T> T send(BaseRequest request, Class<T> type, Adapter.Factory factory, int timeoutMs)
            throws Exception {
        String url = null;
        Object body = request;
        HttpURLConnection conn = null;
        java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                Object value = f.get(request);
                if (f.isAnnotationPresent(Url.class)) {
                    url = String.valueOf(value);
                } else if (f.isAnnotationPresent(Body.class)) {
                    body = value;
                } else if (f.isAnnotationPresent(Header.class) && value != null) {
                    headers.put(f.getAnnotation(Header.class).value(), String.valueOf(value));
                }
            }
        }
        if (url == null) {
            throw new IllegalArgumentException("request has no @Url field");
        }
        try {
            conn = (HttpURLConnection) new URL(gateway(url)).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            for (java.util.Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            byte[] bytes = (body == null ? "" : factory.requestBodyAdapter().adapt(body)).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            int status = conn.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            String text = read(ok ? conn.getInputStream() : conn.getErrorStream());
            if (!ok) {
                throw new AGCException(text.isEmpty() ? "http status " + status : text, status);
            }
            return factory.responseBodyAdapter(type).adapt(text);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String gateway(String url) {
        AGConnectInstance instance = AGConnectInstance.getInstance();
        String base = instance == null ? null
                : AGConnectServicesConfig.fromContext(instance.getContext()).getString("agcgw/url");
        if (base == null) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? 0 : url.indexOf('/', start + 3);
        String rest = path < 0 ? "" : url.substring(path);
        return (base.contains("://") ? base : "https://" + base).replaceAll("/+$", "") + rest;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = input.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
