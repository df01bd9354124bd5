/*
 * Stand-in API server (see ApiServer), area "my": leave a message, the user's messages (replies to the
 * user among the community's comments; read marks in "message_reads") and the HMS push token binding.
 * Seed: apistub/mine.json.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MineApi {

    public static void register(ApiServer s) {
        s.seed("mine");
        Store db = s.store();

        s.route("mine/leavemessage/create", r -> {
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError("请输入留言内容");
            JsonObject u = r.user();
            JsonObject row = new JsonObject();
            row.addProperty("uid", u == null ? 0 : u.get("id").getAsInt());
            row.addProperty("content", content);
            row.addProperty("create_time", UserApi.now());
            db.insert("leave_messages", row);
            return ApiServer.Reply.ok("", "留言成功");
        });

        s.route("mine/message/list", r -> {
            JsonObject u = r.needUser();
            List<JsonObject> all = messages(db, u.get("id").getAsInt());
            return Store.page(all, r.intParam("page", 1), r.intParam("pagesize", 20));
        });
        s.route("mine/message/notreadcount", r -> {
            JsonObject u = r.needUser();
            int count = 0;
            for (JsonObject m : messages(db, u.get("id").getAsInt())) {
                if (m.get("is_read").getAsInt() == 0) count++;
            }
            return count;
        });
        s.route("mine/message/read", r -> {
            JsonObject u = r.needUser();
            int uid = u.get("id").getAsInt();
            List<Integer> mine = new ArrayList<>();
            for (JsonObject m : messages(db, uid)) mine.add(m.get("id").getAsInt());
            for (String id : r.need("ids").split(",")) {
                int mid;
                try {
                    mid = Integer.parseInt(id.trim());
                } catch (NumberFormatException e) {
                    throw new ApiError("消息不存在");
                }
                if (!mine.contains(mid)) throw new ApiError("消息不存在");
                synchronized (db) {
                    if (db.find("message_reads", o -> o.get("uid").getAsInt() == uid && o.get("message_id").getAsInt() == mid) == null) {
                        JsonObject row = new JsonObject();
                        row.addProperty("uid", uid);
                        row.addProperty("message_id", mid);
                        db.insert("message_reads", row);
                    }
                }
            }
            return "";
        });

        s.route("community/push/bindhuaweitoken", r -> {
            JsonObject u = r.needUser();
            String hw = r.param("hw_token", "").trim();
            synchronized (db) {
                // 一个设备 token 只属于一个账号
                db.remove("push_tokens", o -> o.get("uid").getAsInt() == u.get("id").getAsInt()
                        || (!hw.isEmpty() && hw.equals(o.get("hw_token").getAsString())));
                if (!hw.isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("uid", u.get("id").getAsInt());
                    row.addProperty("hw_token", hw);
                    db.table("push_tokens").add(row);
                }
            }
            return "";
        });
    }

    /** The replies to the user, newest first, each with is_read. */
    static List<JsonObject> messages(Store db, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.where(CommunityApi.COMMENTS, o -> isReplyTo(o, uid))) {
            int id = c.get("id").getAsInt();
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            JsonObject fu = db.byId("users", intOf(c, "user_id"));
            m.addProperty("from_name", fu == null ? "" : fu.get("nickname").getAsString());
            m.addProperty("from_avatar", fu == null || !fu.has("avatar") ? "" : fu.get("avatar").getAsString());
            m.addProperty("post_id", intOf(c, "post_id"));
            m.addProperty("content", c.has("content") ? c.get("content").getAsString() : "");
            m.addProperty("create_time", c.has("create_time") ? c.get("create_time").getAsString() : "");
            m.addProperty("is_read", db.find("message_reads", o -> o.get("uid").getAsInt() == uid
                    && o.get("message_id").getAsInt() == id) != null ? 1 : 0);
            out.add(0, m);
        }
        return out;
    }

    /** A comment by someone else addressed to the user (to_userid). */
    static boolean isReplyTo(JsonObject c, int uid) {
        return intOf(c, "user_id") != uid && intOf(c, "to_userid") == uid;
    }

    static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    // ---------------------------------------------------------------- read by tests (no HTTP route)

    /** The HMS token bound to the user, or null. */
    public static String boundPushToken(ApiServer s, int uid) {
        JsonObject row = s.store().find("push_tokens", o -> o.get("uid").getAsInt() == uid);
        return row == null ? null : row.get("hw_token").getAsString();
    }

    /** The leave-messages stored so far (content of each). */
    public static JsonArray leaveMessages(ApiServer s) {
        JsonArray a = new JsonArray();
        for (JsonObject o : s.store().table("leave_messages")) a.add(o.get("content").getAsString());
        return a;
    }
}
