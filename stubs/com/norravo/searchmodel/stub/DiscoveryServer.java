// Stand-in for: the search "discovery" server (DiscoveryApi: GET discovery?language=<country>&page=<n>,
// on the base URL of RemoteClient.retrofit, that is RemoteConstants.CHAT_SERVER_DOMAIN), which
// can't be had here. A small working server on 127.0.0.1 (JDK com.sun.net.httpserver) serving the
// small data set below: the items of the asked country (upper-case ISO code, as
// bestEffortCountryCode gives it), newest first, in pages of PAGE_SIZE with their pagination.
// An unknown country gets an empty page; a page number below 1 or a missing parameter gets
// status false.
package com.norravo.searchmodel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DiscoveryServer {
    public static final int PAGE_SIZE = 4;

    /** id, country, type, title, tags, time (epoch seconds). Thumbnails and urls are derived from the id. */
    private static final Object[][] ITEMS = {
            {1, "US", "youtube", "Morning stretch routine in ten minutes", "fitness,health", 1735700000L},
            {2, "US", "tiktok", "Three-ingredient pancakes", "food,recipe", 1735710000L},
            {3, "US", "news", "City marathon route announced", "sport,city", 1735720000L},
            {4, "US", "youtube", "Beginner guitar: first chords", "music,learning", 1735730000L},
            {5, "US", "tiktok", "Desk plant care tips", "home,plants", 1735740000L},
            {6, "US", "news", "Weekend weather outlook", "weather", 1735750000L},
            {7, "GB", "youtube", "Sunday roast, step by step", "food,recipe", 1735700500L},
            {8, "GB", "news", "Rail timetable changes this spring", "travel", 1735710500L},
            {9, "VN", "tiktok", "Pho at home in 30 minutes", "food,recipe", 1735701000L},
            {10, "VN", "youtube", "Ha Long Bay by kayak", "travel,nature", 1735711000L},
    };

    private static DiscoveryServer running;

    private final HttpServer server;

    private DiscoveryServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", DiscoveryServer::handle);
        server.start();
    }

    /** Starts the server once per run; returns its base URL ("http://127.0.0.1:port/"). */
    public static synchronized String start() throws IOException {
        if (running == null) running = new DiscoveryServer();
        return "http://127.0.0.1:" + running.server.getAddress().getPort() + "/";
    }

    /** Answers one request; the user backend stand-in hands it the discovery calls of its domain. */
    public static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (!"GET".equals(ex.getRequestMethod()) || !path.equals("discovery")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", false);
            send(ex, 404, reply);
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        send(ex, 200, page(q.get("language"), q.get("page")));
    }

    static JsonObject page(String language, String pageParam) {
        JsonObject reply = new JsonObject();
        int page;
        try {
            page = Integer.parseInt(pageParam);
        } catch (RuntimeException e) {
            page = 0;
        }
        if (language == null || language.isEmpty() || page < 1) {
            reply.addProperty("status", false);
            reply.add("data", new JsonArray());
            reply.add("pagination", pagination(0, Math.max(page, 0), 0));
            return reply;
        }
        List<Object[]> matching = new ArrayList<>();
        for (Object[] item : ITEMS) {
            if (((String) item[1]).equalsIgnoreCase(language)) matching.add(item);
        }
        matching.sort((a, b) -> Long.compare((Long) b[5], (Long) a[5]));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            Object[] item = matching.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", (Integer) item[0]);
            o.addProperty("language", language);
            o.addProperty("type", (String) item[2]);
            o.addProperty("title", (String) item[3]);
            o.addProperty("thumbnail", "https://discovery.invalid/thumb/" + item[0] + ".jpg");
            o.addProperty("url", "https://discovery.invalid/item/" + item[0]);
            o.addProperty("time", (Long) item[5]);
            o.addProperty("tags", (String) item[4]);
            data.add(o);
        }
        reply.addProperty("status", true);
        reply.add("data", data);
        reply.add("pagination", pagination(matching.size(), page, (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return reply;
    }

    private static JsonObject pagination(int total, int page, int totalPages) {
        JsonObject p = new JsonObject();
        p.addProperty("total", total);
        p.addProperty("page", page);
        p.addProperty("limit", PAGE_SIZE);
        p.addProperty("total_pages", totalPages);
        p.addProperty("has_next_page", page < totalPages);
        p.addProperty("has_prev_page", page > 1 && totalPages > 0);
        return p;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
