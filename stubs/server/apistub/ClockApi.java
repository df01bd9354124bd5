/*
 * Stand-in API server (see ApiServer), area "clock": paid check-in challenges. Seed: apistub/clock.json,
 * times in days relative to today ("days" = seeded check-ins). Join answers an order string for the payment
 * SDK; a user becomes joined ("clock_users") only through the test-only markPaid(..), never through HTTP.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Registers the check-in challenge routes on an ApiServer after rewriting the seeded day offsets
 * as epoch seconds from today's midnight and adding each seeded member's days check-ins at 6:00
 * plus uid mod 50 minutes. Join stores a WAIT_BUYER_PAY order and returns its order string;
 * membership rows come from the seed or markPaid, and check-in needs membership and allows one log
 * per day. baseInfo gives the pool as price times members. Once an ended challenge is marked
 * accounting, members with logs for every day split the pool, rounded down to cents: pool 30, two
 * winners and price 10 give 15 each and rate 50.
 */
public class ClockApi {

    static final long DAY = 86400;

    public static void register(ApiServer s) {
        JsonObject seed = s.seed("clock");
        Store db = s.store();
        long today = todayStart();
        synchronized (db) {
            for (JsonObject c : db.table("clocks")) {
                c.addProperty("start_time", today + l(c, "start_day") * DAY);
                c.addProperty("end_time", today + l(c, "end_day") * DAY);
            }
            for (JsonObject u : db.table("clock_users")) {
                u.addProperty("join_time", today + l(u, "join_day") * DAY);
                JsonObject c = db.byId("clocks", i(u, "clock_id"));
                int days = u.has("days") ? i(u, "days") : 0;
                for (int i = 0; i < days; i++) {
                    JsonObject log = new JsonObject();
                    log.addProperty("clock_id", i(c, "id"));
                    log.addProperty("uid", i(u, "uid"));
                    // 每天 6 点后按 uid 错开几分钟
                    log.addProperty("clock_time", l(c, "start_time") + i * DAY + 6 * 3600 + (i(u, "uid") % 50) * 60);
                    db.insert("clock_logs", log);
                }
            }
        }

        s.route("clock/clock/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : db.table("clocks")) out.add(baseInfo(db, c));
            return out;
        });

        s.route("clock/clock/info", r -> {
            JsonObject c = clock(db, r);
            JsonObject out = new JsonObject();
            out.add("base_info", baseInfo(db, c));
            JsonObject u = r.user();
            if (u != null) {
                JsonObject userCase = new JsonObject();
                userCase.addProperty("has_buy", joined(db, c, i(u, "id")) != null);
                out.add("user_case", userCase);
            }
            out.add("day_case", dayCase(db, c));
            return out;
        });

