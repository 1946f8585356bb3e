// Stand-in server routes for the search: the haodanku keyword search of the Taobao goods (table
// "goods"), the PDD authority check, the PDD open API gateway (pdd.ddk.goods.search over
// "pdd_goods", signed as PddClient signs) and the super search of the advanced search form (over
// "tb_goods"). The PDD gateway and the super search host are pointed here through the settings
// gds.pdd.server and gds.vephp.
package com.tk.gds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

final class SearchRoutes {
    static void register(AppServer server) {
        String host = server.baseUrl().replaceFirst("^(https?://[^/]+)/.*$", "$1");
        System.setProperty("gds.pdd.server", host + "/api/router");
        System.setProperty("gds.vephp", host);
        server.route("Haodanku.supersearch", p -> haodanku(server, p));
        server.userRoute("Pdd.getBindAuthorityResule", (user, p) -> {
            String uid = user.get("uid").getAsString();
            JsonObject data = new JsonObject();
            boolean bound = server.find("pdd_auths", "uid", uid) != null;
            data.addProperty("bind", bound ? "1" : "0");
            if (!bound) data.addProperty("mobile_url", "https://mobile.yangkeduo.example/authorize?state=" + uid);
            return AppServer.ok(data);
        });
        server.route("router", p -> pddRouter(server, p));
        server.route("super", p -> superSearch(server, p));
    }

    static double num(JsonObject row, String field) {
        if (!row.has(field)) return 0;
        String text = row.get(field).getAsString();
        double scale = text.contains("万") ? 10000 : 1;
        try {
            return Double.parseDouble(text.replaceAll("[^0-9.]", "")) * scale;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsString() : "";
    }

    static List<JsonObject> filter(JsonArray table, Predicate<JsonObject> keep) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : table) if (keep.test(e.getAsJsonObject())) hits.add(e.getAsJsonObject());
        return hits;
    }

    static JsonArray page(List<JsonObject> hits, int index, int size) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (index - 1) * size); i < Math.min(hits.size(), index * size); i++) page.add(hits.get(i));
        return page;
    }

    static int intParam(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Sorts by a numeric field: code asc/desc pairs as the client names them, anything else keeps seed order. */
    static void sort(List<JsonObject> hits, String field, boolean descending) {
        Comparator<JsonObject> order = Comparator.comparingDouble(g -> num(g, field));
        hits.sort(descending ? order.reversed() : order);
    }

    /** Haodanku keyword search; min_id is the page to read, the reply's min_id (and "") the next one. */
    private static JsonObject haodanku(AppServer server, Map<String, String> p) {
        // The apikey that Haodanku's API requires on every call is not read here.
        String keyword = p.getOrDefault("keyword", "");
        List<JsonObject> hits = filter(server.table("goods"), g -> text(g, "itemtitle").contains(keyword));
        switch (p.getOrDefault("sort", "0")) {
            case "2": sort(hits, "itemsale", true); break;
            case "3": sort(hits, "itemsale", false); break;
            case "4": sort(hits, "itemendprice", false); break;
            case "5": sort(hits, "itemendprice", true); break;
            case "6": sort(hits, "tkrates", true); break;
            default: break;
        }
        int index = intParam(p, "min_id", 1);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", "SUCCESS");
        reply.addProperty("min_id", String.valueOf(index + 1));
        reply.addProperty("", String.valueOf(index + 1));
        reply.add("data", page(hits, index, intParam(p, "back", 20)));
        return reply;
    }

    private static JsonObject pddError(int code, String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("error_code", code);
        error.addProperty("error_msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("error_response", error);
        return reply;
    }

    /** MD5 (upper hex) of secret + sorted key/value pairs (sign left out) + secret. */
    private static String sign(String secret, Map<String, String> p) throws Exception {
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            // The app's ApiClient adds the user token after signing; it is not a PDD parameter.
            if (!e.getKey().equals("sign") && !e.getKey().equals("token")) text.append(e.getKey()).append(e.getValue());
        }
        text.append(secret);
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }

    private static JsonObject pddRouter(AppServer server, Map<String, String> p) {
        String secret = server.store.getAsJsonObject("home_settings").get("client_secret").getAsString();
        try {
            // The only check made is the signature; the real PDD gateway also validates client_id
            // and the timestamp.
            if (!sign(secret, p).equals(p.get("sign"))) return pddError(20004, "签名错误");
        } catch (Exception e) {
            return pddError(50000, e.toString());
        }
        // Only pdd.ddk.goods.search is served here, while the real gateway routes many other type
        // values.
        if (!"pdd.ddk.goods.search".equals(p.get("type"))) return pddError(10001, "不支持的接口");
        String keyword = p.getOrDefault("keyword", "");
        List<JsonObject> hits = filter(server.table("pdd_goods"), g -> text(g, "goods_name").contains(keyword)
                && (!p.containsKey("opt_id") || p.get("opt_id").equals(text(g, "opt_id")))
                && (!"true".equals(p.get("with_coupon")) || num(g, "coupon_discount") > 0));
        switch (p.getOrDefault("sort_type", "0")) {
            case "1": sort(hits, "promotion_rate", false); break;
            case "2": sort(hits, "promotion_rate", true); break;
            case "3": sort(hits, "min_group_price", false); break;
            case "4": sort(hits, "min_group_price", true); break;
            case "5": sort(hits, "sales_tip", false); break;
            case "6": sort(hits, "sales_tip", true); break;
            default: break;
        }
        JsonObject response = new JsonObject();
        response.add("goods_list", page(hits, intParam(p, "page", 1), intParam(p, "page_size", 20)));
        // The reply carries goods_list and total_count only, without the list_id and search_id
        // that the real pdd.ddk.goods.search response also returns.
        response.addProperty("total_count", hits.size());
        JsonObject reply = new JsonObject();
        reply.add("goods_search_response", response);
        return reply;
    }

    private static boolean inRange(double value, String low, String high) {
        try {
            if (low != null && !low.isEmpty() && value < Double.parseDouble(low)) return false;
            return high == null || high.isEmpty() || value <= Double.parseDouble(high);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** Super search: keyword (para), Tmall / brand only, price and commission-rate (%) ranges. */
    private static JsonObject superSearch(AppServer server, Map<String, String> p) {
        String keyword = p.getOrDefault("para", "");
        List<JsonObject> hits = filter(server.table("tb_goods"), g -> text(g, "title").contains(keyword)
                && (!"1".equals(p.get("is_tmall")) || "1".equals(text(g, "user_type")))
                && (!"1".equals(p.get("is_brand")) || !text(g, "brand_name").isEmpty())
                && inRange(num(g, "zk_final_price"), p.get("start_price"), p.get("end_price"))
                && inRange(num(g, "zk_final_price") == 0 ? 0 : num(g, "commission") * 100 / num(g, "zk_final_price"),
                        p.get("start_tk_rate"), p.get("end_tk_rate")));
        JsonArray data = new JsonArray();
        for (JsonElement e : page(hits, intParam(p, "page", 1), intParam(p, "pagesize", 20))) {
            JsonObject g = e.getAsJsonObject(), item = g.deepCopy();
            item.addProperty("is_tmall", "1".equals(text(g, "user_type")));
            data.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("error", "0");
        reply.addProperty("msg", "");
        reply.add("data", data);
        return reply;
    }
}
