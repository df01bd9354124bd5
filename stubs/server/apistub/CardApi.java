/*
 * Stand-in API server (see ApiServer), area "card": card batches, background pictures, fonts (files served
 * from apistub/files/), collections per user and type (1 poem, 2 card, 3 community post), search keywords.
 * Seed: apistub/card.json.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers the card-area routes on an ApiServer after seeding its shared Store. The handlers
 * share that Store and lock it around check-then-write steps. The card list returns size cards
 * from a stored offset and moves the offset on by size modulo the deck: with 30 cards, offset 20
 * and size 20, it returns cards 20 to 29 then 0 to 9 and stores 10. Collections are rows of user,
 * object id and type 1 to 3; add refuses duplicates, remove with type 0 drops every type, and get
 * pages newest first, attaching the post (type 1) or the card (type 2). Suggestions collect
 * distinct matching titles and authors, at most MAX_SUGGEST.
 */
public class CardApi {

    /** The most suggestions one answer carries. */
    static final int MAX_SUGGEST = 10;

    public static void register(ApiServer s) {
        s.seed("card");
        Store db = s.store();

        // ---------------- cards: each request gets the next batch of the deck (wrapping round)
        s.route("card/card/list", r -> {
            int size = r.intParam("size", 20);
            if (size < 1 || size > 100) throw new ApiError("卡片数量不正确");
            List<JsonObject> cards = db.table("cards");
            if (cards.isEmpty()) return new JsonArray();
            JsonObject u = r.user();
            int offset;
            synchronized (db) {
                JsonElement o = db.value("card_offset");
                offset = o == null ? 0 : o.getAsInt();
                db.value("card_offset", new JsonPrimitive((offset + size) % cards.size()));
            }
            JsonArray out = new JsonArray();
            for (int i = 0; i < size && i < cards.size(); i++) {
                JsonObject card = cards.get((offset + i) % cards.size()).deepCopy();
                card.addProperty("id", card.get("id").getAsString());
                card.addProperty("is_collection", u != null && collection(db, u, card.get("id").getAsString(), 2) != null);
                out.add(card);
            }
            return out;
        });

        // ---------------- background pictures by category (APIConfig.API_GET_PICTURES)
        s.route("app/picture/categories", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : db.table("picture_categories")) {
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("name", c.get("name"));
                JsonArray pictures = new JsonArray();
                for (JsonElement p : c.getAsJsonArray("pictures")) pictures.add(s.fileUrl(p.getAsString()));
                o.add("pictures", pictures);
                out.add(o);
            }
            return out;
        });

        // ---------------- fonts (the file is served at files/<file_name>)
        s.route("card/font/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : db.table("fonts")) {
                JsonObject o = f.deepCopy();
                o.addProperty("url", s.fileUrl(f.get("file_name").getAsString()));
                out.add(o);
            }
            return out;
        });

        // ---------------- collections
        s.route("card/collection/add", r -> {
            JsonObject u = r.needUser();
            String objectId = r.need("object_id").trim();
            int type = type(r.intParam("type", 0));
            if (type == 2 && card(db, objectId) == null) throw new ApiError("卡片不存在");
            synchronized (db) {
                if (collection(db, u, objectId, type) != null) throw new ApiError("已经收藏过了");
                JsonObject row = new JsonObject();
                row.addProperty("user_id", u.get("id").getAsInt());
                row.addProperty("object_id", objectId);
                row.addProperty("type", type);
                row.addProperty("create_time", UserApi.now());
                db.insert("collections", row);
            }
            return ApiServer.Reply.ok("", "收藏成功");
        });
        s.route("card/collection/remove", r -> {
            JsonObject u = r.needUser();
            String objectId = r.need("object_id").trim();
            int type = r.intParam("type", 0);
            int uid = u.get("id").getAsInt();
            // type 0: every type of this object
            boolean removed = db.remove("collections", c -> c.get("user_id").getAsInt() == uid
                    && objectId.equals(c.get("object_id").getAsString())
                    && (type == 0 || c.get("type").getAsInt() == type));
            if (!removed) throw new ApiError("还没有收藏");
            return ApiServer.Reply.ok("", "已取消收藏");
        });
        s.route("card/collection/exist", r -> {
            JsonObject u = r.needUser();
            String objectId = r.need("object_id").trim();
            return collection(db, u, objectId, type(r.intParam("type", 0))) != null ? 1 : 0;
        });
        s.route("card/collection/get", r -> {
            JsonObject u = r.needUser();
            int type = type(r.intParam("type", 0));
            int uid = u.get("id").getAsInt();
            List<JsonObject> rows = db.where("collections", c -> c.get("user_id").getAsInt() == uid && c.get("type").getAsInt() == type);
            List<JsonObject> newest = new ArrayList<>();
            for (int i = rows.size() - 1; i >= 0; i--) newest.add(rows.get(i));
            JsonArray page = Store.page(newest, r.intParam("page", 1), r.intParam("pagesize", 20));
            JsonArray out = new JsonArray();
            for (JsonElement e : page) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                String objectId = o.get("object_id").getAsString();
                if (type == 1) {
                    JsonObject post = post(db, objectId);
                    if (post != null) o.add("post", post);
                } else if (type == 2) {
                    JsonObject card = card(db, objectId);
                    if (card != null) {
                        card = card.deepCopy();
                        card.addProperty("id", objectId);
                        card.addProperty("is_collection", true);
                        o.add("card", card);
                    }
                }
                out.add(o);
            }
            return out;
        });

        // ---------------- search keywords
        s.route("card/search/hot", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject k : db.table("hot_keywords")) out.add(k);
            return out;
        });
        s.route("card/search/keywords", r -> {
            String keyword = r.param("keyword", "").trim();
            JsonArray out = new JsonArray();
            if (keyword.isEmpty()) return out;
            Set<String> titles = new LinkedHashSet<>();
            for (String table : new String[]{"hot_keywords", "search_keywords"}) {
                for (JsonObject k : db.table(table)) {
                    if (k.get("title").getAsString().contains(keyword)) titles.add(k.get("title").getAsString());
                }
            }
            for (JsonObject c : db.table("cards")) {
                if (c.get("author").getAsString().contains(keyword)) titles.add(c.get("author").getAsString());
                if (c.get("title").getAsString().contains(keyword)) titles.add(c.get("title").getAsString());
            }
            for (String t : titles) {
                if (out.size() >= MAX_SUGGEST) break;
                JsonObject o = new JsonObject();
                o.addProperty("title", t);
                out.add(o);
            }
            return out;
        });
    }

    static int type(int type) {
        if (type < 1 || type > 3) throw new ApiError("收藏类型不正确");
        return type;
    }

    static JsonObject collection(Store db, JsonObject u, String objectId, int type) {
        int uid = u.get("id").getAsInt();
        return db.find("collections", c -> c.get("user_id").getAsInt() == uid
                && objectId.equals(c.get("object_id").getAsString()) && c.get("type").getAsInt() == type);
    }

    static JsonObject card(Store db, String id) {
        return db.find("cards", c -> c.get("id").getAsString().equals(id));
    }

    /** A poem of PoemApi's "posts" table. */
    static JsonObject post(Store db, String id) {
        return db.find("posts", p -> p.has("id") && p.get("id").getAsString().equals(id));
    }
}