        s.route("clock/clock/join", r -> {
            JsonObject u = r.needUser();
            JsonObject c = clock(db, r);
            long now = UserApi.now();
            if (now >= l(c, "end_time")) throw new ApiError("活动已结束");
            if (now >= l(c, "start_time")) throw new ApiError("活动已截止报名");
            if (joined(db, c, i(u, "id")) != null) throw new ApiError("您已参与本期挑战");
            JsonObject order = new JsonObject();
            order.addProperty("clock_id", i(c, "id"));
            order.addProperty("uid", i(u, "id"));
            order.addProperty("out_trade_no", UUID.randomUUID().toString().replace("-", ""));
            order.addProperty("status", "WAIT_BUYER_PAY");
            db.insert("clock_orders", order);
            // 交给支付 SDK 的订单字符串；付款结果只由支付方通知，这里不会标记已参与
            return "app_id=apistub&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + "{\"out_trade_no\":\"" + order.get("out_trade_no").getAsString() + "\",\"total_amount\":\""
                    + c.get("price").getAsString() + "\",\"subject\":\"" + c.get("title").getAsString() + "\"}";
        });

        s.route("clock/clock/clockin", r -> {
            JsonObject u = r.needUser();
            JsonObject c = clock(db, r);
            int uid = i(u, "id");
            long now = UserApi.now();
            if (joined(db, c, uid) == null) throw new ApiError("您还没有参与本期挑战");
            if (now < l(c, "start_time")) throw new ApiError("挑战还没有开始");
            if (now >= l(c, "end_time")) throw new ApiError("活动已结束");
            int days;
            synchronized (db) {
                long from = todayStart();
                if (!db.where("clock_logs", l -> isOf(l, c, uid) && l(l, "clock_time") >= from).isEmpty()) {
                    throw new ApiError("今天已经打过卡了");
                }
                JsonObject log = new JsonObject();
                log.addProperty("clock_id", i(c, "id"));
                log.addProperty("uid", uid);
                log.addProperty("clock_time", now);
                db.insert("clock_logs", log);
                days = logs(db, c, uid).size();
            }
            return ApiServer.Reply.ok(days, "打卡成功，已打卡" + days + "天");
        });

        s.route("clock/clock/log", r -> {
            JsonObject c = clock(db, r);
            int uid = r.intParam("uid", 0);
            JsonObject u = db.byId("users", uid);
            JsonObject ju = joined(db, c, uid);
            if (u == null && ju == null) throw new ApiError("用户不存在");
            JsonObject out = user(db, ju != null ? ju : u, uid);
            JsonArray times = new JsonArray();
            for (JsonObject l : logs(db, c, uid)) times.add(l(l, "clock_time"));
            out.addProperty("clock_days", times.size());
            out.add("logs", times);
            return out;
        });

        s.route("clock/clock/dialog", r -> {
            JsonObject out = new JsonObject();
            JsonArray images = new JsonArray();
            for (com.google.gson.JsonElement e : seed.getAsJsonObject("clock_share").getAsJsonArray("images")) images.add(s.fileUrl(e.getAsString()));
            out.add("share_images", images);
            return out;
        });
    }

    // ---------------- test-only (no HTTP route)

    /** Test-only: the payment of uid for challenge clockId went through, so the user is joined. */
    public static void markPaid(ApiServer s, int clockId, int uid) {
        Store db = s.store();
        synchronized (db) {
            JsonObject c = db.byId("clocks", clockId);
            if (c == null || joined(db, c, uid) != null) return;
            JsonObject row = new JsonObject();
            row.addProperty("clock_id", clockId);
            row.addProperty("uid", uid);
            row.addProperty("join_time", UserApi.now());
            db.insert("clock_users", row);
        }
    }

    // ---------------- helpers

