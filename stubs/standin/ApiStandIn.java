package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Local stand-in for the remote web APIs the API library calls: the Trakt, TMDB, OMDb, Rotten
 * Tomatoes, ratings (metapi), YouTube Data, Guidebox and TVDB web APIs, plus the TMDB and OMDb
 * image hosts and Trakt's OAuth authorize page. All of them share one loopback port and are told
 * apart by their original request paths, so a client only swaps scheme://host:port.
 * Answers are computed from the made-up catalogue in api-data.json; Trakt user state lives in
 * memory while the server runs. Every response carries Cache-Control: no-store.
 */
public final class ApiStandIn {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One incoming request with decoded query and path parameters. */
    static final class Req {
        final String method, path;
        final Map<String, String> query;
        final Map<String, String> params = new HashMap<>();
        final HttpExchange exchange;
        final byte[] raw;

        Req(HttpExchange ex, byte[] raw) {
            this.exchange = ex;
            this.raw = raw;
            this.method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath();
            this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
        }

        String q(String k) { return query.get(k); }

        String q(String k, String def) { String v = query.get(k); return v == null ? def : v; }

        int qi(String k, int def) {
            try { return Integer.parseInt(query.get(k).trim()); } catch (Exception e) { return def; }
        }

        String p(String k) { return params.get(k); }

        String header(String k) { return exchange.getRequestHeaders().getFirst(k); }

        /** The body as JSON, or null when it is empty or not JSON. */
        JsonElement body() {
            try { return raw.length == 0 ? null : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)); }
            catch (Exception e) { return null; }
        }

        JsonObject bodyObject() {
            JsonElement b = body();
            return b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
        }

        /** Absolute base of this server as the client reached it, e.g. "http://127.0.0.1:8080/". */
        String base() {
            String host = header("Host");
            return host == null ? null : "http://" + host + "/";
        }
    }

    /** A response: status, body bytes, content type and extra headers. */
    static final class Res {
        final int status;
        final byte[] body;
        final String type;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        Res header(String k, String v) { headers.put(k, v); return this; }
    }

    interface Handler {
        Res handle(Req r) throws Exception;
    }

    private record Route(String method, String[] parts, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> imageCache = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService pool;
    final StandInData data;

    private ApiStandIn(StandInData data) {
        this.data = data;
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static ApiStandIn start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        ApiStandIn s = new ApiStandIn(StandInData.load());
        new TraktRoutes(s).register();
        new MediaRoutes(s).register();
        s.on("GET", "/t/p/{size}/{file}", r -> s.image(r.p("size"), r.p("file")));
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newFixedThreadPool(8, run -> {
            Thread t = new Thread(run, "api-standin");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ApiStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    /** Registers a route; "{name}" segments (optionally with a suffix, "{id}.json") bind path parameters. The first match wins. */
    void on(String method, String pattern, Handler h) {
        String p = pattern.length() > 1 && pattern.endsWith("/") ? pattern.substring(0, pattern.length() - 1) : pattern;
        routes.add(new Route(method, p.split("/", -1), h));
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = new Req(ex, ex.getRequestBody().readAllBytes());
            res = dispatch(req);
        } catch (Exception e) {
            res = json(500, error("internal error: " + e));
        }
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        for (Map.Entry<String, String> h : res.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        boolean noBody = res.body == null || res.status == 204 || res.status == 304 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, noBody ? -1 : res.body.length);
        if (!noBody) try (OutputStream out = ex.getResponseBody()) { out.write(res.body); }
        ex.close();
    }

    private Res dispatch(Req req) throws Exception {
        String[] parts = req.path.split("/", -1);
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.parts.length != parts.length) continue;
            Map<String, String> bound = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String want = route.parts[i];
                String got = decode(parts[i].replace("+", "%2B"));
                int close = want.indexOf('}');
                if (want.startsWith("{") && got.endsWith(want.substring(close + 1)))
                    bound.put(want.substring(1, close), got.substring(0, got.length() - (want.length() - close - 1)));
                else ok = want.equals(got);
            }
            if (!ok) continue;
            pathKnown = true;
            if (!route.method.equals(req.method) && !("HEAD".equals(req.method) && route.method.equals("GET"))) continue;
            req.params.clear();
            req.params.putAll(bound);
            return route.handler.handle(req);
        }
        return pathKnown ? json(405, error("method not allowed")) : json(404, error("not found"));
    }

    // ---- response helpers ---------------------------------------------------------------------

    static Res json(int status, Object body) {
        String text = GSON.toJson(el(body));
        return new Res(status, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Res ok(Object body) {
        return json(200, body);
    }

    static Res empty(int status) {
        return new Res(status, null, null);
    }

    static JsonObject error(String message) {
        return obj("error", message);
    }

    /** Builds a JSON object from key/value pairs; values may be JSON, text, numbers, booleans, lists or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        put(o, kv);
        return o;
    }

    /** Adds key/value pairs to o, as in {@link #obj}. */
    static void put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            for (Object x : c) a.add(el(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    /** The base for absolute URLs in answers: the Host the client used, else this server's. */
    String base(Req r) {
        return r.base() != null ? r.base() : baseUrl();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            q.putIfAbsent(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    /** Percent-decodes, keeping text with stray '%' characters as it came. */
    static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    // ---- images -------------------------------------------------------------------------------

    /**
     * A solid-colour PNG placeholder for an image path. Size "w300" sets the width, "h450" the
     * height, "original" 500 wide; posters and profiles are 2:3, everything else 16:9. The colour
     * is a muted, darkish tone picked from the file name so white text stays readable on it.
     */
    Res image(String size, String file) throws IOException {
        boolean portrait = file.startsWith("po") || file.startsWith("pr") || file.startsWith("co") || file.startsWith("avatar");
        int w = 500, h;
        try {
            if (size.startsWith("w")) w = Integer.parseInt(size.substring(1));
            else if (size.startsWith("h")) w = Integer.parseInt(size.substring(1)) * (portrait ? 2 : 16) / (portrait ? 3 : 9);
        } catch (NumberFormatException e) {
            return json(404, error("unknown image size"));
        }
        w = Math.max(8, Math.min(w, 1280));
        h = portrait ? w * 3 / 2 : w * 9 / 16;
        return new Res(200, png(file, w, h), "image/png");
    }

    byte[] png(String name, int w, int h) throws IOException {
        String key = name + "@" + w + "x" + h;
        byte[] cached = imageCache.get(key);
        if (cached != null) return cached;
        String stem = name.replaceAll("(-\\d+)?(\\._V1.*)?\\.[a-z]+$", "");
        Color c = Color.getHSBColor((stem.hashCode() & 0xffff) / 65536f, 0.45f, 0.40f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        if (imageCache.size() > 256) imageCache.clear();
        imageCache.put(key, out.toByteArray());
        return out.toByteArray();
    }
}
