/*
 * Backend stand-in (stubs/server): the app's server cannot be had here, so this small HTTP server answers the
 * paths the app's Retrofit services call, in the app's own envelope {resCode, resMsg, response}, from an
 * in-memory store seeded by stubs/server/data/backend-seed.json. What one call saves, the next call reads.
 * It listens on 127.0.0.1 only (port 8090, the base URL of src/main/assets/config.properties).
 */
package com.mitanix.g3.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {

    /** The port of the settings file's base URL; a second test run beside another may pick another. */
    public static final int PORT = Integer.getInteger("backend.port", 8090);

    private static BackendServer running;

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, TextHandler> textRoutes = new LinkedHashMap<>();
    /** When set, every call answers with HTTP 500 (a server that does not work). */
    private volatile boolean down;
    private final AtomicInteger open = new AtomicInteger();

    /** One call: method, path (without the leading '/'), query and form fields, headers and JSON body. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final JsonElement body;

        Call(String method, String path, Map<String, String> query, Map<String, String> headers, JsonElement body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The request object of the app's envelope (BaseRequestYY.request), or the body itself. */
        public JsonObject req() {
            if (body != null && body.isJsonObject()) {
                JsonObject o = body.getAsJsonObject();
                if (o.has("request") && o.get("request").isJsonObject()) {
                    return o.getAsJsonObject("request");
                }
                return o;
            }
            return new JsonObject();
        }

        /** A field from the query, the form, the envelope's request or the body, in that order. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonObject r = req();
            if (r.has(name) && !r.get(name).isJsonNull()) {
                return r.get(name).isJsonPrimitive() ? r.get(name).getAsString() : r.get(name).toString();
            }
            if (body != null && body.isJsonObject() && body.getAsJsonObject().has(name)) {
                JsonElement e = body.getAsJsonObject().get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        /** The uid of the signed-in user, from the headers the app sends. */
        public String uid() {
            String uid = headers.get("uid");
            return uid != null ? uid : param("uid");
        }
    }

    /** An answer that is not "200": the app shows resMsg. */
    public static class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Handler {
        JsonElement handle(Call call, Store store);
    }

    /**
     * A path the app reads as plain text (RetrofitUtil.buildstring(), e.g. the agreement pages): the answer is sent
     * as is, outside the envelope; an ApiError becomes HTTP 404 with its message as the body.
     */
    public interface TextHandler {
        String handle(Call call, Store store);
    }

    private BackendServer(int port) throws IOException {
        store = Store.seeded();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        Routes.register(this);
    }

    /** Starts the stand-in once per JVM (later calls return the running one). */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(PORT);
                running.http.start();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot listen on " + PORT, e);
            }
        }
        return running;
    }

    public Store store() {
        return store;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    /** Empties the store and seeds it again. */
    public void reset() {
        store.reseed();
        down = false;
    }

    void on(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    void onText(String method, String path, TextHandler handler) {
        textRoutes.put(method + " " + path, handler);
    }

    /** Whether a request is being answered (the tests wait for that before one ends). */
    public boolean busy() {
        return open.get() > 0;
    }

    private void serve(HttpExchange ex) throws IOException {
        open.incrementAndGet();
        try {
            String raw = ex.getRequestURI().getRawPath();
            String path = raw.replaceAll("^/+", "").replaceAll("/{2,}", "/");
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JsonElement body = JsonNull.INSTANCE;
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                query.putAll(parseForm(text));
            } else if (!text.isEmpty() && !type.startsWith("multipart/")) {
                try {
                    body = new JsonParser().parse(text);
                } catch (RuntimeException notJson) {
                    body = JsonNull.INSTANCE;
                }
            }
            if (down) {
                send(ex, 500, "{\"error\":\"server down\"}");
                return;
            }
            Call call = new Call(ex.getRequestMethod(), path, query, headers, body);
            TextHandler textHandler = find(textRoutes, ex.getRequestMethod(), path);
            if (textHandler != null) {
                serveText(ex, call, textHandler);
                return;
            }
            Handler handler = find(routes, ex.getRequestMethod(), path);
            if (handler == null) {
                send(ex, 404, envelope("404", "no such path: " + path, JsonNull.INSTANCE));
                return;
            }
            JsonElement result;
            synchronized (store) {
                result = handler.handle(call, store);
            }
            send(ex, 200, envelope("200", "成功", result == null ? JsonNull.INSTANCE : result));
        } catch (ApiError e) {
            send(ex, 200, envelope(e.code, e.getMessage(), JsonNull.INSTANCE));
        } catch (RuntimeException e) {
            send(ex, 500, envelope("500", String.valueOf(e), JsonNull.INSTANCE));
        } finally {
            open.decrementAndGet();
        }
    }

    private void serveText(HttpExchange ex, Call call, TextHandler handler) throws IOException {
        String text;
        try {
            synchronized (store) {
                text = handler.handle(call, store);
            }
        } catch (ApiError e) {
            send(ex, 404, "text/plain; charset=utf-8", e.getMessage());
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", text == null ? "" : text);
    }

    private static <H> H find(Map<String, H> table, String method, String path) {
        H h = table.get(method + " " + path);
        if (h != null) {
            return h;
        }
        // path templates: a "{x}" segment matches any one segment
        for (Map.Entry<String, H> e : table.entrySet()) {
            String[] want = e.getKey().split(" ", 2);
            if (want[0].equals(method) && matches(want[1], path)) {
                return e.getValue();
            }
        }
        return null;
    }

    static boolean matches(String template, String path) {
        String[] t = template.split("/");
        String[] p = path.split("/");
        if (t.length != p.length) {
            return false;
        }
        for (int i = 0; i < t.length; i++) {
            if (!t[i].startsWith("{") && !t[i].equals(p[i])) {
                return false;
            }
        }
        return true;
    }

    private static String envelope(String code, String msg, JsonElement response) {
        JsonObject o = new JsonObject();
        o.addProperty("resCode", code);
        o.addProperty("resMsg", msg);
        o.add("response", response);
        return new Gson().toJson(o);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The start command's entry: keeps the stand-in running until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }
}
