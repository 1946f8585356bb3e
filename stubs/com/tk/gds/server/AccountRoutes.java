// Stand-in server routes for accounts (c=UserAccount, Sms, OneClick, Huawei): the register status, SMS codes,
// register, password login and reset, and the third-party logins (check, bind by phone, one-click, Huawei token).
package com.tk.gds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(AppServer server) {
        WeChatServer.start(server);
        server.route("UserAccount.isTestRegister", params -> {
            JsonObject settings = server.store.getAsJsonObject("settings");
            if (settings.has("maintenance_msg")) return AppServer.fail(1, settings.get("maintenance_msg").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("is_test_register", settings.get("is_test_register").getAsString());
            return AppServer.ok(data);
        });
        server.route("UserAccount.login", params -> {
            JsonObject user = server.find("users", "phone", params.get("account"));
            if (user == null) return AppServer.fail(105, "用户不存在");
            if (!user.has("password") || !user.get("password").getAsString().equals(params.get("pwd"))) {
                return AppServer.fail(1, "密码错误");
            }
            return AppServer.ok(profile(user));
        });
        server.route("Sms.sendUserRegister", params -> {
            if (server.find("users", "phone", params.get("phone")) != null) return AppServer.fail(1, "该手机号已注册");
            return sendCode(server, params.get("phone"), "register");
        });
        server.route("Sms.sendUserFindpwd", params -> {
            if (server.find("users", "phone", params.get("phone")) == null) return AppServer.fail(105, "用户不存在");
            return sendCode(server, params.get("phone"), "findpwd");
        });
        AppServer.Route register = params -> {
            String phone = params.get("phone");
            if (params.getOrDefault("pwd", "").length() < 6) return AppServer.fail(1, "密码至少6位");
            if (!takeCode(server, phone, "register", params.get("code"))) return AppServer.fail(1, "验证码错误");
            if (server.find("users", "phone", phone) != null) return AppServer.fail(1, "该手机号已注册");
            JsonObject user = newUser(server, phone, params.get("auth_code"));
            user.addProperty("password", params.get("pwd"));
            return AppServer.ok(profile(user));
        };
        server.route("UserAccount.register", register);
        server.route("UserAccount.testRegister", register);
        server.route("UserAccount.findPwdByPhone", params -> {
            JsonObject user = server.find("users", "phone", params.get("phone"));
            if (user == null) return AppServer.fail(105, "用户不存在");
            if (params.getOrDefault("pwd", "").length() < 6) return AppServer.fail(1, "密码至少6位");
            if (!takeCode(server, params.get("phone"), "findpwd", params.get("code"))) return AppServer.fail(1, "验证码错误");
            user.addProperty("password", params.get("pwd"));
            return AppServer.ok(null);
        });
        server.route("UserAccount.checkRegisterOauth", params -> {
            JsonObject user = byOpenid(server, params.get("openid"));
            return user == null ? AppServer.fail(1, "未注册") : AppServer.ok(profile(user));
        });
        server.route("UserAccount.loginOauth", params -> {
            String phone = params.get("phone");
            if (phone == null || phone.isEmpty()) return AppServer.fail(1, "请绑定手机号");
            JsonObject user = server.find("users", "phone", phone);
            if (user == null) {
                user = newUser(server, phone, null);
                // Without a nickname from the third party, the new account keeps its masked phone number.
                if (!params.getOrDefault("nickname", "").isEmpty()) user.addProperty("nickname", params.get("nickname"));
                user.addProperty("avatar", params.getOrDefault("avatar", ""));
            }
            String openid = params.get("openid");
            if (openid != null && !openid.isEmpty() && byOpenid(server, openid) == null) {
                if (!user.has("openids")) user.add("openids", new JsonArray());
                user.getAsJsonArray("openids").add(openid);
            }
            return AppServer.ok(profile(user));
        });
        // NetEase's check behind one-click login: the access code that the quick-login SDK issued for this
        // device carries its number (URL-safe Base64), which the check gives back with the token it came with.
        server.route("OneClick.oneClickLogin", params -> {
            String phone;
            try {
                phone = new String(Base64.getUrlDecoder().decode(params.getOrDefault("accessToken", "")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                phone = "";
            }
            // Only the token's presence is checked here, and the number is read from the access
            // code itself, so no NetEase server is asked. NetEase's real check sends the token and
            // access code to its own server, which validates them and returns the number.
            if (params.getOrDefault("token", "").isEmpty() || !phone.matches("1\\d{10}")) return AppServer.fail(1, "一键登录校验失败");
            JsonObject data = new JsonObject();
            data.addProperty("phone", phone);
            return AppServer.ok(data);
        });
        // Huawei ID: the authorization code that the HMS sign-in issued is exchanged for tokens.
        server.route("Huawei.getToken", params -> {
            JsonObject grant = take(server, "huawei_codes", "code", params.get("authorization_code"));
            JsonObject reply = new JsonObject();
            if (grant == null) {
                reply.addProperty("errcode", 1101);
                reply.addProperty("error", "invalid authorization code");
                return reply;
            }
            reply.addProperty("access_token", "hw-at-" + token());
            reply.addProperty("expires_in", 3600);
            reply.addProperty("union_id", grant.get("union_id").getAsString());
            return reply;
        });
    }

    /** The user's row as the app gets it: everything but the password and the bound openids. */
    static JsonObject profile(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("openids");
        return data;
    }

    private static JsonObject byOpenid(AppServer server, String openid) {
        if (openid == null || openid.isEmpty()) return null;
        for (JsonElement e : server.table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has("openids") && user.getAsJsonArray("openids").contains(new com.google.gson.JsonPrimitive(openid))) return user;
        }
        return null;
    }

    private static JsonObject newUser(AppServer server, String phone, String inviteCode) {
        int uid = 1001;
        for (JsonElement e : server.table("users")) uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsInt() + 1);
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(uid));
        user.addProperty("phone", phone);
        user.addProperty("token", "tok-" + token());
        JsonObject group = server.find("user_groups", "id", "1");
        user.addProperty("group_id", group.get("id").getAsString());
        user.addProperty("group_name", group.get("title").getAsString());
        user.addProperty("exp_full", group.get("exp").getAsString());
        user.addProperty("commission_rate", group.get("fee_self_buy").getAsString());
        user.addProperty("nickname", phone.substring(0, Math.min(3, phone.length())) + "****");
        user.addProperty("auth_code", "A" + uid);
        JsonObject referrer = inviteCode == null ? null : server.find("users", "auth_code", inviteCode);
        user.addProperty("referrer_phone", referrer == null ? "" : referrer.get("phone").getAsString());
        for (String zero : new String[]{"point", "exp", "balance", "is_bind_tb", "is_bind_pdd", "is_bind_up"}) user.addProperty(zero, "0");
        user.addProperty("is_notice", "1");
        server.table("users").add(user);
        return user;
    }

    /** "Texts" a fresh code to the phone: it lands in the sms_outbox table, where the phone's owner reads it. */
    private static JsonObject sendCode(AppServer server, String phone, String purpose) {
        if (phone == null || !phone.matches("1\\d{10}")) return AppServer.fail(1, "手机号格式不正确");
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("purpose", purpose);
        sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        server.table("sms_outbox").add(sms);
        return AppServer.ok(null);
    }

    /** True when the code is the last one sent to the phone for this purpose; a code works once. */
    private static boolean takeCode(AppServer server, String phone, String purpose, String code) {
        JsonArray outbox = server.table("sms_outbox");
        for (int i = outbox.size() - 1; i >= 0; i--) {
            JsonObject sms = outbox.get(i).getAsJsonObject();
            if (sms.get("phone").getAsString().equals(phone) && sms.get("purpose").getAsString().equals(purpose)) {
                if (!sms.get("code").getAsString().equals(code)) return false;
                outbox.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Removes and returns the row whose field has this value (a one-time grant), or null. */
    static JsonObject take(AppServer server, String table, String field, String value) {
        JsonObject row = server.find(table, field, value);
        if (row != null) server.table(table).remove(row);
        return row;
    }

    static String token() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}