    static int i(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    static long l(JsonObject o, String key) {
        return o.get(key).getAsLong();
    }

    static long todayStart() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static JsonObject clock(Store db, Request r) {
        JsonObject c = db.byId("clocks", r.intParam("id", 0));
        if (c == null) throw new ApiError("挑战不存在");
        return c;
    }

    static boolean isOf(JsonObject row, JsonObject c, int uid) {
        return i(row, "clock_id") == i(c, "id") && i(row, "uid") == uid;
    }

    static JsonObject joined(Store db, JsonObject c, int uid) {
        return db.find("clock_users", o -> isOf(o, c, uid));
    }

    static List<JsonObject> logs(Store db, JsonObject c, int uid) {
        List<JsonObject> out = db.where("clock_logs", l -> isOf(l, c, uid));
        out.sort(Comparator.comparingLong(l -> l(l, "clock_time")));
        return out;
    }

    static List<JsonObject> players(Store db, JsonObject c) {
        return db.where("clock_users", o -> i(o, "clock_id") == i(c, "id"));
    }

    /** uid, nickname, avatar from the user's account, else from the seeded row. */
    static JsonObject user(Store db, JsonObject row, int uid) {
        JsonObject account = db.byId("users", uid);
        JsonObject from = account != null ? account : row;
        JsonObject out = new JsonObject();
        out.addProperty("uid", uid);
        out.addProperty("nickname", from.has("nickname") ? from.get("nickname").getAsString() : "");
        out.addProperty("avatar", from.has("avatar") ? from.get("avatar").getAsString() : "");
        return out;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static JsonObject baseInfo(Store db, JsonObject c) {
        long now = UserApi.now();
        long start = l(c, "start_time");
        long end = l(c, "end_time");
        boolean ended = now >= end;
        List<JsonObject> players = players(db, c);
        BigDecimal price = new BigDecimal(c.get("price").getAsString());
        BigDecimal pool = price.multiply(BigDecimal.valueOf(players.size()));

        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "title", "price", "start_time", "end_time", "guize", "wenti", "shixiang", "share_title", "share_desc"}) {
            out.add(k, c.get(k));
        }
        out.addProperty("amount", money(pool));
        out.addProperty("users_total", players.size());
        out.addProperty("is_end", ended);
        out.addProperty("is_progress", now >= start && !ended);
        out.addProperty("allow_join", now < start);
        boolean accounting = ended && c.has("accounting") && c.get("accounting").getAsBoolean();
        out.addProperty("is_accounting", accounting);

        List<JsonObject> byJoin = new ArrayList<>(players);
        byJoin.sort(Comparator.comparingLong((JsonObject o) -> l(o, "join_time")).reversed());
        JsonArray last = new JsonArray();
        for (int i = 0; i < byJoin.size() && i < 8; i++) last.add(user(db, byJoin.get(i), i(byJoin.get(i), "uid")));
        out.add("last_users", last);

        if (accounting) {
            // 打满全部天数的人平分奖金池
            long totalDays = (end - start + DAY - 1) / DAY;
            List<JsonObject> rank = new ArrayList<>();
            int winners = 0;
            for (JsonObject p : players) {
                int uid = i(p, "uid");
                JsonObject u = user(db, p, uid);
                int days = logs(db, c, uid).size();
                u.addProperty("clock_days", days);
                u.addProperty("join_time", l(p, "join_time"));
                if (days >= totalDays) winners++;
                rank.add(u);
            }
            rank.sort(Comparator.comparingInt((JsonObject o) -> -i(o, "clock_days"))
                    .thenComparingLong(o -> l(o, "join_time")));
            BigDecimal share = winners == 0 ? BigDecimal.ZERO : pool.divide(BigDecimal.valueOf(winners), 2, RoundingMode.DOWN);
            JsonArray payUsers = new JsonArray();
            for (int i = 0; i < rank.size(); i++) {
                JsonObject u = rank.get(i);
                u.remove("join_time");
                u.addProperty("rank", i + 1);
                u.addProperty("earnings", money(i(u, "clock_days") >= totalDays ? share : BigDecimal.ZERO));
                payUsers.add(u);
            }
            out.add("pay_users", payUsers);
            out.addProperty("rate", winners == 0 ? "0" : money(share.subtract(price).multiply(BigDecimal.valueOf(100)).divide(price, 2, RoundingMode.HALF_UP)));
        } else {
            out.addProperty("rate", "0");
        }
        return out;
    }

    /** Today's tally while the challenge runs: who checked in (earliest first) and who not yet. */
    static JsonObject dayCase(Store db, JsonObject c) {
        JsonObject out = new JsonObject();
        long now = UserApi.now();
        List<JsonObject> today = new ArrayList<>();
        int total = players(db, c).size();
        if (now >= l(c, "start_time") && now < l(c, "end_time")) {
            long from = todayStart();
            today = db.where("clock_logs", l -> i(l, "clock_id") == i(c, "id")
                    && l(l, "clock_time") >= from && l(l, "clock_time") < from + DAY);
            today.sort(Comparator.comparingLong(l -> l(l, "clock_time")));
        }
        JsonArray users = new JsonArray();
        for (int i = 0; i < today.size() && i < 3; i++) {
            int uid = i(today.get(i), "uid");
            JsonObject u = user(db, joined(db, c, uid), uid);
            u.addProperty("clock_time", l(today.get(i), "clock_time"));
            users.add(u);
        }
        out.addProperty("success", today.size());
        out.addProperty("fail", total - today.size());
        out.add("users", users);
        return out;
    }
}
