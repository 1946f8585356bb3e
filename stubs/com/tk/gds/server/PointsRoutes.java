// Stand-in server routes for points: the daily sign-in (each user's streak, last sign date and
// points kept in the users table), the points record, and the exchange of points for red packets.
package com.tk.gds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

/**
 * Registers handlers on the given server that read and change user rows held as JSON, with points
 * and counts stored as strings. Signing in takes the next streak day, reads that day's reward at
 * the matching index of the stored sign_rules array, and passes it to addPoints, which updates the
 * user's total and appends a point_records row that getRecord pages through newest first. An
 * exchange checks the rule and the balance, deducts the cost through addPoints, then adds a
 * redpacket row ending thirty days later.
 */
final class PointsRoutes {
    private static final int WEEK = 7;

    static void register(AppServer server) {
        server.userRoute("UserSign.getSignInfos", (u, p) -> {
            JsonObject data = new JsonObject();
            data.addProperty("point_all", str(u, "point"));
            data.addProperty("continuous_day", String.valueOf(streak(u)));
            data.addProperty("is_sign", signedToday(u) ? "Y" : "N");
            data.add("sign_rules", server.store.get("sign_rules"));
            JsonArray list = new JsonArray();
            for (JsonElement e : server.table("point_tasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                String action = str(task, "action");
                boolean done = "sign".equals(action) ? signedToday(u)
                        : u.has("done_tasks") && u.getAsJsonArray("done_tasks").contains(new JsonPrimitive(action));
                task.addProperty("is_complete", done ? "Y" : "N");
                list.add(task);
            }
            data.add("list", list);
            return AppServer.ok(data);
        });
        server.userRoute("UserSign.isSignToday", (u, p) -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_sign", signedToday(u) ? "Y" : "N");
            return AppServer.ok(data);
        });
        server.userRoute("UserSign.singin", (u, p) -> {
            if (signedToday(u)) return AppServer.fail(1, "今天已经签到过了");
            int day = streak(u) + 1;
            int reward = Integer.parseInt(server.store.getAsJsonArray("sign_rules").get(day - 1).getAsString());
            u.addProperty("sign_streak", day);
            u.addProperty("last_sign_date", LocalDate.now().toString());
            addPoints(server, u, "签到奖励", reward);
            return AppServer.ok(null);
        });
        server.userRoute("UserPointRecord.getRecord", (u, p) -> {
            // The newest first.
            List<JsonObject> mine = SearchRoutes.filter(server.table("point_records"), r -> str(u, "uid").equals(str(r, "uid")));
            Collections.reverse(mine);
            return AppServer.ok(HomeRoutes.listOf(SearchRoutes.page(mine, Integer.parseInt(p.getOrDefault("page", "1")), 10)));
        });
        server.route("PointRedpacket.getPointExchangeRedpacketRules", p -> AppServer.ok(HomeRoutes.listOf(server.table("redpacket_rules"))));
        server.userRoute("PointRedpacket.pointExchangeRedpacket", (u, p) -> {
            JsonObject rule = server.find("redpacket_rules", "rule_id", p.get("rule_id"));
            if (rule == null) return AppServer.fail(1, "兑换规则不存在");
            int cost = Integer.parseInt(str(rule, "point"));
            if (Integer.parseInt(str(u, "point")) < cost) return AppServer.fail(2, "积分不足");
            addPoints(server, u, "兑换红包", -cost);
            JsonObject redpacket = new JsonObject();
            redpacket.addProperty("uid", str(u, "uid"));
            redpacket.addProperty("id", "rp-" + System.nanoTime());
            redpacket.addProperty("money_hundred_unit", str(rule, "redpacket"));
            redpacket.addProperty("end_time", LocalDate.now().plusDays(30).toString());
            redpacket.addProperty("status", "0");
            redpacket.addProperty("point", String.valueOf(cost));
            server.table("redpackets").add(redpacket);
            return AppServer.ok(null);
        });
    }

    /** Days in the current streak: it goes on from yesterday or today, and a full week starts over. */
    private static int streak(JsonObject user) {
        if (!user.has("last_sign_date")) return 0;
        LocalDate last = LocalDate.parse(str(user, "last_sign_date"));
        int days = user.get("sign_streak").getAsInt();
        if (last.equals(LocalDate.now())) return days;
        return last.equals(LocalDate.now().minusDays(1)) && days < WEEK ? days : 0;
    }

    private static boolean signedToday(JsonObject user) {
        return user.has("last_sign_date") && LocalDate.now().toString().equals(str(user, "last_sign_date"));
    }

    private static void addPoints(AppServer server, JsonObject user, String action, int points) {
        user.addProperty("point", String.valueOf(Integer.parseInt(str(user, "point")) + points));
        JsonObject record = new JsonObject();
        record.addProperty("uid", str(user, "uid"));
        record.addProperty("action_zh", action);
        record.addProperty("action_symbol", points < 0 ? "-" : "+");
        record.addProperty("point", String.valueOf(Math.abs(points)));
        record.addProperty("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        server.table("point_records").add(record);
    }

    private static String str(JsonObject row, String field) {
        return row.get(field).getAsString();
    }
}
