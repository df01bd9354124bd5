/*
 * Stand-in API server (see ApiServer): the in-memory data of all areas. A seed file apistub/<area>.json
 * is a JSON object: array values become tables (rows = JSON objects), other values are kept as settings.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {

    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> values = new ConcurrentHashMap<>();
    private final Map<String, Integer> ids = new ConcurrentHashMap<>();

    public synchronized JsonObject seed(String area) {
        JsonObject root = new JsonObject();
        try {
            byte[] data = ApiServer.readData(area + ".json");
            if (data != null) root = ApiServer.GSON.fromJson(new String(data, StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("bad seed " + area, e);
        }
        for (String k : root.keySet()) {
            JsonElement v = root.get(k);
            if (v.isJsonArray()) {
                List<JsonObject> t = table(k);
                for (JsonElement e : v.getAsJsonArray()) {
                    JsonObject row = e.getAsJsonObject();
                    t.add(row);
                    if (row.has("id")) ids.merge(k, row.get("id").getAsInt(), Math::max);
                }
            } else {
                values.put(k, v);
            }
        }
        return root;
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row with a fresh "id" (unless it has one) and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", ids.merge(table, 1, Integer::sum));
        table(table).add(row);
        return row;
    }

    public synchronized JsonObject find(String table, Predicate<JsonObject> p) {
        for (JsonObject o : table(table)) if (p.test(o)) return o;
        return null;
    }

    public synchronized JsonObject byId(String table, int id) {
        return find(table, o -> o.has("id") && o.get("id").getAsInt() == id);
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (p.test(o)) out.add(o);
        return out;
    }

    public synchronized boolean remove(String table, Predicate<JsonObject> p) {
        return table(table).removeIf(p);
    }

    public static JsonArray page(List<JsonObject> rows, int page, int pageSize) {
        JsonArray a = new JsonArray();
        int from = Math.max(0, (page - 1) * pageSize);
        for (int i = from; i < rows.size() && i < from + pageSize; i++) a.add(rows.get(i));
        return a;
    }

    public JsonElement value(String key) {
        return values.get(key);
    }

    public void value(String key, JsonElement v) {
        values.put(key, v);
    }
}
