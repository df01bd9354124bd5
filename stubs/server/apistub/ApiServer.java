/*
 * Stand-in for the app's API server (the real backend is not part of this project).
 * JDK com.sun.net.httpserver only. Every route answers the envelope {"code":1|0|-1,"data":...,"message":"..."}
 * that com.veldalin.shici.model.response.ResponseApiModel reads. Data lives in an in-memory Store seeded from
 * apistub/<area>.json on the class path (stubs/data/apistub/); files are served from apistub/files/ at
 * "files/<name>" (uploads are kept in memory under the same prefix).
 * Start by hand: java -cp <test classes>:<gson> apistub.ApiServer [port]   (default 8080)
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiServer {

    /** A route: returns the "data" of the envelope, or a Reply, or throws ApiError. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Success (or any code) with its own message. */
    public static class Reply {
        final int code;
        final Object data;
        final String message;

        public Reply(int code, Object data, String message) {
            this.code = code;
            this.data = data;
            this.message = message;
        }

        public static Reply ok(Object data, String message) {
            return new Reply(1, data, message);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploaded = new ConcurrentHashMap<>();
    private final Store store = new Store();
    private HttpServer http;

    public ApiServer() {
        // one line per area; add yours when it compiles
        UserApi.register(this);
        MineApi.register(this);
        CommunityApi.register(this);
        CardApi.register(this);
        ClockApi.register(this);
        PoemApi.register(this);
    }

    public static ApiServer start(int port) {
        ApiServer s = new ApiServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "apistub");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer s = start(port);
        System.out.println("API stand-in listening on " + s.host());
    }

    // ---------------------------------------------------------------- registry and data

    /** Serves path with handler; returns the handler it replaces (a test puts it back). */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    public Store store() {
        return store;
    }

    /** Reads apistub/&lt;area&gt;.json into the store. */
    public JsonObject seed(String area) {
        return store.seed(area);
    }

    /** Keeps bytes served at files/&lt;name&gt;; returns the full URL. */
    public String putFile(String name, byte[] data) {
        uploaded.put(name, data);
        return fileUrl(name);
    }

    public String fileUrl(String name) {
        return host() + "files/" + name;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        "{\"code\":0,\"data\":\"\",\"message\":\"no route " + path + "\"}");
                return;
            }
            JsonObject env = new JsonObject();
            try {
                Object out = h.handle(new Request(this, ex));
                Reply r = out instanceof Reply ? (Reply) out : new Reply(1, out, "ok");
                env.addProperty("code", r.code);
                env.add("data", toData(r.data));
                env.addProperty("message", r.message == null ? "" : r.message);
            } catch (ApiError e) {
                env.addProperty("code", 0);
                env.addProperty("data", "");
                env.addProperty("message", e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t));
        } finally {
            ex.close();
        }
    }

    private static JsonElement toData(Object data) {
        if (data == null) return new com.google.gson.JsonPrimitive("");
        if (data instanceof JsonElement) return data == JsonNull.INSTANCE ? toData(null) : (JsonElement) data;
        return GSON.toJsonTree(data);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = uploaded.get(name);
        if (data == null && !name.contains("..")) data = readData("files/" + name);
        if (data == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** The bytes of apistub/&lt;path&gt; on the class path, else of stubs/data/apistub/&lt;path&gt;; null when neither is there. */
    static byte[] readData(String path) throws IOException {
        InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("apistub/" + path);
        if (in != null) return readAll(in);
        File f = new File("stubs/data/apistub/" + path);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = i.read(buf)) > 0) bo.write(buf, 0, n);
            return bo.toByteArray();
        }
    }
}
