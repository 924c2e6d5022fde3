/*
 * Replacement for the app's backend (the api / app-api / game-api / video-portal / video-app hosts
 * the app posts to), which can't be had. A small HTTP server on com.sun.net.httpserver with
 * in-memory state, bound to a free port on 127.0.0.1; tests and the start command start it and
 * point the HTTP stand-in's api.server setting at it. Each API request carries at most the form
 * field business_data (JSON, AES-encrypted by the app while RemoteConfig.encryptEnabled) and is
 * answered with {"code":int,"message":string,"data":...} computed from the state in GameState.
 * The clip and cover files and the rule pages are served by this server too (MediaFiles).
 */
package standin.server;

import com.appbox.baseutils.AesUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReplacementServer {

    /** The system property the HTTP stand-in (RetrofitHttpManager) maps every request host to. */
    public static final String API_SERVER_PROPERTY = "api.server";

    /**
     * The anti-fraud SDK config that /sdk/config hands out (ConfigBean's keys, so the object is
     * serialised as it is). Tests may change the fields at any time; the next request sees them.
     */
    public static final class Config {
        /** true skips the splash ad. */
        public volatile boolean forbid_screen = false;
        /** true is review mode (RemoteConfig.reviewing 1). */
        public volatile boolean forbid_red_envelope = false;
        /** true makes the app call /shumeng_report. */
        public volatile boolean sm_flag = true;
        public volatile boolean hs_flag = true;
        /** true skips the permission request. */
        public volatile boolean req_perm_flag = true;
        public volatile boolean location_flag = false;
        /** Seconds between two permission requests. */
        public volatile long per_dialog_delay = 7200;
        /** The notice dialog's text; empty shows none. */
        public volatile String notice_content = "";
        /** Seconds. */
        public volatile long notice_delay = 3;
    }

    /** One API request as the server understood it. */
    public static final class LoggedRequest {
        public final long time;
        public final String path;
        /** The identity the request carried (query yid, else cookie yid); null when none. */
        public final String yid;
        /** The business_data JSON, decrypted when it came encrypted; null when none was sent. */
        public final String businessData;
        /** Whether business_data came encrypted. */
        public final boolean encrypted;

        LoggedRequest(long time, String path, String yid, String businessData, boolean encrypted) {
            this.time = time;
            this.path = path;
            this.yid = yid;
            this.businessData = businessData;
            this.encrypted = encrypted;
        }

        @Override
        public String toString() {
            return path + " yid=" + yid + " business_data=" + businessData + (encrypted ? " (encrypted)" : "");
        }
    }

    // Settings tests may change at any time.
    public final Config config = new Config();
    /** /config peaking_city: true makes the splash show the ban dialog. */
    public volatile boolean peakingCity = false;
    /** /config is_encrypt: whether the app keeps encrypting business_data. */
    public volatile boolean isEncrypt = true;
    /** The balance (yuan) from which a balance withdrawal is allowed. */
    public volatile double withdrawThreshold = 0.30;
    /** false leaves the withdraw condition (extract_term) out of the withdraw page. */
    public volatile boolean withdrawTerm = true;
    /** The new-user packet (yuan) each account is credited when it is created; below the threshold. */
    public volatile double newUserPacket = 0.10;
    /** force_status is 1 on every n-th right answer; 0 never. */
    public volatile int forcePeriod = 3;
    /** Right answers that fill the red-packet rain progress. */
    public volatile int rainTotal = 5;
    /** Clips in a /game/video batch: 0 answers an empty batch, below 0 a refusal (code -1). */
    public volatile int videoBatch = 5;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final String baseUrl;
    private final GameState state;
    private final MediaFiles media;
    private final List<LoggedRequest> requestLog = new ArrayList<>();

    private ReplacementServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        state = new GameState(this);
        media = new MediaFiles(state);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
    }

    /**
     * Starts a server on a free loopback port and points the HTTP stand-in at it (system property
     * api.server = baseUrl()).
     */
    public static ReplacementServer start() throws IOException {
        ReplacementServer server = new ReplacementServer();
        server.http.start();
        System.setProperty(API_SERVER_PROPERTY, server.baseUrl);
        return server;
    }

    /** e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return baseUrl;
    }

    /** Stops the server, and clears api.server if it still points here. */
    public void stop() {
        http.stop(0);
        if (baseUrl.equals(System.getProperty(API_SERVER_PROPERTY))) {
            System.clearProperty(API_SERVER_PROPERTY);
        }
    }

    /** A copy of the user's state, or null for an unknown yid. */
    public UserState user(String yid) {
        return state.snapshot(yid);
    }

    /** Copies of every user's state, oldest first. */
    public List<UserState> users() {
        return state.snapshots();
    }

    /** Every API request so far, oldest first. */
    public List<LoggedRequest> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** The API requests to one path (e.g. "/game/submit_answer"), oldest first. */
    public List<LoggedRequest> requests(String path) {
        List<LoggedRequest> list = new ArrayList<>();
        synchronized (requestLog) {
            for (LoggedRequest request : requestLog) {
                if (request.path.equals(path)) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    public void clearRequests() {
        synchronized (requestLog) {
            requestLog.clear();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (path.startsWith("/media/") || path.startsWith("/pages/")) {
                MediaFiles.File file = path.startsWith("/media/")
                        ? media.media(path.substring("/media/".length()))
                        : media.page(path.substring("/pages/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.contentType, file.bytes);
                }
                return;
            }

            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
            String yid = query.get("yid");
            if (yid == null || yid.isEmpty()) {
                yid = cookie(exchange, "yid");
            }

            String raw = form.get("business_data");
            String decoded = null;
            boolean encrypted = false;
            JsonObject params = new JsonObject();
            JsonObject response;
            try {
                if (raw != null && !raw.isEmpty()) {
                    encrypted = !raw.trim().startsWith("{");
                    decoded = encrypted ? AesUtils.decrypt(raw) : raw;
                    JsonElement element = JsonParser.parseString(decoded);
                    params = element.getAsJsonObject();
                }
                response = null;
            } catch (RuntimeException e) {
                response = GameState.fail(-1, "business_data 无法解析");
            }
            synchronized (requestLog) {
                requestLog.add(new LoggedRequest(System.currentTimeMillis(), path, yid, decoded, encrypted));
            }
            if (response == null) {
                response = state.handle(path, yid, params);
            }
            if (response == null) {
                send(exchange, 404, "application/json; charset=utf-8",
                        GSON.toJson(GameState.fail(-404, "no such endpoint: " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(response).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Parses a query string or an application/x-www-form-urlencoded body. */
    private static Map<String, String> parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                String item = part.trim();
                if (item.startsWith(name + "=")) {
                    String value = item.substring(name.length() + 1);
                    return value.isEmpty() ? null : value;
                }
            }
        }
        return null;
    }
}
