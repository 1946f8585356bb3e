// Stand-in server routes for the goods detail screens: the JD union router (goods query, promotion
// short links), the PDD goods detail, the Taobao goods message (also of the goods that the lists serve),
// collect / uncollect / is-collected for the three shops, and the Taobao account binding check.
package com.tk.gds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class DetailRoutes {
    static void register(AppServer server) {
        System.setProperty("jd.union.serverUrl", server.baseUrl() + "c=JdRouter&a=router");
        server.route("JdRouter.router", p -> {
            String method = String.valueOf(p.get("method"));
            JsonObject result;
            if (method.equals("jd.union.open.goods.query")) {
                result = goodsQuery(server, p);
            } else if (method.equals("jd.union.open.promotion.bysubunionid.get")) {
                result = promotionLink(server, p);
            } else {
                JsonObject error = new JsonObject();
                error.addProperty("code", "19");
                error.addProperty("zh_desc", "不存在的方法名");
                JsonObject reply = new JsonObject();
                reply.add("error_response", error);
                return reply;
            }
            JsonObject wrapped = new JsonObject();
            wrapped.addProperty("code", "0");
            wrapped.addProperty("result", result.toString());
            JsonObject reply = new JsonObject();
            reply.add(method.replace('.', '_') + "_response", wrapped);
            return reply;
        });
        server.route("Pdd.getGoodsDetail", p -> pddDetail(server, p));
        server.route("Tbk.getGoodsMsg", p -> {
            JsonObject goods = server.find("tb_goods", "num_iid", p.get("num_iid"));
            if (goods == null) goods = listedTbGoods(server, p.get("num_iid"));
            return goods == null ? AppServer.fail(1, "商品不存在") : AppServer.ok(goods);
        });
        collectRoutes(server, "JingdongCollect", "jd");
        collectRoutes(server, "PddCollect", "pdd");
        collectRoutes(server, "TbGoodsCollect", "tb");
        server.userRoute("User.whetherBindingTaobao", (user, p) -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_binding", server.find("taobao_bindings", "uid", uid(user)) == null ? "N" : "Y");
            return AppServer.ok(data);
        });
        server.userRoute("User.bindingTaobao", 101, "用户不存在", (user, p) -> {
            String tbUid = p.get("tb_uid");
            if (tbUid == null || tbUid.length() != 6) return AppServer.fail(2, "淘宝账号有误");
            if (server.find("taobao_bindings", "tb_uid", tbUid) != null) return AppServer.fail(3, "该淘宝账号已被绑定");
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid(user));
            row.addProperty("tb_uid", tbUid);
            server.table("taobao_bindings").add(row);
            return AppServer.ok(null);
        });
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static JsonObject router(int code, String message, JsonElement data, int total) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        if (data != null) reply.add("data", data);
        if (total >= 0) reply.addProperty("totalCount", total);
        return reply;
    }

    private static double num(JsonObject o, String path) {
        JsonElement e = o;
        for (String part : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) return 0;
            e = e.getAsJsonObject().get(part);
        }
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }

    /**
     * A Taobao goods that a list of the stand-in serves, as a goods message: the ranking's and zero-buy rows
     * carry its fields, the haodanku lists' rows their item* names, the materials' hot goods their own names.
     */
    private static JsonObject listedTbGoods(AppServer server, String id) {
        JsonObject row = server.find("top_goods", "num_iid", id);
        for (String table : new String[]{"bbs_goods", "subsidy_goods"}) {
            if (row == null) row = server.find(table, "goods_id", id);
        }
        for (String table : new String[]{"goods", "sales_goods", "douhuo_goods", "brand_goods"}) {
            if (row == null) row = server.find(table, "itemid", id);
        }
        if (row == null) return null;
        JsonObject goods = row.deepCopy();
        String[][] names = {{"num_iid", "itemid", "goods_id"}, {"title", "itemtitle", "goods_name"}, {"pict_url", "itempic"},
                {"zk_final_price", "itemprice", "itemendprice"}, {"coupon_amount", "couponmoney"}, {"volume", "itemsale"}, {"desc", "description"},
                {"shop_title", "shopname"}, {"coupon_end_time", "couponendtime"}};
        for (String[] name : names) {
            for (int i = 1; i < name.length && !goods.has(name[0]); i++) if (row.has(name[i])) goods.add(name[0], row.get(name[i]));
        }
        for (String key : new String[]{"coupon_amount", "volume"}) if (!goods.has(key)) goods.addProperty(key, "0");
        if (!goods.has("user_type")) goods.addProperty("user_type", row.has("shoptype") && row.get("shoptype").getAsString().equals("B") ? "1" : "0");
        if (!goods.has("commission")) {
            // The rate (haodanku tkrates, or commission_rate) is a percentage of what is paid after the coupon.
            double pay = SearchRoutes.num(goods, "zk_final_price") - SearchRoutes.num(goods, "coupon_amount");
            goods.addProperty("commission", String.format("%.2f", pay * (SearchRoutes.num(row, "tkrates") + SearchRoutes.num(row, "commission_rate")) / 100));
        }
        goods.addProperty("coupon_click_url", "https://uland.taobao.example/coupon/" + id);
        return goods;
    }

    private static JsonObject goodsQuery(AppServer server, Map<String, String> p) {
        JsonObject req = new JsonParser().parse(p.get("param_json")).getAsJsonObject().getAsJsonObject("goodsReqDTO");
        if (req == null) return router(400, "goodsReqDTO missing", null, -1);
        List<Long> skuIds = new ArrayList<>();
        if (req.has("skuIds")) for (JsonElement e : req.getAsJsonArray("skuIds")) skuIds.add(e.getAsLong());
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : server.table("jd_goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!skuIds.isEmpty() && !skuIds.contains(g.get("skuId").getAsLong())) continue;
            if (req.has("keyword") && !g.get("skuName").getAsString().contains(req.get("keyword").getAsString())) continue;
            // Only the lower price bound is checked: a priceto in the request is ignored here,
            // whereas the JD union goods query also filters by that upper bound.
            if (req.has("cid1") && num(g, "categoryInfo.cid1") != req.get("cid1").getAsLong()) continue;
            if (req.has("cid2") && num(g, "categoryInfo.cid2") != req.get("cid2").getAsLong()) continue;
            if (req.has("pricefrom") && num(g, "priceInfo.price") < req.get("pricefrom").getAsDouble()) continue;
            if (req.has("isHot") && req.get("isHot").getAsInt() == 1 && num(g, "isHot") != 1) continue;
            if (req.has("owner") && !req.get("owner").getAsString().equals(g.get("owner").getAsString())) continue;
            if (req.has("isCoupon") && req.get("isCoupon").getAsInt() == 1
                    && g.getAsJsonObject("couponInfo").getAsJsonArray("couponList").size() == 0) continue;
            hits.add(g);
        }
        if (req.has("sortName")) {
            String field = req.get("sortName").getAsString();
            String path = field.equals("price") ? "priceInfo.price" : field.startsWith("commission") ? "commissionInfo." + field : field;
            Comparator<JsonObject> order = Comparator.comparingDouble(g -> num(g, path));
            hits.sort(req.has("sort") && "desc".equals(req.get("sort").getAsString()) ? order.reversed() : order);
        }
        int size = req.has("pageSize") ? req.get("pageSize").getAsInt() : 20;
        int index = req.has("pageIndex") ? req.get("pageIndex").getAsInt() : 1;
        return router(200, "success", SearchRoutes.page(hits, index, size), hits.size());
    }

    /** A short link of the goods for the sub-union id; the same request gets the same link. */
    private static JsonObject promotionLink(AppServer server, Map<String, String> p) {
        JsonObject req = new JsonParser().parse(p.get("param_json")).getAsJsonObject().getAsJsonObject("promotionCodeReq");
        String material = req == null || !req.has("materialId") ? "" : req.get("materialId").getAsString();
        // Only a materialId that holds sku= followed by the skuId of a jd_goods row is accepted,
        // so a plain product page link fails here with code 2001003, unlike the JD union API,
        // which also accepts product page links as the material.
        if (!material.contains("sku=") || server.find("jd_goods", "skuId", material.substring(material.indexOf("sku=") + 4)) == null) return router(2001003, "materialId无效", null, -1);
        String key = material + "|" + (req.has("couponUrl") ? req.get("couponUrl").getAsString() : "")
                + "|" + (req.has("subUnionId") ? req.get("subUnionId").getAsString() : "");
        JsonObject data = new JsonObject();
        data.addProperty("shortURL", "https://u.jd.example/" + Integer.toString(key.hashCode() & 0x7fffffff, 36));
        return router(200, "success", data, -1);
    }

    private static JsonObject pddDetail(AppServer server, Map<String, String> p) {
        if (server.userByToken(p) == null) return AppServer.fail(101, "用户不存在");
        JsonObject goods = server.find("pdd_goods", "goods_id", p.get("goods_id"));
        if (goods == null) return AppServer.fail(1, "商品不存在");
        String id = goods.get("goods_id").getAsString();
        JsonObject urls = new JsonObject();
        urls.addProperty("mobile_short_url", "https://p.pinduoduo.example/" + id + "-" + p.get("token"));
        urls.addProperty("we_app_web_view_short_url", "https://mobile.yangkeduo.example/goods.html?goods_id=" + id);
        JsonArray urlList = new JsonArray();
        urlList.add(urls);
        JsonObject data = new JsonObject();
        data.add("goods_details", goods);
        data.add("commission_vip", goods.get("commission_vip"));
        data.add("url_list", urlList);
        return AppServer.ok(data);
    }

    private static void collectRoutes(AppServer server, String controller, String shop) {
        server.userRoute(controller + ".collect", 101, "用户不存在", (user, p) -> {
            if (collected(server, uid(user), shop, p.get("goods_id")) != null) return AppServer.fail(2, "已收藏");
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid(user));
            row.addProperty("shop", shop);
            for (String key : new String[]{"goods_id", "goods_title", "goods_price", "goods_img_url", "goods_sales", "goods_type"}) {
                row.addProperty(key, p.get(key));
            }
            server.table("collects").add(row);
            return AppServer.ok(null);
        });
        server.userRoute(controller + ".cancelCollect", 101, "用户不存在", (user, p) -> {
            JsonObject row = collected(server, uid(user), shop, p.get("goods_id"));
            if (row == null) return AppServer.fail(2, "未收藏");
            server.table("collects").remove(row);
            return AppServer.ok(null);
        });
        server.userRoute(controller + ".is_collect", 101, "用户不存在", (user, p) -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_collect", collected(server, uid(user), shop, p.get("goods_id")) == null ? "N" : "Y");
            return AppServer.ok(data);
        });
    }

    private static JsonObject collected(AppServer server, String uid, String shop, String goodsId) {
        for (JsonElement e : server.table("collects")) {
            JsonObject row = e.getAsJsonObject();
            if (uid.equals(row.get("uid").getAsString()) && shop.equals(row.get("shop").getAsString())
                    && row.get("goods_id").getAsString().equals(goodsId)) return row;
        }
        return null;
    }
}
