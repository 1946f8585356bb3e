// Stand-in server routes for the channel screens the home icons open: the JD and PDD category lists
// (their goods come from the JD router and PDD gateway stand-ins, with this file's goods added),
// the haodanku channel lists (9.9 / free shipping, rankings, brands), the zero-buy list, articles and
// whether today's red packet is taken.
// Lists filter the seeded goods by category, sort and page as asked.
package com.tk.gds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ChannelRoutes {
    static void register(AppServer server) {
        // The JD goods the channel shows are served by the JD router stand-in's goods query.
        for (JsonElement e : server.table("channel_jd_goods")) server.table("jd_goods").add(e);
        for (JsonElement e : server.table("channel_pdd_goods")) server.table("pdd_goods").add(e);
        server.route("JingdongCat.getTopCatList", p -> AppServer.ok(HomeRoutes.listOf(server.table("jd_cats"))));
        server.route("Pdd.getTopCatList", p -> AppServer.ok(HomeRoutes.listOf(server.table("pdd_cats"))));
        server.route("Haodanku.getSalesList", p -> {
            JsonArray page = page(where(server, "sales_goods", "type", p.get("type")), p, "min_id", "back", 10);
            return AppServer.ok(page);
        });
        server.route("Haodanku.getGoodsList", p -> {
            List<JsonObject> rows = where(server, "sales_goods", "type", null);
            SearchRoutes.sort(rows, p.getOrDefault("sort", "itemsale"), true);
            return AppServer.ok(page(rows, p, "min_id", "back", 20));
        });
        // The ranking: the category's goods by sales, best first.
        server.route("Tbk.getTopList", p -> topGoods(server, p, "volume", 10));
        server.route("Haodanku.getBrandList", p -> {
            JsonArray brands = new JsonArray();
            for (JsonObject b : where(server, "brands", "id", null)) {
                JsonObject brand = b.deepCopy();
                JsonArray items = new JsonArray();
                for (JsonObject g : where(server, "brand_goods", "brand_id", b.get("id").getAsString())) {
                    if (items.size() < 3) items.add(g);
                }
                brand.add("item", items);
                brands.add(brand);
            }
            return AppServer.ok(brands);
        });
        server.route("Haodanku.getBrandMsg", p -> {
            JsonObject b = server.find("brands", "id", p.get("id"));
            if (b == null) return AppServer.fail(1, "品牌不存在");
            JsonObject brand = b.deepCopy();
            JsonArray items = new JsonArray();
            for (JsonObject g : where(server, "brand_goods", "brand_id", p.get("id"))) items.add(g);
            brand.add("item", items);
            return AppServer.ok(brand);
        });
        server.route("Article.getArticleMsg", p -> {
            // Without an id: the about-us article.
            JsonObject article = p.containsKey("article_id") ? server.find("articles", "article_id", p.get("article_id"))
                    : server.find("articles", "is_about", "1");
            if (article == null) return AppServer.fail(1, "文章不存在");
            article.addProperty("clicknum", article.get("clicknum").getAsInt() + 1);
            return AppServer.ok(article);
        });
        server.route("Haodanku.getDouHuoCat", p -> AppServer.ok(HomeRoutes.listOf(server.table("douhuo_cats"))));
        server.route("Haodanku.getDouHuoItemList", p -> {
            // Category "0" is all of them; the most sold first.
            String cat = "0".equals(p.get("cat_id")) ? null : p.get("cat_id");
            List<JsonObject> rows = where(server, "douhuo_goods", "cat_id", cat);
            SearchRoutes.sort(rows, "itemsale", true);
            return AppServer.ok(page(rows, p, "min_id", "back", 10));
        });
        // Recommended: the category's goods that earn the most commission first.
        server.route("Tbk.getTbkList_new", p -> topGoods(server, p, "commission", 20));
        server.route("Tbk.get99List", p -> {
            // 9.9: the goods that cost at most 9.9 after the coupon, cheapest first.
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : where(server, "top_goods", "cat_id", null)) {
                double pay = g.get("zk_final_price").getAsDouble() - g.get("coupon_amount").getAsDouble();
                if (pay <= 9.9) rows.add(g);
            }
            rows.sort(Comparator.comparingDouble(g -> g.get("zk_final_price").getAsDouble() - g.get("coupon_amount").getAsDouble()));
            return AppServer.ok(page(rows, p, "page", "page_size", 10));
        });
        server.route("TaobaoCat.getSubListByParent", p -> {
            JsonArray subs = new JsonArray();
            for (JsonObject c : where(server, "sub_cats", "pid", p.get("pid"))) subs.add(c);
            return AppServer.ok(subs);
        });
        server.userRoute("UserBalanceRecord.isReceiveBonus", (user, p) -> {
            JsonObject data = new JsonObject();
            boolean taken = user.has("bonus_date") && java.time.LocalDate.now().toString().equals(user.get("bonus_date").getAsString());
            data.addProperty("is_receive", taken ? "1" : "0");
            return AppServer.ok(data);
        });
        server.route("Tbk.getFreeGoodsList", p -> {
            // Zero-buy: the subsidy covers what is left to pay after the coupon.
            JsonArray free = new JsonArray();
            for (JsonObject g : where(server, "subsidy_goods", "goods_id", null)) {
                double pay = g.get("zk_final_price").getAsDouble() - g.get("coupon_amount").getAsDouble();
                if (g.get("subsidy_amount").getAsDouble() >= pay) free.add(g);
            }
            return AppServer.ok(HomeRoutes.listOf(free));
        });
    }

    /** A page of the category's Taobao goods, the highest in the field first. */
    private static JsonObject topGoods(AppServer server, Map<String, String> p, String field, int pageSize) {
        List<JsonObject> rows = where(server, "top_goods", "cat_id", p.get("cat_id"));
        SearchRoutes.sort(rows, field, true);
        return AppServer.ok(page(rows, p, "page", "page_size", pageSize));
    }

    /** The rows whose field equals the value (all rows for a null or empty value). */
    private static List<JsonObject> where(AppServer server, String table, String field, String value) {
        return SearchRoutes.filter(server.table(table), row -> value == null || value.isEmpty() || value.equals(row.get(field).getAsString()));
    }

    /** Page (from 1) of the rows. */
    private static JsonArray page(List<JsonObject> rows, Map<String, String> p, String pageKey, String sizeKey, int defaultSize) {
        return SearchRoutes.page(rows, SearchRoutes.intParam(p, pageKey, 1), SearchRoutes.intParam(p, sizeKey, defaultSize));
    }
}
