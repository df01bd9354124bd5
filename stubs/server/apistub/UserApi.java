/*
 * Stand-in API server (see ApiServer), area of the app core: app config, users, tokens and the Base64
 * image upload. Seed: apistub/user.json.
 */
package apistub;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.UUID;
import java.util.regex.Pattern;

public class UserApi {

    /** Token lifetime in seconds. */
    static final long EXPIRES_IN = 7200;
    /** How long an old token may still be refreshed. */
    static final long REFRESH_WINDOW = 30L * 24 * 3600;

    static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** The app's rule (MatchHelper). */
    static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");

    public static void register(ApiServer s) {
        s.seed("user");
        Store db = s.store();

        s.route("app/config/current", r -> {
            JsonObject c = db.value("app_config").getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("update_version", c.get("update_version").getAsString());
            out.addProperty("current_version", c.get("current_version").getAsString());
            out.addProperty("download", s.fileUrl(c.get("download").getAsString()));
            return out;
        });
        s.route("app/upload/image", r -> {
            JsonObject u = r.needUser();
            String b64 = r.need("image");
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(b64.replace(' ', '+'));
            } catch (IllegalArgumentException e) {
                throw new ApiError("图片数据不正确");
            }
            if (data.length < 4) throw new ApiError("图片数据不正确");
            boolean png = (data[0] & 0xff) == 0x89 && data[1] == 'P';
            String name = "upload/" + u.get("id").getAsInt() + "-" + UUID.randomUUID().toString().replace("-", "")
                    + (png ? ".png" : ".jpg");
            JsonObject out = new JsonObject();
            out.addProperty("url", s.putFile(name, data));
            return out;
        });

