// Stand-in for the app's API gateway, which can't be had here: a small HTTP server on this machine that keeps its state
// in memory and answers with the app's envelope {code, message, data, meta{md5}, timestamp}. Each part of the app adds
// its endpoints in one class of this package (ShellApi, FeedApi, ...) with a static register(ApiServer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class ApiServer {
    private static final String[] PARTS = {"StartApi", "ShellApi", "FeedApi", "InteractApi", "LoginApi", "PersonalApi",
            "LiveApi", "VideoApi", "WebApi", "DisplayApi"};
    private static ApiServer running;
    private static final Store STORE = new Store();

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    public final Gson gson = new GsonBuilder().serializeNulls().create();

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Another envelope code than success. */
    public static final class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A body sent as it is, without the envelope (outside services such as the district look-up, images). */
    public static final class Raw {
        final int status;
        final byte[] bytes;
        final String type;

        public Raw(int status, String json) {
            this(status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        public Raw(int status, byte[] bytes, String type) {
            this.status = status;
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** Shared state of all parts: users and the tokens that name them. */
    public static final class Store {
        public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
        public final Map<String, String> tokens = new ConcurrentHashMap<>();
        public final Map<String, Object> values = new ConcurrentHashMap<>();
    }

    public static final class Req {
        public final String method;
        public final String path;
        private final Map<String, String> query;
        private final HttpExchange ex;
        private final String body;

        Req(HttpExchange ex, String path, Map<String, String> query, String body) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String query(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        public String body() {
            return body;
        }

        /** The JSON body, or the form/query fields as a JSON object. */
        public JsonObject json() {
            if (body != null && body.trim().startsWith("{")) {
                return JsonParser.parseString(body).getAsJsonObject();
            }
            JsonObject o = new JsonObject();
            Map<String, String> form = body == null ? query : parse(body);
            for (Map.Entry<String, String> e : form.entrySet()) {
                o.addProperty(e.getKey(), e.getValue());
            }
            return o;
        }

        /** The user named by the RMRB-X-TOKEN header, or null. */
        public String userId() {
            String token = header("RMRB-X-TOKEN");
            return token == null ? null : STORE.tokens.get(token);
        }
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts the server once per process on the given port (0: any free port) with every part's endpoints. */
    public static synchronized ApiServer start(int port) throws IOException {
        if (running == null) {
            ApiServer s = new ApiServer(port);
            for (String part : PARTS) {
                try {
                    Class.forName("stubserver." + part).getMethod("register", ApiServer.class).invoke(null, s);
                } catch (ClassNotFoundException absent) {
                    // a part without its class registers nothing
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(part, e);
                }
            }
            s.http.start();
            running = s;
        }
        return running;
    }

    public static Store store() {
        return STORE;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    public void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    public void put(String path, Handler h) {
        routes.put("PUT " + path, h);
    }

    public void delete(String path, Handler h) {
        routes.put("DELETE " + path, h);
    }

    private Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        if (h != null) {
            return h;
        }
        // a path with a trailing id (".../vote/{liveId}") is served by the handler registered for ".../vote/*"
        int slash = path.lastIndexOf('/');
        return slash < 0 ? null : routes.get(method + " " + path.substring(0, slash) + "/*");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
        String body = read(ex.getRequestBody());
        Handler h = find(ex.getRequestMethod(), path);
        int status = 200;
        String out;
        Raw raw = null;
        if (h == null) {
            status = 404;
            out = envelope(404, "no such endpoint: " + path, null);
        } else {
            try {
                Object data = h.handle(new Req(ex, path, query, body));
                if (data instanceof Raw) {
                    raw = (Raw) data;
                    status = raw.status;
                    out = null;
                } else {
                    out = envelope(0, "success", data);
                }
            } catch (ApiError e) {
                out = envelope(e.code, e.getMessage(), null);
            } catch (Exception e) {
                status = 500;
                out = envelope(500, String.valueOf(e), null);
            }
        }
        byte[] bytes = raw != null ? raw.bytes : out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", raw != null ? raw.type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String envelope(int code, String message, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("message", message);
        String json = gson.toJson(data);
        env.put("data", data);
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("md5", md5(json));
        env.put("meta", meta);
        env.put("timestamp", System.currentTimeMillis());
        return gson.toJson(env);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parse(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) {
            return m;
        }
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toString(StandardCharsets.UTF_8);
    }

    /** A list page as the app reads it: {list, totalCount, pageNum, pageSize}. */
    public static Map<String, Object> page(List<?> all, Req r) {
        return page(all, r.query("pageNum") == null ? 1 : Integer.parseInt(r.query("pageNum")),
                r.query("pageSize") == null ? 20 : Integer.parseInt(r.query("pageSize")));
    }

    /** Page num (from 1) of size entries. */
    public static Map<String, Object> page(List<?> all, int num, int size) {
        int from = Math.min(all.size(), Math.max(0, (num - 1) * size));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", all.subList(from, Math.min(all.size(), from + size)));
        m.put("totalCount", all.size());
        m.put("pageNum", num);
        m.put("pageSize", size);
        return m;
    }
}
