// Small HTTP/1.1 server on 127.0.0.1 for the AGConnect server stand-ins (storage, auth). Written on a plain
// socket so that response headers keep the case they are given (the JDK's HttpServer changes "Error-Code" to
// "Error-code", which HttpURLConnection's header map on a JVM does not find).
package com.huawei.agconnect.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class LocalHttpServer {
    private final ServerSocket socket;

    protected LocalHttpServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, getClass().getSimpleName());
        accept.setDaemon(true);
        accept.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** One request: method, decoded path, query parameters, headers (any case) and body. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public byte[] body = new byte[0];
        /** False when the client stopped sending before Content-Length bytes came. */
        public boolean bodyComplete = true;

        public String header(String name) {
            return headers.get(name);
        }
    }

    /** A reply: status, headers sent in the case given, body. */
    public static class Response {
        public final int status;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        public Response(int status, String body) {
            this.status = status;
            this.body = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        }

        public Response(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    protected abstract Response handle(Request request);

    private void acceptLoop() {
        while (true) {
            try {
                final Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), getClass().getSimpleName() + "-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            Request request = new Request();
            String[] line = readLine(in).split(" ");
            if (line.length < 2) {
                return;
            }
            request.method = line[0];
            String target = line[1];
            int q = target.indexOf('?');
            request.path = URLDecoder.decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"), "UTF-8");
            if (q >= 0) {
                for (String pair : target.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (!pair.isEmpty()) {
                        request.query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    request.headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                }
            }
            // Only a Content-Length body is read here, so a request sent with Transfer-Encoding:
            // chunked reaches handle with an empty body, while an HTTP/1.1 server must accept
            // chunked request bodies.
            String length = request.header("Content-Length");
            if (length != null) {
                long n = Long.parseLong(length);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[65536];
                long left = n;
                try {
                    while (left > 0) {
                        int r = in.read(buf, 0, (int) Math.min(buf.length, left));
                        if (r < 0) {
                            break;
                        }
                        body.write(buf, 0, r);
                        left -= r;
                    }
                } catch (IOException e) {
                    // the client gave up sending: keep what came
                }
                request.body = body.toByteArray();
                request.bodyComplete = left == 0;
            }
            Response response = handle(request);
            // The reason phrase after the status is always X, whatever the code, where a standard
            // HTTP server sends the phrase for the code, such as OK for 200.
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status).append(" X\r\n");
            for (Map.Entry<String, String> h : response.headers.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            // Each connection carries one request and is closed after its reply, so the persistent
            // connections that HTTP/1.1 uses by default are not kept.
            head.append("Content-Length: ").append(response.body.length).append("\r\nConnection: close\r\n\r\n");
            OutputStream out = s.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(request.method)) {
                out.write(response.body);
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            // connection dropped by the client
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
