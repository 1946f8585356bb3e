// Stand-in for the app's server (ApiUrls.websiteUrl): JDK HttpServer on 127.0.0.1 with an in-memory
// store seeded from stubs/data/*.json. Routes are keyed by the "c=Controller&a=action" part of the URL
// that the app builds; each area registers its routes in its own *Routes class.
package com.tk.gds.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppServer {
    /** The system property that ApiUrls reads for the server's base URL. */
    public static final String URL_PROPERTY = "gds.server";

    public interface Route {
        /** Returns the whole JSON reply (use ok/fail). */
        JsonObject handle(Map<String, String> params);
    }

    public interface UserRoute {
        /** Returns the whole JSON reply for the user that the request's token belongs to. */
        JsonObject handle(JsonObject user, Map<String, String> params);
    }

    private static AppServer instance;
    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final JsonObject store = new JsonObject();
    public final Gson gson = new Gson();

    private AppServer() throws IOException {
        loadSeed(new File(System.getProperty("gds.stub.data", "stubs/data")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        AccountRoutes.register(this);
        DetailRoutes.register(this);
        MineRoutes.register(this);
        HomeRoutes.register(this);
        ChannelRoutes.register(this);
        PointsRoutes.register(this);
        MineExtraRoutes.register(this);
        MessageRoutes.register(this);
        SearchRoutes.register(this);
    }

    /** Starts the one process-wide server (once) and points the app at it. */
    public static synchronized AppServer start() {
        if (instance == null) {
            try {
                instance = new AppServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(URL_PROPERTY, instance.baseUrl());
        return instance;
    }

    /**
     * Under a first path segment, so that the app's "base + /c=X&a=Y" (a double slash) stays a
     * path: a URL whose path starts with "//" is read as an authority by the JDK server.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    public void route(String controllerAndAction, Route route) {
        routes.put(controllerAndAction, route);
    }

    /** A route for the signed-in user only: the token must belong to a user. */
    public void userRoute(String controllerAndAction, UserRoute route) {
        userRoute(controllerAndAction, 105, "登录信息已过期", route);
    }

    /** As userRoute, but a token of no user gets this code and message. */
    public void userRoute(String controllerAndAction, int code, String msg, UserRoute route) {
        route(controllerAndAction, params -> {
            JsonObject user = userByToken(params);
            return user == null ? fail(code, msg) : route.handle(user, params);
        });
    }

    private void loadSeed(File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) return;
        for (File f : files) {
            JsonObject part = new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) store.add(e.getKey(), e.getValue());
        }
    }

    public synchronized JsonArray table(String name) {
        if (!store.has(name)) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals the value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && value.equals(row.get(field).getAsString())) return row;
        }
        return null;
    }

    /** The user that the request's token belongs to, or null. */
    public JsonObject userByToken(Map<String, String> params) {
        String token = params.get("token");
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data == null ? new JsonObject() : data);
        return reply;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", new JsonObject());
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String path = exchange.getRequestURI().getRawPath();
        parseForm(path.substring(path.lastIndexOf('/') + 1), params);
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Route route = routes.get(params.containsKey("c") ? params.get("c") + "." + params.get("a") : path.substring(path.lastIndexOf('/') + 1));
        byte[] body;
        int status = 200;
        if (route == null) {
            status = 404;
            body = "no such route".getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject reply;
            synchronized (this) {
                reply = route.handle(params);
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
