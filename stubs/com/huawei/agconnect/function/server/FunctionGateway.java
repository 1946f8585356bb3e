// Stand-in for the AGConnect Cloud Functions gateway, a server that can't be had: a JDK HttpServer on
// 127.0.0.1 that runs the function named in the path on the request body. The functions are
// registered by whoever calls them (example, tests). Callers reach it through the services config
// ("agcgw/url"), never through the host that the SDK code names.
package com.huawei.agconnect.function.server;

import com.huawei.agconnect.core.service.auth.LocalCredentialsProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class FunctionGateway {
    private static final String PREFIX = "/agc/apigw/wisefunction/functions/";

    /** A cloud function: the request body (and the caller's uid, null when anonymous) in, the reply body out. */
    public interface Function {
        String run(String body, String uid) throws Exception;
    }

    private final HttpServer server;
    private final String projectPath;
    private final String bearer;
    private final Map<String, Function> functions = new ConcurrentHashMap<>();
    private final Map<String, String> users = new ConcurrentHashMap<>();

    /**
     * Starts a gateway on a free port for the project (cpId, productId), accepting the client token
     * made from clientId and clientSecret.
     */
    public FunctionGateway(String cpId, String productId, String clientId, String clientSecret) throws IOException {
        projectPath = PREFIX + cpId + "/" + productId + "/";
        bearer = "Bearer " + LocalCredentialsProvider.clientToken(clientId, clientSecret);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PREFIX, this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "function-gateway");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The value for the config's "agcgw/url". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void register(String name, Function function) {
        functions.put(name, function);
    }

    /** Signs a user in: the returned access token identifies uid to the functions. */
    public String signIn(String uid) {
        String token = UUID.randomUUID().toString();
        users.put(token, uid);
        return token;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String accessToken = exchange.getRequestHeaders().getFirst("accessToken");
        String body = read(exchange.getRequestBody());
        Function function = path.startsWith(projectPath) ? functions.get(path.substring(projectPath.length())) : null;
        if (!"POST".equals(exchange.getRequestMethod()) || function == null) {
            reply(exchange, 404, "no function at " + path);
        } else if (!bearer.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            reply(exchange, 401, "client token rejected");
        } else if (accessToken != null && !users.containsKey(accessToken)) {
            reply(exchange, 403, "access token rejected");
        } else {
            try {
                reply(exchange, 200, function.run(body, accessToken == null ? null : users.get(accessToken)));
            } catch (Exception e) {
                reply(exchange, 500, "function failed: " + e.getMessage());
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
