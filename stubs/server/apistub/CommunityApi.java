/*
 * Stand-in API server (see ApiServer): the community endpoints of the community APIConfig (posts, comments,
 * likes, follows, user centre, levels, tasks, chat, banners). Seeded from apistub/community.json; collected
 * posts are the "collections" rows of type 3 (written by CardApi).
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommunityApi {

    static final String ARTICLES = "community_articles";
    static final String COMMENTS = "community_comments";
    static final String LIKES = "community_likes";
    static final String COMMENT_LIKES = "community_comment_likes";
    static final String FOLLOWS = "community_follows";
    static final String CHATS = "community_chats";
    static final String TASKS = "community_tasks";
    static final String TASK_DONE = "community_task_done";
    static final int COLLECT_TYPE = 3;
    static final int DETAIL_COMMENTS = 5;

    public static void register(ApiServer s) {
        s.seed("community");
        Store db = s.store();

        s.route("community/slide/items", r -> {
            int position = r.intParam("id", 1);
            JsonArray out = new JsonArray();
            for (JsonObject o : db.where("community_slides", o -> i(o, "position") == position)) {
                JsonObject item = new JsonObject();
                item.addProperty("image", url(s, str(o, "image")));
                item.addProperty("url", str(o, "url"));
                out.add(item);
            }
            return out;
        });

        // ---------------- posts
        s.route("community/article/categorys", r -> {
            int pid = r.intParam("pid", 0);
            boolean create = r.intParam("create", 0) == 1;
            JsonArray out = new JsonArray();
            for (JsonObject c : db.where("community_categories", c -> i(c, "pid") == pid && (!create || i(c, "create") == 1))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i(c, "id"));
                o.addProperty("name", str(c, "name"));
                out.add(o);
            }
            return out;
        });
        s.route("community/article/getlist", r -> {
            int uid = r.intParam("uid", 0);
            List<String> cates = split(r.param("cates", ""));
            return articles(s, r, page(r, 10, newest(db.where(ARTICLES, a -> (uid == 0 || i(a, "uid") == uid)
                    && (cates.isEmpty() || !Collections.disjoint(cates, split(str(a, "cates"))))))));
        });
        s.route("community/article/my", r -> {
            int uid = uid(r);
            return articles(s, r, page(r, 20, newest(db.where(ARTICLES, a -> i(a, "uid") == uid))));
        });
        s.route("community/article/collects", r -> {
            int uid = uid(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newest(db.where("collections", c -> i(c, "user_id") == uid && i(c, "type") == COLLECT_TYPE))) {
                JsonObject a = db.byId(ARTICLES, i(c, "object_id"));
                if (a != null) rows.add(a);
            }
            return articles(s, r, page(r, 20, rows));
        });
        s.route("community/article/detail", r -> {
            JsonObject a = needArticle(db, r.intParam("id", 0));
            JsonObject out = article(s, r.user(), a);
            out.addProperty("content_html", str(a, "content"));
            out.add("comments", comments(s, r.user(), Store.page(topComments(db, i(a, "id")), 1, DETAIL_COMMENTS)));
            return out;
        });
        s.route("community/article/addhit", r -> {
            JsonObject a = needArticle(db, r.intParam("id", 0));
            synchronized (db) {
                a.addProperty("hits", i(a, "hits") + 1);
            }
            return "";
        });
        s.route("community/article/create", r -> {
            JsonObject u = r.needUser();
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError("请输入内容");
            List<String> cates = split(r.param("cates", ""));
            for (String c : cates) {
                if (db.byId("community_categories", Integer.parseInt(c)) == null) throw new ApiError("分类不存在");
            }
            JsonObject a = new JsonObject();
            a.addProperty("uid", i(u, "id"));
            a.addProperty("title", r.param("title", "").trim());
            a.addProperty("content", content);
            a.addProperty("image", r.param("image", ""));
            a.addProperty("cates", String.join(",", cates));
            a.addProperty("hits", 0);
            a.addProperty("time", now());
            db.insert(ARTICLES, a);
            return ok("发布成功");
        });
        s.route("community/article/delete", r -> {
            int uid = uid(r);
            JsonObject a = needArticle(db, r.intParam("id", 0));
            if (i(a, "uid") != uid) throw new ApiError("只能删除自己的动态");
            int id = i(a, "id");
            db.remove(ARTICLES, o -> o == a);
            db.remove(COMMENTS, c -> i(c, "post_id") == id);
            db.remove(LIKES, l -> i(l, "post_id") == id);
            return ok("删除成功");
        });
        s.route("community/article/addLike", r -> like(db, r, LIKES, "post_id", needArticle(db, r.intParam("id", 0)), true));
        s.route("community/article/removeLike", r -> like(db, r, LIKES, "post_id", needArticle(db, r.intParam("id", 0)), false));
        s.route("community/article/usercenter", r -> {
            JsonObject u = db.byId("users", r.intParam("id", 0));
            if (u == null) throw new ApiError("用户不存在");
            int uid = i(u, "id");
            JsonObject out = author(s, u);
            out.addProperty("follows", db.where(FOLLOWS, f -> i(f, "uid") == uid).size());
            out.addProperty("fans", db.where(FOLLOWS, f -> i(f, "follow_uid") == uid).size());
            out.addProperty("posts", db.where(ARTICLES, a -> i(a, "uid") == uid).size());
            return out;
        });

        // ---------------- comments
        s.route("community/comment/get", r -> {
            int postId = i(needArticle(db, r.intParam("post_id", 0)), "id");
            return comments(s, r.user(), page(r, 20, topComments(db, postId)));
        });
        s.route("community/comment/create", r -> {
            JsonObject u = r.needUser();
            JsonObject a = needArticle(db, r.intParam("post_id", 0));
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError("请输入评论内容");
            int parentId = r.intParam("parent_id", 0);
            if (parentId != 0) {
                JsonObject parent = db.byId(COMMENTS, parentId);
                if (parent == null || i(parent, "post_id") != i(a, "id")) throw new ApiError("评论不存在");
                // replies hang under the top-level comment
                if (i(parent, "parent_id") != 0) parentId = i(parent, "parent_id");
            }
            int toUid = r.intParam("to_userid", i(a, "uid"));
            if (db.byId("users", toUid) == null) throw new ApiError("用户不存在");
            JsonObject c = new JsonObject();
            c.addProperty("post_id", i(a, "id"));
            c.addProperty("user_id", i(u, "id"));
            c.addProperty("to_userid", toUid);
            c.addProperty("parent_id", parentId);
            c.addProperty("content", content);
            c.addProperty("create_time", now());
            db.insert(COMMENTS, c);
            return ok(parentId == 0 ? "评论成功" : "回复成功");
        });
        s.route("community/comment/remove", r -> {
            int uid = uid(r);
            JsonObject c = needComment(db, r);
            if (i(c, "user_id") != uid) throw new ApiError("只能删除自己的评论");
            int id = i(c, "id");
            db.remove(COMMENTS, o -> i(o, "id") == id || i(o, "parent_id") == id);
            return ok("删除成功");
        });
        s.route("community/comment/addLike", r -> like(db, r, COMMENT_LIKES, "comment_id", needComment(db, r), true));
        s.route("community/comment/removeLike", r -> like(db, r, COMMENT_LIKES, "comment_id", needComment(db, r), false));
        s.route("community/comment/reply", r -> {
            int uid = uid(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : page(r, 20, newest(db.where(COMMENTS, c -> i(c, "to_userid") == uid && i(c, "user_id") != uid)))) {
                out.add(comment(s, r.user(), e.getAsJsonObject(), false));
            }
            return out;
        });

        // ---------------- users
        s.route("community/user/levels", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : db.table("levels")) out.add(l);
            return out;
        });
        s.route("community/user/data", r -> {
            int uid = uid(r);
            JsonObject out = new JsonObject();
            out.addProperty("follow", db.where(FOLLOWS, f -> i(f, "uid") == uid).size());
            out.addProperty("post", db.where(ARTICLES, a -> i(a, "uid") == uid).size());
            out.addProperty("collect", db.where("collections", c -> i(c, "user_id") == uid).size());
            out.addProperty("clock", db.where("clock_users", c -> c.has("uid") && i(c, "uid") == uid).size());
            return out;
        });
        s.route("community/user/follow", r -> {
            int uid = uid(r);
            int other = r.intParam("uid", 0);
            if (db.byId("users", other) == null) throw new ApiError("用户不存在");
            if (other == uid) throw new ApiError("不能关注自己");
            synchronized (db) {
                // the same call follows, and unfollows a followed user
                if (db.remove(FOLLOWS, f -> i(f, "uid") == uid && i(f, "follow_uid") == other)) {
                    return ok("已取消关注");
                }
                JsonObject f = new JsonObject();
                f.addProperty("uid", uid);
                f.addProperty("follow_uid", other);
                db.insert(FOLLOWS, f);
            }
            return ok("关注成功");
        });
        s.route("community/user/isfollow", r -> {
            int uid = uid(r);
            int other = r.intParam("uid", 0);
            JsonObject out = new JsonObject();
            out.addProperty("is_follow", db.find(FOLLOWS, f -> i(f, "uid") == uid && i(f, "follow_uid") == other) != null);
            return out;
        });
        s.route("community/user/follows", r -> users(s, r, "uid", "follow_uid"));
        s.route("community/user/fans", r -> users(s, r, "follow_uid", "uid"));

        // ---------------- tasks
        s.route("community/task/all", r -> {
            int uid = uid(r);
            int ct = r.intParam("ct", 0);
            JsonArray out = new JsonArray();
            for (JsonObject t : db.where(TASKS, t -> ct == 0 || i(t, "ct") == ct)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"key", "title", "description"}) o.addProperty(k, str(t, k));
                o.addProperty("score", i(t, "score"));
                o.addProperty("is_finished", taskDone(db, uid, t) != null);
                out.add(o);
            }
            return out;
        });
        s.route("community/task/dothis", r -> {
            JsonObject u = r.needUser();
            String key = r.need("action");
            JsonObject t = db.find(TASKS, o -> key.equals(str(o, "key")));
            if (t == null) throw new ApiError("任务不存在");
            int score = i(t, "score");
            synchronized (db) {
                if (taskDone(db, i(u, "id"), t) != null) throw new ApiError("任务已完成");
                JsonObject d = new JsonObject();
                d.addProperty("user_id", i(u, "id"));
                d.addProperty("key", key);
                d.addProperty("day", today());
                db.insert(TASK_DONE, d);
                u.addProperty("score", (u.has("score") ? i(u, "score") : 0) + score);
            }
            return ok("任务完成，积分+" + score);
        });

        // ---------------- chat
        s.route("community/chat/send", r -> {
            int uid = uid(r);
            int to = r.intParam("to_userid", 0);
            if (db.byId("users", to) == null) throw new ApiError("用户不存在");
            if (to == uid) throw new ApiError("不能给自己发私信");
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError("请输入内容");
            JsonObject m = new JsonObject();
            m.addProperty("from_uid", uid);
            m.addProperty("to_uid", to);
            m.addProperty("content", content);
            m.addProperty("create_time", now());
            db.insert(CHATS, m);
            return ok("发送成功");
        });
        s.route("community/chat/get", r -> {
            int uid = uid(r);
            int to = r.intParam("to_userid", 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : page(r, 20, newest(db.where(CHATS, m -> (i(m, "from_uid") == uid && i(m, "to_uid") == to)
                    || (i(m, "from_uid") == to && i(m, "to_uid") == uid))))) {
                JsonObject m = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", i(m, "id"));
                o.add("author", author(s, db.byId("users", i(m, "from_uid"))));
                o.addProperty("content", str(m, "content"));
                o.addProperty("create_time", str(m, "create_time"));
                out.add(o);
            }
            return out;
        });
    }

    // ---------------- rows as the app reads them

    static JsonArray articles(ApiServer s, Request r, JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) out.add(article(s, r.user(), e.getAsJsonObject()));
        return out;
    }

    /** ArticleModel without content_html and comments (list rows). */
    static JsonObject article(ApiServer s, JsonObject me, JsonObject a) {
        Store db = s.store();
        int id = i(a, "id");
        int uid = me == null ? 0 : i(me, "id");
        String content = str(a, "content").replaceAll("<[^>]*>", "");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", str(a, "title"));
        o.addProperty("image", url(s, str(a, "image")));
        o.addProperty("excerpt", content.length() > 60 ? content.substring(0, 60) + "…" : content);
        o.addProperty("time", str(a, "time"));
        o.addProperty("collections", db.where("collections", c -> isCollect(c, id)).size());
        o.addProperty("comment_count", db.where(COMMENTS, c -> i(c, "post_id") == id).size());
        o.addProperty("like", db.where(LIKES, l -> i(l, "post_id") == id).size());
        o.addProperty("is_like", db.find(LIKES, l -> i(l, "post_id") == id && i(l, "user_id") == uid) != null);
        o.addProperty("is_collected", db.find("collections", c -> isCollect(c, id) && i(c, "user_id") == uid) != null);
        JsonObject u = db.byId("users", i(a, "uid"));
        if (u != null) o.add("author", author(s, u));
        return o;
    }

    static boolean isCollect(JsonObject c, int postId) {
        return i(c, "type") == COLLECT_TYPE && String.valueOf(postId).equals(c.get("object_id").getAsString());
    }

    static JsonArray comments(ApiServer s, JsonObject me, JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) out.add(comment(s, me, e.getAsJsonObject(), true));
        return out;
    }

    /** CommentModel; withReplies adds the replies to a top-level comment, oldest first. */
    static JsonObject comment(ApiServer s, JsonObject me, JsonObject c, boolean withReplies) {
        Store db = s.store();
        int id = i(c, "id");
        int uid = me == null ? 0 : i(me, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("post_id", i(c, "post_id"));
        o.add("author", author(s, db.byId("users", i(c, "user_id"))));
        o.addProperty("content", str(c, "content"));
        o.addProperty("create_time", str(c, "create_time"));
        o.addProperty("like", db.where(COMMENT_LIKES, l -> i(l, "comment_id") == id).size());
        o.addProperty("is_like", db.find(COMMENT_LIKES, l -> i(l, "comment_id") == id && i(l, "user_id") == uid) != null);
        if (withReplies) {
            JsonArray reply = new JsonArray();
            for (JsonObject x : db.where(COMMENTS, x -> i(x, "parent_id") == id)) reply.add(comment(s, me, x, false));
            o.add("reply", reply);
        }
        return o;
    }

    /** A user as an author, a list row or the centre (UserCenterModel). */
    static JsonObject author(ApiServer s, JsonObject u) {
        JsonObject o = new JsonObject();
        if (u == null) return o;
        JsonObject pub = UserApi.publicUser(s.store(), u);
        o.addProperty("uid", i(u, "id"));
        o.addProperty("name", str(u, "nickname"));
        o.addProperty("avatar", str(u, "avatar"));
        if (pub.has("level")) o.add("level", pub.get("level"));
        return o;
    }

    /** Follow rows whose `by` is the uid param, as the users in their `key`. */
    static JsonArray users(ApiServer s, Request r, String by, String key) {
        int uid = r.intParam("uid", 0);
        List<JsonObject> rows = newest(s.store().where(FOLLOWS, f -> i(f, by) == uid));
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.page(rows, r.intParam("page", 1), r.intParam("pageSize", 20))) {
            JsonObject u = s.store().byId("users", i(e.getAsJsonObject(), key));
            if (u != null) out.add(author(s, u));
        }
        return out;
    }

    // ---------------- helpers

    static Object like(Store db, Request r, String table, String key, JsonObject target, boolean add) {
        int uid = uid(r);
        int id = i(target, "id");
        synchronized (db) {
            boolean has = db.find(table, l -> i(l, key) == id && i(l, "user_id") == uid) != null;
            if (add) {
                if (has) throw new ApiError("已经赞过了");
                JsonObject l = new JsonObject();
                l.addProperty(key, id);
                l.addProperty("user_id", uid);
                db.insert(table, l);
                return ok("点赞成功");
            }
            if (!has) throw new ApiError("还没有赞过");
            db.remove(table, l -> i(l, key) == id && i(l, "user_id") == uid);
            return ok("已取消点赞");
        }
    }

    static JsonObject taskDone(Store db, int uid, JsonObject task) {
        String key = str(task, "key");
        boolean daily = task.has("daily") && task.get("daily").getAsBoolean();
        String day = today();
        return db.find(TASK_DONE, d -> i(d, "user_id") == uid && key.equals(str(d, "key")) && (!daily || day.equals(str(d, "day"))));
    }

    static List<JsonObject> topComments(Store db, int postId) {
        return newest(db.where(COMMENTS, c -> i(c, "post_id") == postId && i(c, "parent_id") == 0));
    }

    static JsonObject needArticle(Store db, int id) {
        JsonObject a = db.byId(ARTICLES, id);
        if (a == null) throw new ApiError("动态不存在");
        return a;
    }

    static JsonObject needComment(Store db, Request r) {
        JsonObject c = db.byId(COMMENTS, r.intParam("id", 0));
        if (c == null) throw new ApiError("评论不存在");
        return c;
    }

    static ApiServer.Reply ok(String message) {
        return ApiServer.Reply.ok("", message);
    }

    static int uid(Request r) {
        return i(r.needUser(), "id");
    }

    static int i(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    static JsonArray page(Request r, int size, List<JsonObject> rows) {
        return Store.page(rows, r.intParam("page", 1), r.intParam("pagesize", size));
    }

    /** Rows in insertion order, newest first. */
    static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        for (String p : csv.split(",")) {
            if (!p.trim().isEmpty()) out.add(p.trim());
        }
        return out;
    }

    static String url(ApiServer s, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return s.host() + path;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
