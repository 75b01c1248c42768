// Stand-in for the app's backend: HTTP transport, request parsing, routing and the envelope.
// Demo accounts (seed.json "_accounts"): personal user 13800000001 / 123456,
// company member (is_org "1") 13800000002 / 123456. The client sends MD5("123456") =
// e10adc3949ba59abbe56e057f20f883e as the password.
// Run: mvn -q -o test-compile && java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.6/gson-2.8.6.jar
//      stubserver.StubServer [port, default 8089] [seed file]
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working backend for the app. Every answer is computed from the in-memory {@link Store},
 * which starts from seed.json on each start. Handlers run one at a time (synchronized on the store).
 */
public class StubServer {

    /** A route: returns the envelope's data (JsonElement, String or null) or throws {@link ApiError}. */
    interface Route {
        Object call(Req r);
    }

    /** A failed call: becomes {"ret":ret,"msg":message,"data":null}. */
    static class ApiError extends RuntimeException {
        final String ret;

        ApiError(String ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    /** One uploaded file part. */
    static class Part {
        String filename, type;
        byte[] data;
    }

    /** A parsed request: query and body fields, file parts and the session user. */
    static class Req {
        final Map<String, String> q = new HashMap<>(), f = new HashMap<>();
        final Map<String, List<Part>> files = new HashMap<>();
        JsonObject user;
        String session, msg = "成功";

        /** The first present field among the names (body first, then query). */
        String p(String... names) {
            for (String n : names) {
                if (f.containsKey(n)) return f.get(n);
                if (q.containsKey(n)) return q.get(n);
            }
            return null;
        }

        /** Like p, but missing or blank is a "400" naming the field for the user. */
        String req(String label, String... names) {
            String v = p(names);
            if (v == null || v.trim().isEmpty()) throw new ApiError("400", "请填写" + label);
            return v.trim();
        }

        /** Like p, trimmed, with "" for absent. */
        String opt(String... names) {
            String v = p(names);
            return v == null ? "" : v.trim();
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        String phone() {
            return p("mob_number", "phone", "mobile", "loginId", "account");
        }

        Part file(String... names) {
            for (String n : names) {
                List<Part> l = files.get(n);
                if (l != null && !l.isEmpty()) return l.get(0);
            }
            return null;
        }

        JsonObject need() {
            if (user == null) throw new ApiError("303", "登录已失效，请重新登录");
            return user;
        }

        JsonObject org() {
            JsonObject u = need();
            if (!"1".equals(Store.s(u, "is_org"))) throw new ApiError("403", "该功能仅对会员单位开放，请先认证");
            return u;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    private StubServer(Path seed) throws IOException {
        store = new Store(seed);
        new UserApi(store).register(routes);
        new ContentApi(store).register(routes);
        new ServiceApi(store).register(routes);
    }

    /** Starts on the port (0 = any free port) with stubs/server/seed.json from the working directory. */
    public static StubServer start(int port) {
        return start(port, Paths.get("stubs", "server", "seed.json"));
    }

    public static StubServer start(int port, Path seed) {
        try {
            StubServer s = new StubServer(seed);
            s.http = HttpServer.create(new InetSocketAddress(port), 0);
            s.http.createContext("/", s::handle);
            s.pool = Executors.newFixedThreadPool(4);
            s.http.setExecutor(s.pool);
            s.http.start();
            s.store.base = "http://localhost:" + s.port() + "/";
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start: " + e.getMessage(), e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code sent to the phone for the purpose type ("1".."4"), or null. */
    public String smsCode(String phone, String type) {
        synchronized (store) {
            return store.smsCode(phone, type);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("Stand-in backend running at http://localhost:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Req r = parse(ex);
            synchronized (store) {
                if (path.equals("v1/image/getimg")) {
                    Store.Img img = store.image(r.p("imgid", "id"));
                    if (img == null) send(ex, 404, "text/plain; charset=utf-8", "no such image".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, img.mime, img.data);
                } else if (path.equals("v1/webpage/detail")) {
                    String html = store.webPage(r.p("id"));
                    send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                            (html == null ? store.html("页面不存在", "<p>页面不存在或已删除</p>") : html).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("download/")) {
                    byte[] file = store.download(path.substring("download/".length()));
                    if (file == null) send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, "application/vnd.android.package-archive", file);
                } else {
                    sendJson(ex, dispatch(path, r));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, envelope("500", "服务器内部错误", null));
        }
    }

    private JsonObject dispatch(String path, Req r) {
        if (path.equals("debug/sms")) {
            String code = store.smsCode(r.phone(), r.p("type") == null ? "1" : r.p("type"));
            if (code == null) return envelope("404", "没有发送过验证码", null);
            JsonObject d = new JsonObject();
            d.addProperty("mob_number", r.phone());
            d.addProperty("code", code);
            return envelope("200", "成功", d);
        }
        Route route = routes.get(path);
        if (route == null) return envelope("404", "接口不存在", null);
        r.user = store.sessionUser(r.session);
        try {
            Object data = route.call(r);
            return envelope("200", r.msg, data instanceof String ? new JsonPrimitive((String) data) : (JsonElement) data);
        } catch (ApiError e) {
            return envelope(e.ret, e.getMessage(), null);
        }
    }

    private static JsonObject envelope(String ret, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- request parsing: query, form, multipart and JSON bodies ----

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.session = ex.getRequestHeaders().getFirst("LC-Session");
        decodeForm(ex.getRequestURI().getRawQuery(), r.q);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, ct, r);
        } else if (ct.toLowerCase().contains("json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonNull()) continue;
                    if (v.isJsonArray()) {
                        List<String> parts = new ArrayList<>();
                        v.getAsJsonArray().forEach(x -> parts.add(x.isJsonPrimitive() ? x.getAsString() : x.toString()));
                        r.f.put(e.getKey(), String.join(",", parts));
                    } else {
                        r.f.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        } else if (body.length > 0) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.f);
        }
        return r;
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)");

    private static void parseMultipart(byte[] body, String ct, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        byte[] boundary = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head), type = TYPE.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    Part p = new Part();
                    p.filename = file.group(1);
                    p.type = type.find() ? type.group(1).trim() : "";
                    p.data = data;
                    r.files.computeIfAbsent(name.group(1).replace("[]", ""), k -> new ArrayList<>()).add(p);
                } else {
                    r.f.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
