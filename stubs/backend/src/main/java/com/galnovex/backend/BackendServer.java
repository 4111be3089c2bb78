/*
 * Stand-in for the app's HTTP backend (HTTP_BASE_URL + "/api/..."), its H5 pages (H5_BASE_URL,
 * "/app/..."), its pay service (GalnoVexPay base URL + "/app/pay/...") and the payment gateway's
 * order call, none of which can be had. A plain JDK HttpServer on 127.0.0.1 with an in-memory Store seeded from
 * backend-data.json; every endpoint computes its answer from the request and the store.
 */
package com.galnovex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server and its routing. Backend replies are always HTTP 200 with the envelope
 * {"resultCode":200,"errMsg":"","data":...}; a failure carries another resultCode (see the E_*
 * codes), its errMsg and sometimes data. Pay service replies use a string resultCode ("200"), the
 * gateway answers in its own shape. H5 pages (under "/app/") answer HTML, 404 for an unknown one.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 18080;

    /** Error codes of the envelope. 40109 and 40304 are the app's own. */
    public static final int E_BAD_PARAM = 400;
    public static final int E_NOT_LOGGED_IN = 401;
    public static final int E_NOT_FOUND = 404;
    public static final int E_SMS_CODE = 40001;
    public static final int E_NO_USER = 40002;
    public static final int E_PASSWORD = 40003;
    public static final int E_TAKEN = 40004;
    public static final int E_STATE = 40005;
    public static final int E_EXPERIENCE_EXPIRED = 40109;
    public static final int E_WECHAT_NOT_BOUND = 40304;
    public static final int E_SERVER = 500;

    private static final Map<Integer, BackendServer> RUNNING = new HashMap<>();

    /** How a route's result is wrapped. */
    enum Kind { API, PAY, RAW, HTML }

    /** One endpoint: returns the reply's data (any Gson-serialisable value) or throws ApiError. */
    public interface Handler {
        Object handle(Call call);
    }

    private static final class Route {
        final Kind kind;
        final Handler handler;

        Route(Kind kind, Handler handler) {
            this.kind = kind;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        AccountHandlers.register(this);
        HomeHandlers.register(this);
        CommonHandlers.register(this);
        CouponHandlers.register(this);
        PayHandlers.register(this);
        CommunityHandlers.register(this);
        TelematicsHandlers.register(this);
        MineHandlers.register(this);
        ServiceHandlers.register(this);
        H5Handlers.register(this);
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running there. */
    public static BackendServer start(int port) {
        synchronized (RUNNING) {
            BackendServer server = RUNNING.get(port);
            if (server == null) {
                try {
                    server = new BackendServer(port);
                } catch (IOException e) {
                    throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
                }
                server.http.start();
                RUNNING.put(port, server);
            }
            return server;
        }
    }

    public void stop() {
        synchronized (RUNNING) {
            http.stop(0);
            executor.shutdownNow();
            RUNNING.values().remove(this);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Port from the first argument, else system property backend.port, else 18080. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        BackendServer server = start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    /** A backend endpoint: HTTP_BASE_URL + "/api/" + path. */
    public void get(String path, Handler handler) {
        route("GET", "/api/" + path, Kind.API, handler);
    }

    public void post(String path, Handler handler) {
        route("POST", "/api/" + path, Kind.API, handler);
    }

    void route(String method, String fullPath, Kind kind, Handler handler) {
        routes.put(method + " " + fullPath, new Route(kind, handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        try {
            if ("GET".equals(method) && path.startsWith("/files/")) {
                serveFile(exchange, path);
                return;
            }
            Route route = routes.get(method + " " + path);
            Kind kind = route != null ? route.kind
                    : path.startsWith("/pay/") ? Kind.PAY : path.startsWith("/gateway/") ? Kind.RAW
                    : path.startsWith("/app/") ? Kind.HTML : Kind.API;
            JsonObject reply;
            try {
                if (route == null) {
                    throw new ApiError(E_NOT_FOUND, "no such endpoint: " + method + " " + path);
                }
                Call call = new Call(this, exchange, path, readAll(exchange.getRequestBody()));
                Object data;
                synchronized (store) {
                    data = route.handler.handle(call);
                }
                if (kind == Kind.HTML) {
                    send(exchange, 200, "text/html; charset=utf-8", ((String) data).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply = success(kind, data);
            } catch (ApiError e) {
                if (kind == Kind.HTML) {
                    send(exchange, 404, "text/html; charset=utf-8", H5Handlers.html("页面不存在", e.getMessage()).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply = failure(kind, e.code, e.getMessage(), e.data);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = failure(kind, E_SERVER, "server error: " + e, null);
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject success(Kind kind, Object data) {
        JsonElement tree = data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data);
        if (kind == Kind.RAW) {
            return tree.getAsJsonObject();
        }
        JsonObject reply = new JsonObject();
        if (kind == Kind.PAY) {
            reply.addProperty("resultCode", "200");
        } else {
            reply.addProperty("resultCode", 200);
            reply.addProperty("errMsg", "");
        }
        reply.add("data", tree);
        return reply;
    }

    private JsonObject failure(Kind kind, int code, String errMsg, Object data) {
        JsonObject reply = new JsonObject();
        if (kind == Kind.API) {
            reply.addProperty("resultCode", code);
        } else {
            reply.addProperty(kind == Kind.PAY ? "resultCode" : "code", String.valueOf(code));
        }
        reply.addProperty("errMsg", errMsg);
        if (data != null) {
            reply.add("data", gson.toJsonTree(data));
        }
        return reply;
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        Store.Upload upload;
        synchronized (store) {
            upload = store.uploads.get(path);
        }
        if (upload == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, upload.contentType, upload.bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A failed request: becomes the envelope's resultCode, errMsg and data. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;
        public final Object data;

        public ApiError(int code, String errMsg) {
            this(code, errMsg, null);
        }

        public ApiError(int code, String errMsg, Object data) {
            super(errMsg);
            this.code = code;
            this.data = data;
        }
    }

    /** One uploaded multipart part. */
    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] bytes;
    }

    /**
     * One request: parameters from the query string, a form body or the members of a JSON object
     * body (in that order), the raw JSON body, multipart parts, and the user of the "token" header.
     */
    public static class Call {
        public final String method;
        public final String path;
        public final Store store;
        private final HttpExchange exchange;
        private final Map<String, String> params = new LinkedHashMap<>();
        private JsonElement json;
        private List<Part> parts = Collections.emptyList();

        Call(BackendServer server, HttpExchange exchange, String path, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.store = server.store;
            parseQuery(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase();
            if (body.length > 0) {
                if (type.contains("json")) {
                    try {
                        json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    } catch (RuntimeException e) {
                        throw new ApiError(E_BAD_PARAM, "invalid JSON body");
                    }
                } else if (type.contains("x-www-form-urlencoded")) {
                    parseQuery(new String(body, StandardCharsets.UTF_8));
                } else if (type.contains("multipart/")) {
                    parts = parseMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type"));
                }
            }
        }

        private void parseQuery(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                throw new ApiError(E_BAD_PARAM, "bad encoding: " + s);
            }
        }

        /** The parameter as text (a JSON array/object member as its JSON text), or null. */
        public String str(String name) {
            String value = params.get(name);
            if (value == null && json != null && json.isJsonObject()) {
                JsonElement member = json.getAsJsonObject().get(name);
                if (member != null && !member.isJsonNull()) {
                    value = member.isJsonPrimitive() ? member.getAsString() : member.toString();
                }
            }
            return value;
        }

        /** A parameter that must be present and not blank. */
        public String need(String name) {
            String value = str(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(E_BAD_PARAM, name + " is required");
            }
            return value;
        }

        public int integer(String name, int defaultValue) {
            String value = str(name);
            if (value == null || value.isEmpty()) {
                return defaultValue;
            }
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new ApiError(E_BAD_PARAM, name + " is not a number: " + value);
            }
        }

        public double number(String name, double defaultValue) {
            String value = str(name);
            if (value == null || value.isEmpty()) {
                return defaultValue;
            }
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new ApiError(E_BAD_PARAM, name + " is not a number: " + value);
            }
        }

        /** A list parameter: a JSON array member, or comma-separated text. Empty when absent. */
        public List<String> list(String name) {
            List<String> values = new ArrayList<>();
            JsonElement member = json != null && json.isJsonObject() ? json.getAsJsonObject().get(name) : null;
            if (member != null && member.isJsonArray()) {
                for (JsonElement e : member.getAsJsonArray()) {
                    values.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
                }
            } else {
                String value = str(name);
                if (value != null) {
                    for (String s : value.split(",")) {
                        if (!s.trim().isEmpty()) {
                            values.add(s.trim());
                        }
                    }
                }
            }
            return values;
        }

        /** The query and form parameters. */
        public Map<String, String> params() {
            return params;
        }

        /** The JSON body (object or array), or null. */
        public JsonElement json() {
            return json;
        }

        /** The JSON body, which must be an array. */
        public JsonArray jsonArray() {
            if (json == null || !json.isJsonArray()) {
                throw new ApiError(E_BAD_PARAM, "a JSON array body is required");
            }
            return json.getAsJsonArray();
        }

        public List<Part> parts() {
            return parts;
        }

        /** The token of the request: header "token", else a "token" parameter. */
        public String token() {
            String token = exchange.getRequestHeaders().getFirst("token");
            return token != null && !token.isEmpty() ? token : str("token");
        }

        /** The logged-in user, or null. */
        public Store.User userOrNull() {
            String token = token();
            return token == null ? null : store.userOf(token);
        }

        /** The logged-in user; fails with 401 when the token is missing or unknown. */
        public Store.User user() {
            Store.User user = userOrNull();
            if (user == null) {
                throw new ApiError(E_NOT_LOGGED_IN, "请先登录");
            }
            return user;
        }

        private static List<Part> parseMultipart(byte[] body, String contentType) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!boundary.find()) {
                throw new ApiError(E_BAD_PARAM, "multipart boundary missing");
            }
            String delimiter = "--" + boundary.group(1);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = text.indexOf(delimiter);
            while (pos >= 0 && !text.startsWith("--", pos + delimiter.length())) {
                int start = text.indexOf("\r\n", pos) + 2;
                int headerEnd = text.indexOf("\r\n\r\n", start);
                int next = text.indexOf("\r\n" + delimiter, headerEnd);
                if (headerEnd < 0 || next < 0) {
                    throw new ApiError(E_BAD_PARAM, "malformed multipart body");
                }
                String headers = new String(text.substring(start, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                Part part = new Part();
                part.name = headerValue(headers, "name=\"([^\"]*)\"");
                part.filename = headerValue(headers, "filename=\"([^\"]*)\"");
                String type = headerValue(headers, "(?i)content-type:\\s*([^\\r\\n]+)");
                part.contentType = type != null ? type.trim() : "application/octet-stream";
                part.bytes = text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                parts.add(part);
                pos = next + 2;
            }
            return parts;
        }

        private static String headerValue(String headers, String regex) {
            Matcher m = Pattern.compile("(?:^|[;\\s])" + regex).matcher(headers);
            return m.find() ? m.group(1) : null;
        }
    }
}
