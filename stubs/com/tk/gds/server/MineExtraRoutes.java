// Stand-in server routes for the my tab's fans, VIP centre, invite posters and materials feed: the
// signed-in user's team (first and second level fans, the referrer), the VIP levels with the upgrade
// tasks, the banner list by category, the hot goods and material posts with their share counts.
package com.tk.gds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cdn.FileHost;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Set;

final class MineExtraRoutes {
    static void register(AppServer server) {
        server.userRoute("User.getMyTeamInfo", (user, params) -> team(server, user, "team_num", "team_num1", "team_num2"));
        server.userRoute("User.getTeamList", (user, params) -> team(server, user, "referrer_num", "team1_num", "team2_num"));
        server.route("UserGroup.getGroupList", params -> {
            JsonObject data = new JsonObject();
            data.add("list", server.table("user_groups"));
            data.add("task_list", server.store.get("upgrade_tasks"));
            return AppServer.ok(data);
        });
        server.route("Banner.getBannerList", params -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.table("banners")) {
                if (!e.getAsJsonObject().get("cat_id").getAsString().equals(params.get("cat_id"))) continue;
                // The image is a file of the file host (stubs/cdn/files).
                JsonObject banner = e.getAsJsonObject().deepCopy();
                try {
                    banner.addProperty("img", FileHost.start() + banner.get("img").getAsString());
                } catch (IOException ex) {
                    throw new UncheckedIOException(ex);
                }
                list.add(banner);
            }
            return AppServer.ok(HomeRoutes.listOf(list));
        });
        server.route("BbsArticle.getGoodsList", params -> AppServer.ok(HomeRoutes.listOf(server.table("bbs_goods"))));
        server.route("BbsArticle.getArticleList", params -> AppServer.ok(server.table("bbs_articles")));
        server.route("BbsArticle.updateShareNum", params -> {
            JsonObject article = server.find("bbs_articles", "id", params.get("id"));
            if (article == null) return AppServer.fail(1, "素材不存在");
            article.addProperty("share_num", String.valueOf(article.get("share_num").getAsInt() + 1));
            return AppServer.ok(article);
        });
    }

    /** The user's referrer, both levels of fans (teamlist1, teamlist2) and their counts under the given names. */
    private static JsonObject team(AppServer server, JsonObject user, String allKey, String level1Key, String level2Key) {
        JsonArray level1 = fans(server, uids(user));
        JsonArray level2 = fans(server, uids(level1));
        JsonObject data = referrer(server, user);
        data.addProperty(allKey, String.valueOf(level1.size() + level2.size()));
        data.addProperty(level1Key, String.valueOf(level1.size()));
        data.addProperty(level2Key, String.valueOf(level2.size()));
        data.add("teamlist1", level1);
        data.add("teamlist2", level2);
        return AppServer.ok(data);
    }

    private static Set<String> uids(JsonElement rows) {
        Set<String> uids = new HashSet<>();
        if (rows.isJsonObject()) {
            uids.add(rows.getAsJsonObject().get("uid").getAsString());
        } else {
            for (JsonElement e : rows.getAsJsonArray()) uids.add(e.getAsJsonObject().get("uid").getAsString());
        }
        return uids;
    }

    /** The members referred by any of these users, each with the count of members they referred. */
    private static JsonArray fans(AppServer server, Set<String> referrers) {
        JsonArray fans = new JsonArray();
        for (JsonElement e : server.table("team_members")) {
            JsonObject member = e.getAsJsonObject();
            if (!referrers.contains(member.get("referrer_uid").getAsString())) continue;
            JsonObject fan = member.deepCopy();
            fan.addProperty("referrer_num", String.valueOf(fans(server, uids(member)).size()));
            fans.add(fan);
        }
        return fans;
    }

    private static JsonObject referrer(AppServer server, JsonObject user) {
        JsonObject data = new JsonObject();
        JsonElement referrerUid = user.get("referrer_uid");
        JsonObject referrer = referrerUid == null ? null : server.find("team_members", "uid", referrerUid.getAsString());
        data.addProperty("referrer_name", referrer == null ? "" : referrer.get("name").getAsString());
        data.addProperty("referrer_phone", referrer == null ? "" : referrer.get("phone").getAsString());
        data.addProperty("referrer_avatar", referrer == null ? "" : referrer.get("avatar").getAsString());
        return data;
    }
}
