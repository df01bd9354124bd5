/*
 * Stand-in API server (see ApiServer): one request, query and form parameters merged (form wins).
 */
package apistub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {

    private final ApiServer server;
    private final Map<String, String> params = new HashMap<>();

    Request(ApiServer server, HttpExchange ex) throws IOException {
        this.server = server;
        parse(ex.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            parse(new String(ApiServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        }
    }

    private void parse(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                params.put(k, v);
            }
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Required parameter, else an error answer. */
    public String need(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError("缺少参数 " + name);
        return v;
    }

    /** The signed-in user from the token parameter, or null. */
    public JsonObject user() {
        return UserApi.userOfToken(server, params.get("token"));
    }

    /** The signed-in user, or an error answer. */
    public JsonObject needUser() {
        JsonObject u = user();
        if (u == null) throw new ApiError("请先登录");
        return u;
    }
}
