// Stand-in for the WeChat API (api.weixin.qq.com): JDK HttpServer on 127.0.0.1 serving the two OAuth calls the
// login makes, /sns/oauth2/access_token (code -> access token) and /sns/userinfo, over the WeChat accounts in the
// store (wechat_accounts in stubs/data/account.json). The app reaches it through the system property gds.wechat.api.
package com.tk.gds.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class WeChatServer {
    public static final String URL_PROPERTY = "gds.wechat.api";

    private WeChatServer() {
    }

    static void start(AppServer app) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/sns/", exchange -> serve(app, exchange));
            server.start();
            System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the WeChat app does after the user confirms a login: a one-time code for that account. */
    public static String issueCode(AppServer app, String openid) {
        JsonObject grant = new JsonObject();
        grant.addProperty("code", "wxc-" + AccountRoutes.token());
        grant.addProperty("openid", openid);
        synchronized (app) {
            app.table("wechat_codes").add(grant);
        }
        return grant.get("code").getAsString();
    }

    private static void serve(AppServer app, HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject reply;
        synchronized (app) {
            // Every /sns/ path but the access-token one is answered as userinfo here, while WeChat
            // serves its other calls, such as token refresh, at their own paths.
            reply = exchange.getRequestURI().getPath().equals("/sns/oauth2/access_token") ? accessToken(app, q) : userInfo(app, q);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Unlike WeChat, this reads neither appid nor secret and never expires a code or token, and
     * the reply lacks WeChat's refresh_token.
     */
    private static JsonObject accessToken(AppServer app, Map<String, String> q) {
        JsonObject grant = AccountRoutes.take(app, "wechat_codes", "code", q.get("code"));
        if (grant == null || !"authorization_code".equals(q.get("grant_type"))) return error(40029, "invalid code");
        JsonObject account = app.find("wechat_accounts", "openid", grant.get("openid").getAsString());
        String token = "wxat-" + AccountRoutes.token();
        account.addProperty("access_token", token);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token);
        reply.addProperty("expires_in", 7200);
        reply.addProperty("openid", account.get("openid").getAsString());
        reply.addProperty("scope", "snsapi_userinfo");
        reply.addProperty("unionid", account.get("unionid").getAsString());
        return reply;
    }

    private static JsonObject userInfo(AppServer app, Map<String, String> q) {
        JsonObject account = app.find("wechat_accounts", "openid", q.get("openid"));
        if (account == null || !account.has("access_token") || !account.get("access_token").getAsString().equals(q.get("access_token"))) {
            return error(40001, "invalid credential, access_token is invalid");
        }
        JsonObject reply = account.deepCopy();
        reply.remove("access_token");
        return reply;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", msg);
        return reply;
    }
}
