// Stand-in for: the event-log server at TrackingService.API_URL (TrackingApiService: POST event
// with one TrackingEvent as JSON), which can't be had here. A small working server on 127.0.0.1
// (JDK com.sun.net.httpserver) that keeps the events it accepts in memory for the run and counts
// them back (GET events, optionally ?name=<eventName>). Point the app at it with
// TrackingService.API_URL = EventServer.start() before the first TrackingService.getInstance().
package com.quaravex.eventlog.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class EventServer {
    private static EventServer running;

    private final HttpServer server;
    private final List<JsonObject> events = new ArrayList<>();

    private EventServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per run; returns its base URL ("http://127.0.0.1:port/"). */
    public static synchronized String start() throws IOException {
        if (running == null) running = new EventServer();
        return "http://127.0.0.1:" + running.server.getAddress().getPort() + "/";
    }

    public static synchronized EventServer get() {
        return running;
    }

    /** Number of stored events with this name (all events when name is null). */
    public synchronized int count(String name) {
        int n = 0;
        for (JsonObject e : events) {
            if (name == null || name.equals(text(e, "eventName"))) n++;
        }
        return n;
    }

    public synchronized void clear() {
        events.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if ("POST".equals(ex.getRequestMethod()) && path.equals("event")) {
            postEvent(ex);
        } else if ("GET".equals(ex.getRequestMethod()) && path.equals("events")) {
            String name = null;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null && q.startsWith("name=")) name = URLDecoder.decode(q.substring(5), StandardCharsets.UTF_8);
            JsonObject reply = new JsonObject();
            reply.addProperty("count", count(name));
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (JsonObject e : events) {
                    if (name == null || name.equals(text(e, "eventName"))) list.add(e);
                }
            }
            reply.add("events", list);
            send(ex, 200, reply);
        } else {
            send(ex, 404, error(404, "no such endpoint: " + path));
        }
    }

    /**
     * Accepts an event that names itself (eventName) and its app (bundleId); an event whose hash
     * was already stored is acknowledged again but kept once, so a retried upload is not counted
     * twice. Anything else is answered 400, which leaves the event on the device for a later sync.
     */
    private void postEvent(HttpExchange ex) throws IOException {
        JsonObject event;
        try {
            JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            event = body.getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, error(400, "body is not a JSON object"));
            return;
        }
        if (isBlank(text(event, "eventName")) || isBlank(text(event, "bundleId"))) {
            send(ex, 400, error(400, "eventName and bundleId are required"));
            return;
        }
        boolean duplicate = false;
        synchronized (this) {
            String hash = text(event, "hash");
            if (!isBlank(hash)) {
                for (JsonObject e : events) {
                    if (hash.equals(text(e, "hash"))) duplicate = true;
                }
            }
            if (!duplicate) events.add(event);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", duplicate ? "duplicate" : "stored");
        send(ex, 200, reply);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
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
