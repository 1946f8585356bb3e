// Stand-in server routes for the my tab: profit figures and profit by day, balance records,
// withdrawal (checks the balance) and the Alipay binding, red packets (list, return), the order
// lists of the three shops, the collected goods lists, the purchase ticker, profile edit, feedback
// and log out. Every route knows the user by the request's token.
package com.tk.gds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class MineRoutes {
    private MineRoutes() {
    }

    static void register(AppServer server) {
        user(server, "UserBalanceRecord.statistics", (u, p) -> statistics(server, u));
        user(server, "UserBalanceRecord.statistics2", (u, p) -> {
            int days = Integer.parseInt(p.getOrDefault("days", "7"));
            JsonArray list = new JsonArray();
            for (int i = days - 1; i >= 0; i--) list.add(profitSince(server, u, day(-i), day(-i)));
            return AppServer.ok(HomeRoutes.listOf(list));
        });
        user(server, "UserBalanceRecord.getBalanceRecord", (u, p) -> {
            JsonObject data = new JsonObject();
            data.addProperty("balance", str(u, "balance"));
            BigDecimal drawing = BigDecimal.ZERO;
            for (JsonObject d : rows(server, "draws", u)) drawing = drawing.add(new BigDecimal(str(d, "money")));
            data.addProperty("user_drawing_money", drawing.toPlainString());
            data.addProperty("balance_all", profitSince(server, u, "0000-00-00", day(0)).toPlainString());
            JsonArray list = new JsonArray();
            for (JsonObject r : rows(server, "balance_records", u)) list.add(r);
            data.add("list", list);
            return AppServer.ok(data);
        });
        user(server, "UserDrawApply.draw", (u, p) -> {
            BigDecimal money;
            try {
                money = new BigDecimal(p.get("money"));
            } catch (RuntimeException e) {
                return AppServer.fail(1, "请输入正确的金额");
            }
            if (str(u, "alipay_account").isEmpty()) return AppServer.fail(2, "请先绑定支付宝");
            BigDecimal balance = new BigDecimal(str(u, "balance"));
            if (money.signum() <= 0) return AppServer.fail(1, "请输入正确的金额");
            if (money.compareTo(balance) > 0) return AppServer.fail(3, "余额不足");
            balance = balance.subtract(money);
            u.addProperty("balance", balance.toPlainString());
            JsonObject draw = new JsonObject();
            draw.addProperty("uid", str(u, "uid"));
            draw.addProperty("money", money.toPlainString());
            server.table("draws").add(draw);
            JsonObject record = new JsonObject();
            record.addProperty("uid", str(u, "uid"));
            record.addProperty("action", "draw");
            record.addProperty("action_zh", "提现");
            record.addProperty("action_symbol", "-");
            record.addProperty("money", money.toPlainString());
            record.addProperty("all_money", balance.toPlainString());
            record.addProperty("pay_time", System.currentTimeMillis() / 1000);
            server.table("balance_records").add(record);
            return AppServer.ok(null);
        });
        user(server, "UserDrawApply.changeAlipay", (u, p) -> {
            if (p.getOrDefault("alipay_account", "").isEmpty()) return AppServer.fail(1, "请填写支付宝账号");
            u.addProperty("alipay_account", p.get("alipay_account"));
            u.addProperty("truename", p.getOrDefault("truename", ""));
            return AppServer.ok(null);
        });
        user(server, "PointRedpacket.getUserRedpacket", (u, p) -> {
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            List<JsonObject> all = rows(server, "redpackets", u);
            BigDecimal recorded = BigDecimal.ZERO;
            BigDecimal pending = BigDecimal.ZERO;
            int notUsed = 0;
            for (JsonObject r : all) {
                BigDecimal money = new BigDecimal(str(r, "money_hundred_unit"));
                if ("2".equals(str(r, "status"))) recorded = recorded.add(money);
                if ("0".equals(str(r, "status"))) {
                    pending = pending.add(money);
                    notUsed++;
                }
            }
            JsonObject data = new JsonObject();
            data.add("redpacket_list", SearchRoutes.page(all, page, 10));
            data.addProperty("redpacket_recorded", recorded.toPlainString());
            data.addProperty("redpacket_account_ing", pending.toPlainString());
            data.addProperty("redpacket_not_used", String.valueOf(notUsed));
            return AppServer.ok(data);
        });
        user(server, "PointRedpacket.redpacketExchangePoint", (u, p) -> {
            for (JsonObject r : rows(server, "redpackets", u)) {
                if (!str(r, "id").equals(p.get("redpacket_id"))) continue;
                if (!"0".equals(str(r, "status"))) return AppServer.fail(2, "红包已使用或已退还");
                r.addProperty("status", "1");
                u.addProperty("point", String.valueOf(Integer.parseInt(str(u, "point")) + Integer.parseInt(str(r, "point"))));
                return AppServer.ok(null);
            }
            return AppServer.fail(1, "红包不存在");
        });
        orders(server, "TaobaoOrder.getOrderList", "tb", "trade_id");
        orders(server, "PddOrder.getOrderList", "pdd", "order_sn");
        orders(server, "JingdongOrder.getOrderList", "jd", "order_sn");
        collectList(server, "TbGoodsCollect", "tb");
        collectList(server, "JingdongCollect", "jd");
        collectList(server, "PddCollect", "pdd");
        server.route("Tbk.getGoodsSmoke", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.table("orders")) {
                JsonObject order = e.getAsJsonObject();
                JsonObject buyer = server.find("users", "uid", str(order, "uid"));
                if (buyer == null) continue;
                String phone = str(buyer, "phone");
                JsonObject item = new JsonObject();
                item.addProperty("avatar", str(buyer, "avatar"));
                item.addProperty("phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
                item.addProperty("action", "购买了" + str(order, "tbk_goods_title"));
                list.add(item);
            }
            return AppServer.ok(HomeRoutes.listOf(list));
        });
        user(server, "User.editUserMsg", (u, p) -> {
            if (p.containsKey("nickname") && p.get("nickname").trim().isEmpty()) return AppServer.fail(1, "昵称不能为空");
            for (String key : new String[]{"nickname", "truename", "weixin"}) {
                if (p.containsKey(key)) u.addProperty(key, p.get(key));
            }
            return AppServer.ok(null);
        });
        user(server, "User.loginout", (u, p) -> {
            u.addProperty("token", "tok-" + UUID.randomUUID());
            return AppServer.ok(null);
        });
        user(server, "Feedback.add", (u, p) -> {
            if (p.getOrDefault("content", "").trim().isEmpty()) return AppServer.fail(1, "请输入内容");
            JsonObject row = new JsonObject();
            row.addProperty("uid", str(u, "uid"));
            for (String key : new String[]{"type", "content", "contact"}) row.addProperty(key, p.getOrDefault(key, ""));
            server.table("feedbacks").add(row);
            return AppServer.ok(null);
        });
    }

    private static void user(AppServer server, String route, AppServer.UserRoute handler) {
        server.userRoute(route, 101, "用户不存在", handler);
    }

    private static JsonObject statistics(AppServer server, JsonObject u) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        String monthStart = fmt(month.getTime());
        month.add(Calendar.MONTH, -1);
        String lastMonthStart = fmt(month.getTime());
        month.add(Calendar.MONTH, 1);
        month.add(Calendar.DAY_OF_MONTH, -1);
        JsonObject data = new JsonObject();
        data.addProperty("balance", str(u, "balance"));
        data.addProperty("amount_today", profitSince(server, u, day(0), day(0)).toPlainString());
        data.addProperty("amount_current", profitSince(server, u, monthStart, day(0)).toPlainString());
        data.addProperty("amount_last", profitSince(server, u, lastMonthStart, fmt(month.getTime())).toPlainString());
        return AppServer.ok(data);
    }

    /** The user's profit from the first to the last day (yyyy-MM-dd, both included). */
    private static BigDecimal profitSince(AppServer server, JsonObject u, String first, String last) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject r : rows(server, "profits", u)) {
            String d = day(-r.get("days_ago").getAsInt());
            if (d.compareTo(first) >= 0 && d.compareTo(last) <= 0) sum = sum.add(new BigDecimal(str(r, "amount")));
        }
        return sum;
    }

    private static void orders(AppServer server, String route, String shop, String searchKey) {
        user(server, route, (u, p) -> {
            String type = p.getOrDefault("type", "");
            String search = p.getOrDefault(searchKey, "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : rows(server, "orders", u)) {
                if (!shop.equals(str(o, "shop")) || (!type.isEmpty() && !type.equals(str(o, "type")))) continue;
                if (!search.isEmpty() && !str(o, "tbk_order_sn").contains(search)) continue;
                list.add(o);
            }
            int page = Integer.parseInt(p.getOrDefault("p", "1")), per = Integer.parseInt(p.getOrDefault("per", "10"));
            return AppServer.ok(HomeRoutes.listOf(SearchRoutes.page(list, page, per)));
        });
    }

    private static void collectList(AppServer server, String controller, String shop) {
        user(server, controller + ".getCollectList", (u, p) -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : rows(server, "collects", u)) if (shop.equals(str(c, "shop"))) list.add(c);
            return AppServer.ok(HomeRoutes.listOf(list));
        });
    }

    private static List<JsonObject> rows(AppServer server, String table, JsonObject u) {
        return SearchRoutes.filter(server.table(table), r -> str(r, "uid").equals(str(u, "uid")));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return fmt(c.getTime());
    }

    private static String fmt(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