        s.route("user/auth/exist", r -> {
            String username = r.need("username");
            JsonObject out = new JsonObject();
            out.addProperty("exist", byName(db, username) != null ? 1 : 0);
            return out;
        });
        s.route("user/auth/register", r -> {
            String username = r.need("username").trim();
            String password = r.need("password");
            String nickname = r.need("nickname").trim();
            if (!validAccount(username)) throw new ApiError("请输入正确的手机号码或者邮箱");
            if (!validPassword(password)) throw new ApiError("密码长度必须大于6位");
            synchronized (db) {
                if (byName(db, username) != null) throw new ApiError("该账号已经注册");
                JsonObject u = new JsonObject();
                u.addProperty("username", username);
                u.addProperty("password", password);
                insertUser(db, r, u, nickname, "", 0);
            }
            return ApiServer.Reply.ok("", "注册成功");
        });
        s.route("user/auth/login", r -> {
            String username = r.param("username", "").trim();
            String password = r.param("password", "");
            if (!validAccount(username)) throw new ApiError("手机号或邮箱格式不正确");
            if (!validPassword(password)) throw new ApiError("密码格式不正确");
            JsonObject u = byName(db, username);
            if (u == null || !password.equals(u.get("password").getAsString())) throw new ApiError("账号或密码错误");
            return authResult(s, u);
        });
        s.route("user/auth/third", r -> {
            String type = r.need("third_party");
            String unionid = r.need("unionid");
            JsonObject u;
            synchronized (db) {
                u = db.find("users", o -> o.has("third_party") && type.equals(o.get("third_party").getAsString())
                        && unionid.equals(o.get("unionid").getAsString()));
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("third_party", type);
                    u.addProperty("unionid", unionid);
                    insertUser(db, r, u, r.param("nickname", type + "用户"), r.param("avatar", ""), r.intParam("sex", 0));
                }
            }
            return authResult(s, u);
        });
        s.route("user/token/check", r -> {
            if (userOfToken(s, r.param("token")) == null) throw new ApiError("token无效或已过期");
            return "";
        });
        s.route("user/token/refresh", r -> {
            String token = r.param("token");
            JsonObject t = token == null ? null : tokenRow(db, token);
            if (t == null || t.get("expires").getAsLong() + REFRESH_WINDOW < now()) throw new ApiError("token无法刷新，请重新登录");
            JsonObject u = db.byId("users", t.get("uid").getAsInt());
            if (u == null) throw new ApiError("用户不存在");
            // the old token stays refreshable: calls that raced on it all get a token
            return newToken(db, u);
        });
        s.route("user/info/get", r -> publicUser(db, r.needUser()));
        s.route("user/info/avatar", r -> {
            JsonObject u = r.needUser();
            String avatar = r.need("avatar");
            synchronized (db) {
                u.addProperty("avatar", avatar);
            }
            return ApiServer.Reply.ok("", "头像修改成功");
        });
    }

    // ---------------------------------------------------------------- helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static boolean validAccount(String username) {
        return username != null && (PHONE.matcher(username).matches() || EMAIL.matcher(username).matches());
    }

    static boolean validPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    private static void insertUser(Store db, Request r, JsonObject u, String nickname, String avatar, int sex) {
        u.addProperty("nickname", nickname);
        u.addProperty("avatar", avatar);
        u.addProperty("sex", sex);
        u.addProperty("score", 0);
        u.addProperty("channel", r.param("channel", ""));
        db.insert("users", u);
    }

    static JsonObject byName(Store db, String username) {
        return db.find("users", o -> o.has("username") && username.equals(o.get("username").getAsString()));
    }

    static JsonObject newToken(Store db, JsonObject u) {
        JsonObject t = new JsonObject();
        t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("uid", u.get("id").getAsInt());
        t.addProperty("expires", now());
        t.addProperty("expires_in", EXPIRES_IN);
        db.table("tokens").add(t);
        JsonObject out = t.deepCopy();
        out.remove("uid");
        return out;
    }

    static JsonObject authResult(ApiServer s, JsonObject u) {
        JsonObject out = new JsonObject();
        out.add("userinfo", publicUser(s.store(), u));
        out.add("authinfo", newToken(s.store(), u));
        return out;
    }

    /** The user as the app sees it: no password, with its level. */
    public static JsonObject publicUser(Store db, JsonObject u) {
        JsonObject out = u.deepCopy();
        out.remove("password");
        out.remove("unionid");
        int score = u.has("score") ? u.get("score").getAsInt() : 0;
        out.addProperty("level_exp", score);
        java.util.List<JsonObject> levels = db.table("levels");
        for (JsonObject l : levels) {
            if (score >= l.get("min_score").getAsInt() && score <= l.get("max_score").getAsInt()) {
                out.add("level", l.deepCopy());
                break;
            }
        }
        if (!out.has("level") && !levels.isEmpty()) out.add("level", levels.get(levels.size() - 1).deepCopy());
        return out;
    }

    /** The user of a valid, unexpired token, or null. */
    public static JsonObject userOfToken(ApiServer s, String token) {
        if (token == null || token.isEmpty()) return null;
        Store db = s.store();
        JsonObject t = tokenRow(db, token);
        if (t == null || t.get("expires").getAsLong() + t.get("expires_in").getAsLong() < now()) return null;
        return db.byId("users", t.get("uid").getAsInt());
    }

    static JsonObject tokenRow(Store db, String token) {
        return db.find("tokens", o -> token.equals(o.get("token").getAsString()));
    }

    // ---------------------------------------------------------------- test-only (no HTTP route)

    /** Test-only: makes the token look expired (the app must refresh it). */
    public static void expireToken(ApiServer s, String token) {
        JsonObject t = tokenRow(s.store(), token);
        if (t != null) t.addProperty("expires", now() - EXPIRES_IN - 3600);
    }

    /** Test-only: drops the token, so neither check nor refresh accept it. */
    public static void revokeToken(ApiServer s, String token) {
        s.store().remove("tokens", o -> token.equals(o.get("token").getAsString()));
    }

    /** Test-only: the version the server offers. */
    public static void setAppVersion(ApiServer s, int updateVersion, String currentVersion) {
        JsonObject c = s.store().value("app_config").getAsJsonObject();
        c.addProperty("update_version", String.valueOf(updateVersion));
        c.addProperty("current_version", currentVersion);
    }
}
