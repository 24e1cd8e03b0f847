// Stand-in for: the user and billing backend at RemoteConstants.CHAT_SERVER_DOMAIN (the calls of
// com.norravo.common.ads.adapter.remote.UserApi), which can't be had here. A small working server
// on 127.0.0.1 (JDK com.sun.net.httpserver) keeping one user record per device id in memory for the
// run; the content server's priced items are paid from its coins (spend). It cannot verify Play
// purchases (no Play Developer API here), so payment checks always answer payment_ok=false and
// nobody becomes paid through it.
// The AI and search discovery servers live on the same domain: discovery calls are answered by
// DiscoveryServer, every other call by AiServerStub.handler().
package standin;

import com.google.gson.Gson;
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
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UserBackendServer {
    /** Rewarded ads a device may turn into coins per day. */
    public static final int MAX_REWARD_PER_DAY = 5;

    /** The coin packages (one-time Play products) the server lists: id, Play product id, coins, discount. */
    private static final Object[][] COIN_PACKS = {
            {1, "com.alretra.dortanix.coin.pack_1", 100, 0},
            {2, "com.alretra.dortanix.coin.pack_2", 300, 10},
            {3, "com.alretra.dortanix.coin.pack_3", 1000, 25},
    };

    private static UserBackendServer running;

    private final HttpServer server;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> lastDaily = new ConcurrentHashMap<>();
    private final Map<String, int[]> rewards = new ConcurrentHashMap<>();
    /** Devices that were paid the one-time enable-notification task. */
    private final java.util.Set<String> notified = ConcurrentHashMap.newKeySet();
    /** The AI server shares RemoteConstants.CHAT_SERVER_DOMAIN: calls that are not the user backend's go to its stand-in. */
    private final com.sun.net.httpserver.HttpHandler ai = com.elsanor.common.ai_lib.stub.AiServerStub.handler(users::get);

    private UserBackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per run; returns the base URL ("http://127.0.0.1:port/"). */
    public static synchronized String start() throws IOException {
        if (running == null) running = new UserBackendServer();
        return running.baseUrl();
    }

    public static synchronized UserBackendServer get() {
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The record kept for a device, or null. */
    public JsonObject user(String deviceId) {
        return users.get(deviceId);
    }

    /** Takes coins from a device's balance for a purchase (the content server's priced items); false when the balance is short. */
    public synchronized boolean spend(String deviceId, int coins) {
        JsonObject user = users.get(deviceId);
        int balance = user == null ? 0 : Math.max(0, user.get("credit").getAsInt());
        if (user == null || balance < coins) return false;
        user.addProperty("credit", balance - coins);
        return true;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.equals("discovery")) {
            com.norravo.searchmodel.stub.DiscoveryServer.handle(ex);
            return;
        }
        if (!path.matches("init_client|get_info|get_info_v2|get_lists_iap|daily_credit|payment_sub|payment_iap|update_credit|coin_daily")) {
            ai.handle(ex);
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JsonObject body = null;
        if ("POST".equals(ex.getRequestMethod())) {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isBlank()) body = JsonParser.parseString(text).getAsJsonObject();
        }
        JsonObject reply;
        switch (path) {
            case "init_client": reply = initClient(body); break;
            case "get_info":
            case "get_info_v2": reply = result(users.get(q.getOrDefault("device_id", ""))); break;
            case "get_lists_iap": reply = listIap(q.getOrDefault("device_id", "")); break;
            case "daily_credit": reply = dailyCredit(body); break;
            case "payment_sub":
            case "payment_iap": reply = payment(body); break;
            case "update_credit": reply = updateCredit(q); break;
            case "coin_daily": reply = coinDaily(); break;
            default:
                send(ex, 404, "{\"status\":false,\"message\":\"no such call\"}");
                return;
        }
        send(ex, 200, new Gson().toJson(reply));
    }

    /**
     * The check-in week (Monday first) for GET coin_daily: today is the current day; no device id is
     * sent, so no day is marked checked in. Day 7 is the gift day.
     */
    private JsonObject coinDaily() {
        int today = LocalDate.now().getDayOfWeek().getValue();
        String[] names = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        JsonArray days = new JsonArray();
        for (int d = 1; d <= 7; d++) {
            JsonObject day = new JsonObject();
            day.addProperty("day", d);
            day.addProperty("name_day", names[d - 1]);
            day.addProperty("credit_theme", d == 7 ? 5 : d);
            day.addProperty("is_gift", d == 7 ? 1 : 0);
            day.addProperty("is_current_day", d == today);
            day.addProperty("is_active_day", false);
            days.add(day);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("is_success", true);
        reply.add("data", days);
        return reply;
    }

    private JsonObject initClient(JsonObject info) {
        String id = str(info, "id");
        if (id.isEmpty()) return fail("no device id");
        JsonObject user = users.computeIfAbsent(id, k -> {
            JsonObject u = new JsonObject();
            u.addProperty("credit", num(info, "init_credit"));
            u.addProperty("is_active", false);
            u.addProperty("sub_type", 0);
            u.addProperty("image_credit", 0);
            u.addProperty("credit_theme", 0);
            u.addProperty("is_premium_theme", false);
            u.addProperty("is_premium_ai", false);
            u.addProperty("product_id", "");
            u.addProperty("purchase_token", "");
            return u;
        });
        return result(user);
    }

    private JsonObject listIap(String deviceId) {
        if (!users.containsKey(deviceId)) return fail("unknown device");
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        JsonArray data = new JsonArray();
        for (Object[] p : COIN_PACKS) {
            JsonObject o = new JsonObject();
            o.addProperty("id", (Integer) p[0]);
            o.addProperty("package_id", (String) p[1]);
            o.addProperty("credit", (Integer) p[2]);
            o.addProperty("discount", (Integer) p[3]);
            o.addProperty("is_hot", (Integer) p[0] == 2);
            data.add(o);
        }
        reply.add("data", data);
        reply.addProperty("rewarded_count", rewardsToday(deviceId)[1]);
        reply.addProperty("max_reward", MAX_REWARD_PER_DAY);
        reply.addProperty("is_notification", notified.contains(deviceId));
        return reply;
    }

    private JsonObject dailyCredit(JsonObject info) {
        String id = str(info, "device_id");
        JsonObject user = users.get(id);
        if (user == null) return fail("unknown device");
        String today = LocalDate.now().toString();
        if (today.equals(lastDaily.get(id))) return fail("already credited today");
        lastDaily.put(id, today);
        boolean paid = user.get("is_active").getAsBoolean();
        int add = paid ? num(info, "pro_credit") : num(info, "free_credit");
        user.addProperty("credit", Math.max(0, user.get("credit").getAsInt()) + add);
        return result(user);
    }

    private JsonObject payment(JsonObject info) {
        // Without Play's server API no purchase token can be verified: never paid.
        JsonObject reply = new JsonObject();
        reply.addProperty("payment_ok", false);
        String id = str(info, "device_id");
        if (users.containsKey(id)) reply.add("data", users.get(id).deepCopy());
        return reply;
    }

    /** Adds (or, negative, spends) coins; "reward" adds count against the daily rewarded-ad limit. */
    private JsonObject updateCredit(Map<String, String> q) {
        String id = q.getOrDefault("device_id", "");
        JsonObject user = users.get(id);
        if (user == null) return fail("unknown device");
        int delta;
        try {
            delta = Integer.parseInt(q.getOrDefault("credit", ""));
        } catch (NumberFormatException e) {
            return fail("bad credit");
        }
        String method = q.getOrDefault("method", "");
        int[] rewarded = rewardsToday(id);
        if ("notification".equals(method) && (delta < 0 || !notified.add(id))) return fail("task already done");
        if ("reward".equals(method) || "view_ad".equals(method)) {
            if (delta < 0) return fail("bad credit");
            if (rewarded[1] >= MAX_REWARD_PER_DAY) return fail("reward limit reached");
        }
        int balance = Math.max(0, user.get("credit").getAsInt());
        if (balance + delta < 0) return fail("not enough credit");
        user.addProperty("credit", balance + delta);
        if ("reward".equals(method) || "view_ad".equals(method)) rewarded[1]++;
        JsonObject reply = result(user);
        reply.addProperty("rewarded_count", rewarded[1]);
        reply.addProperty("is_notification", notified.contains(id));
        return reply;
    }

    private int[] rewardsToday(String id) {
        int day = LocalDate.now().getDayOfYear();
        int[] r = rewards.computeIfAbsent(id, k -> new int[]{day, 0});
        if (r[0] != day) { r[0] = day; r[1] = 0; }
        return r;
    }

    private static JsonObject result(JsonObject user) {
        if (user == null) return fail("unknown device");
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("data", user.deepCopy());
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("message", message);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
