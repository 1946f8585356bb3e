// Stand-in server routes for the messages tab: the user's messages (a preview of each category and a whole
// category), the system notices page by page, and the user's commission records of one type.
package com.tk.gds.server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class MessageRoutes {
    private static final int PREVIEW = 3;
    private static final int PAGE_SIZE = 10;

    static void register(AppServer server) {
        server.userRoute("UserMessage.getUserMessageListDefault", (user, p) -> {
            JsonObject data = new JsonObject();
            data.add("list1", SearchRoutes.page(rows(server, "user_messages", user, "category", "1"), 1, PREVIEW));
            data.add("list2", SearchRoutes.page(rows(server, "user_messages", user, "category", "2"), 1, PREVIEW));
            return AppServer.ok(data);
        });
        server.userRoute("UserMessage.getUserMessageList", (user, p) ->
                AppServer.ok(SearchRoutes.page(rows(server, "user_messages", user, "category", p.get("category")), 1, Integer.MAX_VALUE)));
        server.userRoute("UserBalanceRecord.getBalanceRecord2", (user, p) ->
                AppServer.ok(SearchRoutes.page(rows(server, "commission_records", user, "type", p.get("type")), 1, Integer.MAX_VALUE)));
        server.route("Message.online", p -> {
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            List<JsonObject> all = SearchRoutes.filter(server.table("notices"), notice -> true);
            return AppServer.ok(HomeRoutes.listOf(SearchRoutes.page(all, page, PAGE_SIZE)));
        });
    }

    /** The user's rows of a table whose field has the value, newest first. */
    private static List<JsonObject> rows(AppServer server, String table, JsonObject user, String field, String value) {
        List<JsonObject> rows = SearchRoutes.filter(server.table(table),
                row -> row.get("uid").equals(user.get("uid")) && row.get(field).getAsString().equals(value));
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("create_time").getAsString()).reversed());
        return rows;
    }
}
