/*
 * Stand-in API server (see ApiServer), area of the poems: categories, paged poem lists, poem detail, search,
 * recitation lines, shared knowledge cards, learning records, the audio versions' track service and a
 * handwriting-OCR stand-in (it checks and keeps the posted image, it recognises nothing). Seed: apistub/poem.json;
 * "posts" rows are shaped for PostModel when seeded, so CardApi can hand them out as collected poems.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PoemApi {

    public static void register(ApiServer s) {
        s.seed("poem");
        Store db = s.store();
        for (JsonObject p : db.table("posts")) shape(s, p);

        s.route("poem/category/list", r -> {
            int parentId = r.intParam("parent_id", 0);
            JsonArray out = new JsonArray();
            for (JsonObject c : db.where("poem_categories", o -> o.get("parent_id").getAsInt() == parentId))
                out.add(category(s, c));
            return out;
        });
        s.route("poem/category/info", r -> {
            JsonObject c = db.byId("poem_categories", r.intParam("id", 0));
            if (c == null) throw new ApiError("分类不存在");
            return category(s, c);
        });
        s.route("poem/post/list", r -> {
            int categoryId = r.intParam("category_id", 0);
            if (db.byId("poem_categories", categoryId) == null) throw new ApiError("分类不存在");
            List<JsonObject> rows = db.where("posts", p -> inCategory(p, categoryId));
            return page(s, rows, r);
        });
        s.route("poem/post/info", r -> {
            JsonObject p = db.byId("posts", r.intParam("id", 0));
            if (p == null) throw new ApiError("诗词不存在");
            synchronized (db) {
                p.addProperty("post_hits", p.get("post_hits").getAsInt() + 1);
            }
            return post(s, p);
        });
        // the audio SDK's track service: the play URL of an audio version (post_audio_fm) by its id
        s.route("fm/track/url", r -> {
            JsonObject t = db.byId("fm_tracks", r.intParam("id", 0));
            if (t == null) throw new ApiError("声音不存在");
            return s.fileUrl(t.get("audio_file").getAsString());
        });
        s.route("poem/post/search", r -> {
            String keyword = r.need("keyword").trim();
            List<JsonObject> rows = db.where("posts", p -> p.get("post_title").getAsString().contains(keyword)
                    || p.get("post_author").getAsString().contains(keyword)
                    || plain(p.get("post_content").getAsString()).contains(keyword));
            return page(s, rows, r);
        });
        s.route("poem/post/recitelist", r -> {
            JsonObject p = db.byId("posts", r.intParam("id", 0));
            if (p == null) throw new ApiError("诗词不存在");
            JsonArray lines = new JsonArray();
            for (String line : p.get("post_content").getAsString().replaceAll("\\(.*?\\)", "").split("<br\\s*/?>")) {
                if (!plain(line).trim().isEmpty()) lines.add(plain(line).trim());
            }
            return lines;
        });
        s.route("poem/post/shareknowledge", r -> {
            JsonObject u = r.needUser();
            JsonObject p = db.byId("posts", r.intParam("pid", 0));
            if (p == null) throw new ApiError("诗词不存在");
            JsonObject row = new JsonObject();
            row.addProperty("user_id", u.get("id").getAsInt());
            row.addProperty("post_id", p.get("id").getAsInt());
            row.addProperty("image_type", r.intParam("image_type", 0));
            row.addProperty("image", r.param("image", ""));
            db.insert("poem_shares", row);
            return ApiServer.Reply.ok("", "分享成功");
        });

        s.route("poem/learn/create", r -> {
            JsonObject u = r.needUser();
            int type = r.intParam("type", 0);
            if (type < 1 || type > 3) throw new ApiError("练习类型不正确");
            JsonObject p = db.byId("posts", r.intParam("post_id", 0));
            if (p == null) throw new ApiError("诗词不存在");
            JsonObject row = new JsonObject();
            row.addProperty("user_id", u.get("id").getAsInt());
            row.addProperty("post_id", p.get("id").getAsInt());
            row.addProperty("post_title", p.get("post_title").getAsString());
            row.addProperty("type", type);
            row.addProperty("duration", Math.max(0, r.intParam("duration", 0)));
            row.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            db.insert("poem_learns", row);
            return ApiServer.Reply.ok("", "已记录");
        });
        s.route("poem/learn/list", r -> {
            JsonObject u = r.needUser();
            int uid = u.get("id").getAsInt();
            List<JsonObject> mine = new ArrayList<>(db.where("poem_learns", o -> o.get("user_id").getAsInt() == uid));
            java.util.Collections.reverse(mine);
            int seconds = 0;
            Set<String> days = new HashSet<>();
            for (JsonObject o : mine) {
                seconds += o.get("duration").getAsInt();
                days.add(o.get("create_time").getAsString().substring(0, 10));
            }
            JsonObject out = new JsonObject();
            out.addProperty("total_duration", Math.ceil(seconds / 60.0));
            out.addProperty("total_day", days.size());
            out.addProperty("unit", "分钟");
            out.add("learns", Store.page(mine, Math.max(1, r.intParam("page", 1)), Math.max(1, r.intParam("page_size", 20))));
            return out;
        });

        // 手写识别的替身：只检查并留下图片（JPEG 或 PNG 的 Base64），不识别文字
        s.route("api/ocr/shibie", r -> {
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(r.need("image").replace(' ', '+'));
            } catch (IllegalArgumentException e) {
                throw new ApiError("图片数据不正确");
            }
            boolean jpeg = data.length > 3 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8;
            boolean png = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P';
            if (!jpeg && !png) throw new ApiError("图片数据不正确");
            db.value("poem_ocr_last_size", new JsonPrimitive(data.length));
            JsonObject out = new JsonObject();
            out.add("words", new JsonArray());
            return ApiServer.Reply.ok(out, "识别完成");
        });
    }

    /** Size in bytes of the last image the OCR stand-in accepted, 0 when none (for tests). */
    public static int lastOcrImageSize(ApiServer s) {
        JsonElement v = s.store().value("poem_ocr_last_size");
        return v == null ? 0 : v.getAsInt();
    }

    static boolean inCategory(JsonObject p, int categoryId) {
        for (JsonElement e : p.getAsJsonArray("category_ids"))
            if (e.getAsInt() == categoryId) return true;
        return false;
    }

    static String plain(String html) {
        return html.replaceAll("<[^>]+>", "");
    }

    static JsonArray page(ApiServer s, List<JsonObject> rows, Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.page(rows, Math.max(1, r.intParam("page", 1)), Math.max(1, r.intParam("page_size", 10))))
            out.add(post(s, e.getAsJsonObject()));
        return out;
    }

    static JsonObject category(ApiServer s, JsonObject c) {
        JsonObject out = new JsonObject();
        out.addProperty("id", c.get("id").getAsInt());
        out.addProperty("parent_id", c.get("parent_id").getAsInt());
        out.addProperty("name", c.get("name").getAsString());
        out.addProperty("description", c.get("description").getAsString());
        JsonObject more = new JsonObject();
        more.addProperty("thumbnail", s.fileUrl(c.get("thumbnail_file").getAsString()));
        // the app reads "more" as JSON text
        out.addProperty("more", more.toString());
        return out;
    }

    /** Turns a seeded poem into what PostModel reads: the JSON parts as text (the URLs are added per request). */
    static void shape(ApiServer s, JsonObject p) {
        p.addProperty("post_yiwen_json", list(p, "post_yiwen"));
        p.addProperty("post_zhushi_json", list(p, "post_zhushi"));
        p.addProperty("post_more_json", list(p, "post_more"));
        p.addProperty("post_audio_fm", list(p, "post_audio_fm"));
        p.addProperty("post_category_id", p.getAsJsonArray("category_ids").get(0).getAsInt());
    }

    /** A seeded list as JSON text, "[]" when the seed leaves it out. */
    static String list(JsonObject p, String key) {
        return p.has(key) ? p.remove(key).toString() : "[]";
    }

    /** A poem for the app: the audio as a URL this server serves, without the server's own keys. */
    static JsonObject post(ApiServer s, JsonObject p) {
        JsonObject out = p.deepCopy();
        out.remove("category_ids");
        out.remove("audio_file");
        out.addProperty("post_audio", p.has("audio_file") ? s.fileUrl(p.get("audio_file").getAsString()) : "");
        JsonObject more = new JsonObject();
        more.addProperty("thumbnail", s.fileUrl("poem_category.png"));
        more.addProperty("template", "");
        out.add("more", more);
        return out;
    }
}
