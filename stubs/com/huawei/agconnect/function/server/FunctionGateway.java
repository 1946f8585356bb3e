// Stand-in for the AGConnect Cloud Functions gateway, a server that can't be had: runs the function named in the
// path on the request body. It is served by the Auth stand-in's server (AuthServer), the one AGConnect gateway that
// the config's "agcgw/url" names, which checks the client token; an "accessToken" must be one that the Auth stand-in
// issued, and tells the function its user. The functions are registered by whoever calls them (example, tests).
package com.huawei.agconnect.function.server;

import com.huawei.agconnect.server.AuthServer;
import com.huawei.agconnect.server.LocalHttpServer.Request;
import com.huawei.agconnect.server.LocalHttpServer.Response;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FunctionGateway {
    public static final String PREFIX = "/agc/apigw/wisefunction/functions/";

    /** A cloud function: the request body (and the caller's uid, null when anonymous) in, the reply body out. */
    public interface Function {
        String run(String body, String uid) throws Exception;
    }

    private final AuthServer auth;
    private final String projectPath;
    private final Map<String, Function> functions = new ConcurrentHashMap<>();

    /** The gateway for the project (cpId, productId), whose callers are the users of auth. */
    public FunctionGateway(AuthServer auth, String cpId, String productId) {
        this.auth = auth;
        projectPath = PREFIX + cpId + "/" + productId + "/";
    }

    public void register(String name, Function function) {
        functions.put(name, function);
    }

    /** A request under PREFIX whose client token the server has accepted. */
    public Response handle(Request request) {
        String path = request.path;
        String accessToken = request.header("accessToken");
        String uid = accessToken == null ? null : auth.uid(accessToken);
        Function function = path.startsWith(projectPath) ? functions.get(path.substring(projectPath.length())) : null;
        if (!"POST".equals(request.method) || function == null) {
            return reply(404, "no function at " + path);
        } else if (accessToken != null && uid == null) {
            return reply(403, "access token rejected");
        }
        try {
            return reply(200, function.run(new String(request.body, StandardCharsets.UTF_8), uid));
        } catch (Exception e) {
            return reply(500, "function failed: " + e.getMessage());
        }
    }

    private static Response reply(int status, String text) {
        return new Response(status, text).header("Content-Type", "application/json; charset=UTF-8");
    }
}
