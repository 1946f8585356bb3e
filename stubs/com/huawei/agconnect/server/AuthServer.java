// Stand-in for the AGConnect Auth server, on 127.0.0.1 (reached as the config's agcgw/url): users, codes and
// tokens kept in memory. POST /agc/auth/v1/{verify-code, register, sign-in, provider-sign-in, refresh-token,
// delete-user, reset-password} with a JSON body and the app's client token as "Authorization: Bearer";
// replies {"ret":{"code":0|error,"msg":...}, ...}. Sent codes are not mailed: lastCode(account) reads them.
// The one AGConnect gateway: it also serves the Cloud Functions gateway stand-in (functions()), under the same
// client token, for the users and access tokens kept here.
package com.huawei.agconnect.server;

import android.content.Context;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.core.service.auth.LocalCredentialsProvider;
import com.huawei.agconnect.function.server.FunctionGateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AuthServer extends LocalHttpServer {
    public static final int VERIFY_CODE_ERROR = 203818048;
    public static final int ACCOUNT_EXISTS = 203818084;
    public static final int PASSWORD_ERROR = 203818081;
    public static final int USER_NOT_FOUND = 203818064;
    public static final int TOKEN_INVALID = 203818036;
    private static AuthServer instance;

    private final String clientToken;
    private final FunctionGateway functions;
    private final SecureRandom random = new SecureRandom();
    /**
     * Accounts live only in these in-memory maps, so every user, code and token is gone when the
     * process ends; the real AGConnect Auth service keeps accounts on its servers across app runs.
     */
    private final Map<String, User> users = new HashMap<>();          // account (email or +cc-phone) or aaid
    private final Map<String, String> codes = new HashMap<>();        // action:account -> code
    private final Map<String, User> accessTokens = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();

    private static class User {
        String uid = UUID.randomUUID().toString().replace("-", "");
        String account;
        String password;
        int provider;
    }

    private AuthServer(String clientToken, String cpId, String productId) throws IOException {
        this.clientToken = clientToken;
        functions = new FunctionGateway(this, cpId, productId);
    }

    /** The one server of this process; the config's agcgw/url is pointed at it (again on each call). */
    public static synchronized AuthServer start(Context context) throws IOException {
        if (instance == null) {
            AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
            instance = new AuthServer(LocalCredentialsProvider.clientToken(config.getString("client/client_id"),
                    config.getString("client/client_secret")), config.getString("client/cp_id"),
                    config.getString("client/product_id"));
        }
        System.setProperty("agconnect.agcgw/url", instance.baseUrl());
        return instance;
    }

    /** The last code sent to the account for the action (what the user would read in the mail or SMS). */
    public synchronized String lastCode(int action, String account) {
        return codes.get(action + ":" + account);
    }

    /** The Cloud Functions gateway on this server (the functions are registered on it). */
    public FunctionGateway functions() {
        return functions;
    }

    /** The uid of the user the access token was issued to, or null. */
    public synchronized String uid(String accessToken) {
        User user = accessTokens.get(accessToken);
        return user == null ? null : user.uid;
    }

    @Override
    protected Response handle(Request request) {
        if (!("Bearer " + clientToken).equals(request.header("Authorization"))) {
            return new Response(401, "not authenticated");
        }
        // Not under this server's lock: a function may take its time.
        return request.path.startsWith(FunctionGateway.PREFIX) ? functions.handle(request) : auth(request);
    }

    private synchronized Response auth(Request request) {
        try {
            JSONObject in = new JSONObject(new String(request.body, StandardCharsets.UTF_8));
            switch (request.path.substring(request.path.lastIndexOf('/') + 1)) {
                case "verify-code":
                    return verifyCode(in);
                case "register":
                    return register(in);
                case "sign-in":
                    return signIn(in);
                case "provider-sign-in":
                    return providerSignIn(in);
                case "refresh-token":
                    return refresh(in);
                case "delete-user":
                    return deleteUser(in);
                case "reset-password":
                    return resetPassword(in);
                default:
                    return new Response(404, "");
            }
        } catch (JSONException e) {
            return new Response(400, e.getMessage());
        }
    }

    private static String account(JSONObject in) {
        String email = in.optString("email", "");
        return email.isEmpty() ? in.optString("phone", "") : email;
    }

    private Response verifyCode(JSONObject in) throws JSONException {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(in.optInt("action") + ":" + account(in), code);
        int interval = in.optInt("sendInterval", 30);
        // The reply states a validity period of 600 seconds, but checkCode never looks at time. A
        // code stays good until it is used or a newer code for the same action and account
        // replaces it. The real service rejects a code once its validity period has passed.
        return ok().put("shortestInterval", String.valueOf(interval > 0 ? interval : 30))
                .put("validityPeriod", "600").toResponse();
    }

    /** The code is used up when it matches. */
    private boolean checkCode(int action, String account, String code) {
        String key = action + ":" + account;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private Response register(JSONObject in) throws JSONException {
        String account = account(in);
        if (users.containsKey(account)) {
            return error(ACCOUNT_EXISTS, "account already registered");
        }
        if (!checkCode(1001, account, in.optString("verifyCode", null))) {
            return error(VERIFY_CODE_ERROR, "verify code error");
        }
        User user = new User();
        user.account = account;
        user.password = in.optString("password", null);
        user.provider = in.has("email") ? 12 : 11;
        users.put(account, user);
        return session(user);
    }

    private Response signIn(JSONObject in) throws JSONException {
        String account = account(in);
        User user = users.get(account);
        String password = in.optString("password", null);
        if (password != null) {
            if (user == null) {
                return error(USER_NOT_FOUND, "user not found");
            }
            return password.equals(user.password) ? session(user) : error(PASSWORD_ERROR, "password error");
        }
        if (!checkCode(1001, account, in.optString("verifyCode", null))) {
            return error(VERIFY_CODE_ERROR, "verify code error");
        }
        if (user == null) {
            if (in.optInt("autoCreateUser") != 1) {
                return error(USER_NOT_FOUND, "user not found");
            }
            user = new User();
            user.account = account;
            user.provider = in.optInt("provider");
            users.put(account, user);
        }
        return session(user);
    }

    private Response providerSignIn(JSONObject in) throws JSONException {
        String key = "aaid:" + in.optString("token");
        User user = users.get(key);
        if (user == null) {
            user = new User();
            user.account = key;
            users.put(key, user);
        }
        String access = issue(user);
        return ok().put("uid", user.uid).put("accessToken", access).put("refreshToken", refreshFor(user)).toResponse();
    }

    private Response refresh(JSONObject in) throws JSONException {
        User user = refreshTokens.get(in.optString("refreshToken"));
        if (user == null) {
            return error(TOKEN_INVALID, "refresh token invalid");
        }
        accessTokens.remove(in.optString("accessToken"));
        return ok().put("accessToken", issue(user)).toResponse();
    }

    private Response deleteUser(JSONObject in) throws JSONException {
        User user = accessTokens.get(in.optString("accessToken"));
        if (user == null) {
            return error(TOKEN_INVALID, "access token invalid");
        }
        users.remove(user.account);
        accessTokens.values().removeIf(u -> u == user);
        refreshTokens.values().removeIf(u -> u == user);
        return ok().toResponse();
    }

    private Response resetPassword(JSONObject in) throws JSONException {
        String account = in.optString("account");
        User user = users.get(account);
        if (user == null) {
            return error(USER_NOT_FOUND, "user not found");
        }
        if (!checkCode(1002, account, in.optString("verifyCode", null))) {
            return error(VERIFY_CODE_ERROR, "verify code error");
        }
        user.password = in.optString("newPassword");
        return ok().toResponse();
    }

    private String issue(User user) {
        // Access tokens issued here never lapse on their own. One stays valid until a refresh
        // request names it as its accessToken, or until its user is deleted. The real service's
        // access tokens expire and have to be refreshed.
        String token = "at-" + UUID.randomUUID();
        accessTokens.put(token, user);
        return token;
    }

    private String refreshFor(User user) {
        String token = "rt-" + UUID.randomUUID();
        refreshTokens.put(token, user);
        return token;
    }

    private Response session(User user) throws JSONException {
        JSONObject info = new JSONObject().put("uid", user.uid).put("passwordSetted", user.password == null ? 0 : 1)
                .put(user.account.contains("@") ? "email" : "phone", user.account);
        return ok().put("userInfo", info).put("accessToken", issue(user)).put("refreshToken", refreshFor(user))
                .put("providers", new JSONArray().put(user.provider)).toResponse();
    }

    private static Reply ok() throws JSONException {
        return new Reply(0, "ok");
    }

    private static Response error(int code, String msg) throws JSONException {
        return new Reply(code, msg).toResponse();
    }

    private static class Reply extends JSONObject {
        Reply(int code, String msg) throws JSONException {
            put("ret", new JSONObject().put("code", code).put("msg", msg));
        }

        @Override
        public Reply put(String name, Object value) throws JSONException {
            super.put(name, value);
            return this;
        }

        Response toResponse() {
            return new Response(200, toString());
        }
    }
}
