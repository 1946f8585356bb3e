// Stand-in server routes for the messages tab: the user's messages (a preview of each category and a whole
// category), the system notices page by page, and the user's commission records of one type.
package com.tk.gds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MessageRoutes {
    private static final int PREVIEW = 3;
    private static final int PAGE_SIZE = 10;

    static void register(AppServer server) {
        server.route("UserMessage.getUserMessageListDefault", p -> {
            JsonObject user = server.userByToken(p);
            if (user == null) return AppServer.fail(105, "登录信息已过期");
            JsonObject data = new JsonObject();
            data.add("list1", first(rows(server, "user_messages", user, "category", "1"), PREVIEW));
            data.add("list2", first(rows(server, "user_messages", user, "category", "2"), PREVIEW));
            return AppServer.ok(data);
        });
        server.route("UserMessage.getUserMessageList", p -> {
            JsonObject user = server.userByToken(p);
            if (user == null) return AppServer.fail(105, "登录信息已过期");
            return AppServer.ok(first(rows(server, "user_messages", user, "category", p.get("category")), Integer.MAX_VALUE));
        });
        server.route("UserBalanceRecord.getBalanceRecord2", p -> {
            JsonObject user = server.userByToken(p);
            if (user == null) return AppServer.fail(105, "登录信息已过期");
            return AppServer.ok(first(rows(server, "commission_records", user, "type", p.get("type")), Integer.MAX_VALUE));
        });
        server.route("Message.online", p -> {
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            JsonArray all = server.table("notices");
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) list.add(all.get(i));
            JsonObject data = new JsonObject();
            data.add("list", list);
            return AppServer.ok(data);
        });
    }

    /** The user's rows of a table whose field has the value, newest first. */
    private static List<JsonObject> rows(AppServer server, String table, JsonObject user, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").equals(user.get("uid")) && row.get(field).getAsString().equals(value)) rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("create_time").getAsString()).reversed());
        return rows;
    }

    private static JsonArray first(List<JsonObject> rows, int count) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(count, rows.size()); i++) list.add(rows.get(i));
        return list;
    }
}
