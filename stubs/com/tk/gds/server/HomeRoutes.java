// Stand-in server routes for the main screen and its home tab: hot searches, category tabs, the icon
// grid, the haodanku goods pages, the user message, binding a superior by invite code and the daily
// red packet (signed requests).
package com.tk.gds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class HomeRoutes {
    static void register(AppServer server) {
        server.route("Tbk.getHotSearch", params -> {
            JsonArray all = server.table("hot_search");
            int num = Math.min(all.size(), Integer.parseInt(params.getOrDefault("num", "8")));
            JsonArray list = new JsonArray();
            for (int i = 0; i < num; i++) list.add(all.get(i));
            return AppServer.ok(listOf(list));
        });
        server.route("TaobaoCat.getTopCatList", params -> AppServer.ok(listOf(server.table("top_cats"))));
        server.route("Diy.set", params -> {
            JsonObject data = new JsonObject();
            data.add("moduleList", server.table("diy_modules"));
            return AppServer.ok(data);
        });
        server.route("Haodanku.getItemList", params -> {
            String cat = params.getOrDefault("cat_id", "0");
            // The Haodanku API treats min_id as a cursor taken from the previous reply, but here
            // it is read as a page number, and the reply's min_id is simply that number plus one.
            int page = Integer.parseInt(params.getOrDefault("min_id", "1"));
            int size = Integer.parseInt(params.getOrDefault("back", "10"));
            List<JsonObject> matching = SearchRoutes.filter(server.table("goods"),
                    g -> cat.equals("0") || cat.isEmpty() || cat.equals(g.get("cat_id").getAsString()));
            JsonArray data = SearchRoutes.page(matching, page, size);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 1);
            reply.addProperty("msg", "");
            reply.addProperty("min_id", page + 1);
            reply.add("data", data);
            return reply;
        });
        server.userRoute("User.getUserMsg", (user, params) -> {
            JsonObject msg = user.deepCopy();
            msg.remove("password");
            JsonObject data = new JsonObject();
            data.add("user_msg", msg);
            return AppServer.ok(data);
        });
        server.userRoute("UserAccount.bindUserAuthCode", (user, params) -> {
            JsonObject superior = server.find("users", "auth_code", params.get("code"));
            if (superior == null || superior == user) return AppServer.fail(1, "邀请码无效");
            if ("1".equals(user.get("is_bind_up").getAsString())) return AppServer.fail(1, "已经绑定过上级了");
            user.addProperty("superior_uid", superior.get("uid").getAsString());
            user.addProperty("is_bind_up", "1");
            return AppServer.ok(null);
        });
        server.userRoute("UserAccount.notNoticeBind", (user, params) -> {
            user.addProperty("is_notice", "0");
            return AppServer.ok(null);
        });
        server.route("UserBalanceRecord.receiveBonus", params -> {
            JsonObject reply;
            JsonObject user = server.userByToken(params);
            String today = LocalDate.now().toString();
            if (!sign(params, settings(server, "client_secret")).equals(params.get("sign"))) {
                reply = AppServer.fail(2, "签名错误");
            } else if (user == null) {
                reply = AppServer.fail(105, "登录信息已过期");
            } else if (user.has("bonus_date") && today.equals(user.get("bonus_date").getAsString())) {
                reply = AppServer.fail(1, "今天的红包已经领过了");
            } else {
                String money = settings(server, "bonus_money");
                user.addProperty("balance", new BigDecimal(user.get("balance").getAsString()).add(new BigDecimal(money)).toString());
                user.addProperty("bonus_date", today);
                reply = AppServer.ok(null);
                reply.addProperty("money", money);
                return reply;
            }
            reply.addProperty("money", "0.00");
            return reply;
        });
    }

    private static String settings(AppServer server, String key) {
        return server.store.getAsJsonObject("home_settings").get(key).getAsString();
    }

    static JsonObject listOf(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** MD5 (upper case hex) of the secret, the sorted key/value pairs other than sign, and the secret. */
    private static String sign(Map<String, String> params, String secret) {
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().equals("c") && !e.getKey().equals("a")) text.append(e.getKey()).append(e.getValue());
        }
        text.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
