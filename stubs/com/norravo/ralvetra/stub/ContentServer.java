package com.norravo.ralvetra.stub;

// Stands in for the theme store's content server (themes, icon packs, wallpapers, widgets and
// their categories, and the wallpaper settings' groups; the paths of ThemeApi, ThemeApiV2, IconPackApi(V2), app.iconpacks.api.*,
// NewWallpaperApi, WallpaperApiV2 and ralvetra.network.RalveTraApi, with or without a v2/v4
// prefix). A small data set built below; every answer is computed from the request: paging
// (page, limit), filters (category, new, sale, free/paid, search), ids, suggestions, and the likes,
// favourites and owned packs that update_user_pack and the widget update calls keep in memory.
// Started on 127.0.0.1 by the tests and the start; the app's base URL setting points at url().

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentServer {
    /** Kinds of content, in the order of the shortcuts' "pack_type" parameter (0 themes ... 3 widgets). */
    public static final String[] KINDS = {"theme", "icon", "wallpaper", "widget"};
    /** The categories' "type" of each kind: widgets are 4 there (WidgetApi.getWidgetCategories). */
    private static final int[] CATEGORY_TYPES = {0, 1, 2, 4};

    /** One item of the data set. */
    public static final class Item {
        public final String kind;
        public final int id;
        public final String name;
        public final int categoryId;
        public final int credit;
        public final int discount;
        public final boolean isNew;
        public final int weight;
        public int likes;

        Item(String kind, int id, String name, int categoryId, int credit, int discount, boolean isNew, int weight, int likes) {
            this.kind = kind;
            this.id = id;
            this.name = name;
            this.categoryId = categoryId;
            this.credit = credit;
            this.discount = discount;
            this.isNew = isNew;
            this.weight = weight;
            this.likes = likes;
        }
    }

    /** Categories: id, name, kind index. */
    public static final Object[][] CATEGORIES = {
            {1, "Minimal", 0}, {2, "Dark", 0}, {3, "Cute", 0},
            {11, "Flat", 1}, {12, "Neon", 1},
            {21, "Nature", 2}, {22, "Space", 2},
            {31, "Clock", 3}, {32, "Calendar", 3},
    };

    public final List<Item> items = new ArrayList<>();
    /**
     * "kind:id" keys per device of liked, favourite and owned items. One store for every instance
     * in the process, as the one real server would be (the app's APIs are built once, for the
     * first address they are given, so a later instance's answers may come from an earlier one).
     * The tests read and change them while the servers' threads change them: see {@link Held}.
     */
    private static final Map<String, Set<String>> LIKED = new Held();
    private static final Map<String, Set<String>> FAVORITED = new Held();
    private static final Map<String, Set<String>> OWNED = new Held();
    public final Map<String, Set<String>> liked = LIKED;
    public final Map<String, Set<String>> favorited = FAVORITED;
    public final Map<String, Set<String>> owned = OWNED;
    private HttpServer server;

    /**
     * Device -> keys, safe to read (iterate) on one thread while another changes them. A device's
     * set is made, empty, when it is first asked for, so every set in it is a concurrent one.
     */
    private static final class Held extends ConcurrentHashMap<String, Set<String>> {
        @Override
        public Set<String> get(Object device) {
            return device == null ? null : computeIfAbsent((String) device, d -> ConcurrentHashMap.newKeySet());
        }
    }

    /** Whether the request being answered came through the first API (see answer). */
    private boolean firstApi;

    public ContentServer() {
        String[][] names = {
                {"Pure White", "Midnight", "Candy", "Paper", "Graphite", "Bubble"},
                {"Flat Line", "Neon Glow", "Round Pastel", "Glyph"},
                {"Forest", "Galaxy", "Dunes", "Nebula", "Lake", "Aurora"},
                {"Big Clock", "Month", "Digital"},
        };
        int[][] cats = {{1, 2, 3}, {11, 12}, {21, 22}, {31, 32}};
        for (int k = 0; k < KINDS.length; k++) {
            for (int i = 0; i < names[k].length; i++) {
                int id = (k + 1) * 100 + i + 1;
                int credit = i % 3 == 0 ? 0 : 20 * i;
                int discount = i == 2 ? 20 : 0;
                items.add(new Item(KINDS[k], id, names[k][i], cats[k][i % cats[k].length], credit, discount,
                        i >= names[k].length - 2, 100 - i, 10 * (names[k].length - i)));
            }
        }
    }

    public synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", this::handle);
            server.start();
        }
        return url();
    }

    /** Base URL with a trailing slash, as Retrofit wants it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Images are plain placeholders: a 64x64 PNG of one colour taken from the path. */
    private void image(HttpExchange ex) throws IOException {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (ex.getRequestURI().getPath().hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) picture.setRGB(x, y, colour);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /**
     * The app has one base URL (RemoteConstants.CHAT_SERVER_DOMAIN) for the content server and the
     * user backend: calls this server does not know go on to this base URL (e.g. the user-backend
     * stand-in's), when set.
     */
    public String forward;

    private void forward(HttpExchange ex, byte[] raw) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        String query = ex.getRequestURI().getRawQuery();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                forward + path + (query == null ? "" : "?" + query)).openConnection();
        c.setRequestMethod(ex.getRequestMethod());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null) c.setRequestProperty("Content-Type", type);
        if (raw.length > 0) {
            c.setDoOutput(true);
            c.getOutputStream().write(raw);
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        byte[] bytes = in == null ? new byte[0] : in.readAllBytes();
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /**
     * While set, every instance answers every call 503, as a server that is down (a test sets it
     * itself). For every instance, as the app's APIs may talk to one that another test started.
     */
    public static volatile boolean down;

    /** While set, every instance holds every call until a test counts it down, as a slow network (then answers, or fails if down). */
    public static volatile java.util.concurrent.CountDownLatch held;

    private void handle(HttpExchange ex) throws IOException {
        java.util.concurrent.CountDownLatch hold = held;
        if (hold != null) {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (down) {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }
        if (ex.getRequestURI().getPath().startsWith("/img/")) {
            image(ex);
            return;
        }
        String body;
        int code = 200;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            if ("POST".equals(ex.getRequestMethod())) q.putAll(parseBody(new java.io.ByteArrayInputStream(raw)));
            body = answer(ex.getRequestURI().getPath(), q);
            if (body == null && forward != null) {
                forward(ex, raw);
                return;
            }
            if (body == null) {
                code = 404;
                body = "{\"status\":false,\"message\":\"not found\"}";
            }
        } catch (RuntimeException e) {
            code = 400;
            body = "{\"status\":false,\"message\":" + str(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer to one request, or null for an unknown path. */
    public synchronized String answer(String path, Map<String, String> q) {
        String p = path.replaceFirst("^/+", "").replaceFirst("^v\\d+/", "");
        // The first API (no version prefix) reads an item's category as one object, the later
        // ones as a list.
        firstApi = !path.replaceFirst("^/+", "").matches("^v\\d+/.*");
        String device = q.getOrDefault("device_id", q.getOrDefault("did", ""));
        if (p.equals("categories")) return categories(q);
        if (p.equals("shortcut_feature")) return shortcuts(q);
        if (p.endsWith("update_user_pack") || p.startsWith("widgets/update_widget") || p.equals("owner/update")
                || p.equals("mutiple_wallpaper_like")) return update(p, q, device);
        if (p.equals("user_packs")) return userPackIds(q, device);
        if (p.equals("wallpaper_categories")) return wallpaperCategories();
        Matcher m = Pattern.compile("^(theme|icon|wallpaper|widget)s?(?:_packs?)?(?:_suggestion)?(.*)$").matcher(p);
        if (!m.find()) return null;
        String kind = m.group(1);
        String rest = m.group(2);
        boolean suggestion = p.contains("_suggestion");
        List<Item> list = new ArrayList<>();
        for (Item it : items) if (it.kind.equals(kind)) list.add(it);
        Matcher idm = Pattern.compile("/(\\d+)$").matcher(rest);
        if (idm.find()) {
            int id = Integer.parseInt(idm.group(1));
            Item one = find(kind, id);
            if (one == null) return envelope(true, "no item", new ArrayList<>(), q, 0);
            if (!suggestion) return envelope(true, "ok", List.of(one), q, 1, device);
            List<Item> sug = new ArrayList<>();
            for (Item it : list) if (it.id != id && it.categoryId == one.categoryId) sug.add(it);
            for (Item it : list) if (it.id != id && it.categoryId != one.categoryId) sug.add(it);
            return page(sug, q, device);
        }
        boolean user = rest.contains("user") || p.startsWith("user_packs") || rest.endsWith("/favorited")
                || rest.endsWith("/owned") || "1".equals(q.get("is_favorited")) || "1".equals(q.get("is_owned"));
        if (user) {
            boolean fav = rest.endsWith("/favorited") || "1".equals(q.get("is_favorited"));
            Set<String> set = (fav ? favorited : owned).getOrDefault(device, Set.of());
            list.removeIf(it -> !set.contains(it.kind + ":" + it.id));
        }
        filter(list, q);
        if (rest.contains("top")) {
            list.sort(Comparator.comparingInt((Item it) -> -it.likes));
            int size = Math.min(list.size(), intq(q, "limit", 30));
            return envelope(true, "ok", list.subList(0, size), q, list.size(), device);
        }
        return page(list, q, device);
    }

    /** The ids of the device's owned (is_owned=1) or favourite items of one kind ("type": its index in KINDS). */
    private String userPackIds(Map<String, String> q, String device) {
        String kind = KINDS[Math.max(0, Math.min(KINDS.length - 1, intq(q, "type", 0)))];
        Set<String> set = ("1".equals(q.get("is_favorited")) ? favorited : owned).getOrDefault(device, Set.of());
        StringBuilder sb = new StringBuilder("[");
        int n = 0;
        for (Item it : items) {
            if (!it.kind.equals(kind) || !set.contains(kind + ":" + it.id)) continue;
            if (n++ > 0) sb.append(',');
            sb.append(it.id);
        }
        return "{\"status\":true,\"message\":\"ok\",\"data\":" + sb.append(']') + ",\"total\":" + n + "}";
    }

    private void filter(List<Item> list, Map<String, String> q) {
        String cat = q.getOrDefault("category_ids", q.getOrDefault("category_id", q.get("collection_id")));
        if (cat != null && !cat.isEmpty()) {
            Set<Integer> ids = new HashSet<>();
            for (String s : cat.split(",")) ids.add(Integer.parseInt(s.trim()));
            list.removeIf(it -> !ids.contains(it.categoryId));
        }
        if ("1".equals(q.get("is_new")) || "1".equals(q.get("new_theme"))) list.removeIf(it -> !it.isNew);
        if ("1".equals(q.get("is_sale")) || "1".equals(q.get("sale"))) list.removeIf(it -> it.discount <= 0);
        // A widget list of one size ("2x2", "4x2"): WidgetApi's widget_size (the theme widget's picker).
        String size = q.get("widget_size");
        if (size != null && !size.isEmpty()) list.removeIf(it -> !size.equals(widgetSize(it)));
        String f = q.get("filter");
        if ("free".equals(f)) list.removeIf(it -> it.credit > 0);
        if ("paid".equals(f)) list.removeIf(it -> it.credit == 0);
        String search = q.getOrDefault("search_name", q.getOrDefault("search", q.get("name")));
        if (search != null && !search.isEmpty()) {
            String s = search.toLowerCase();
            list.removeIf(it -> !it.name.toLowerCase().contains(s));
        }
        String by = q.getOrDefault("order_by", "weight");
        Comparator<Item> c = by.equals("name") ? Comparator.comparing((Item it) -> it.name)
                : by.equals("price") ? Comparator.comparingInt((Item it) -> it.credit)
                : by.equals("apply") ? Comparator.comparingInt((Item it) -> it.likes)
                : Comparator.comparingInt((Item it) -> it.weight);
        if (!"asc".equals(q.getOrDefault("order", "desc"))) c = c.reversed();
        list.sort(c);
    }

    private String page(List<Item> list, Map<String, String> q, String device) {
        int page = Math.max(1, intq(q, "page", 1));
        int limit = Math.max(1, intq(q, "limit", 24));
        int from = Math.min(list.size(), (page - 1) * limit);
        int to = Math.min(list.size(), from + limit);
        return envelope(true, "ok", list.subList(from, to), q, list.size(), device);
    }

    private String update(String p, Map<String, String> q, String device) {
        int id = intq(q, "id", intq(q, "pack_id", intq(q, "item_id", -1)));
        Item it = null;
        String kind = q.get("kind");
        if (p.startsWith("widgets")) kind = "widget";
        for (Item i : items) if (i.id == id && (kind == null || i.kind.equals(kind))) it = i;
        if (it == null) return "{\"status\":false,\"message\":\"unknown id " + id + "\",\"data\":null}";
        String key = it.kind + ":" + it.id;
        if (q.containsKey("is_liked") || p.endsWith("likes") || p.contains("like")) {
            boolean on = !"0".equals(q.getOrDefault("is_liked", q.getOrDefault("value", "1")));
            Set<String> set = liked.get(device);
            if (on && set.add(key)) it.likes++;
            if (!on && set.remove(key)) it.likes--;
        }
        if (q.containsKey("is_favorited") || p.endsWith("favorites")) {
            boolean on = !"0".equals(q.getOrDefault("is_favorited", q.getOrDefault("value", "1")));
            Set<String> set = favorited.get(device);
            if (on) set.add(key); else set.remove(key);
        }
        if (q.containsKey("is_owned") || p.endsWith("owner") || p.equals("owner/update")) {
            Set<String> set = owned.get(device);
            // A priced item not yet owned is bought with the user's coins, which the user backend
            // (same run) keeps: it takes the price, or refuses when the coins are too few.
            standin.UserBackendServer backend = standin.UserBackendServer.get();
            if (it.credit > 0 && !set.contains(key) && (backend == null || !backend.spend(device, it.credit)))
                return "{\"status\":false,\"message\":\"not enough credit\",\"data\":null}";
            set.add(key);
            // An own answers with the user's coins as the user backend keeps them.
            com.google.gson.JsonObject user = backend == null ? null : backend.user(device);
            int coins = user == null ? 0 : Math.max(0, user.get("credit").getAsInt());
            return "{\"status\":true,\"message\":\"ok\",\"data\":{\"credit\":" + coins + "}}";
        }
        return "{\"status\":true,\"message\":\"ok\",\"data\":null}";
    }

    private String categories(Map<String, String> q) {
        int type = intq(q, "type", 0);
        StringBuilder sb = new StringBuilder("[");
        int n = 0;
        for (Object[] c : CATEGORIES) {
            // type 3 asks for the featured wallpaper sets (NewWallpaperApi.getAllFeatured): the
            // wallpaper collections are featured, a set's list being its collection's wallpapers.
            if (CATEGORY_TYPES[(int) c[2]] != type && !(type == 3 && (int) c[2] == 2)) continue;
            if (n++ > 0) sb.append(',');
            sb.append(category(c));
        }
        return "{\"status\":true,\"message\":\"ok\",\"data\":" + sb.append(']') + ",\"total\":" + n
                + ",\"page\":1,\"limit\":" + n + "}";
    }

    /** The wallpaper settings' groups (WallpaperApi.getAllCategories): each wallpaper category with its wallpapers. */
    private String wallpaperCategories() {
        StringBuilder sb = new StringBuilder("{\"data\":[");
        int n = 0;
        for (Object[] c : CATEGORIES) {
            if ((int) c[2] != 2) continue;
            if (n++ > 0) sb.append(',');
            sb.append("{\"id\":").append(c[0]).append(",\"simple_name\":").append(str(((String) c[1]).toLowerCase()))
                    .append(",\"localize_name\":{\"en\":").append(str((String) c[1])).append("},\"weight\":").append(n)
                    .append(",\"wallpaper_items\":[");
            int m = 0;
            for (Item it : items) {
                if (!it.kind.equals("wallpaper") || it.categoryId != (int) c[0]) continue;
                String img = url() + "img/wallpaper/" + it.id + ".png";
                if (m++ > 0) sb.append(',');
                sb.append("{\"id\":").append(it.id).append(",\"name\":").append(str(it.name)).append(",\"url\":").append(str(img))
                        .append(",\"thumb\":").append(str(img)).append(",\"weight\":").append(it.weight).append('}');
            }
            sb.append("]}");
        }
        return sb.append("]}").toString();
    }

    private String shortcuts(Map<String, String> q) {
        int type = intq(q, "pack_type", intq(q, "type", 0));
        StringBuilder sb = new StringBuilder("[{\"id\":-2,\"type\":1,\"icon\":\"\",\"title\":\"New\"},"
                + "{\"id\":-3,\"type\":2,\"icon\":\"\",\"title\":\"Sale\"}");
        for (Object[] c : CATEGORIES) {
            if ((int) c[2] != type) continue;
            sb.append(",{\"id\":").append(c[0]).append(",\"type\":3,\"icon\":\"\",\"title\":").append(str((String) c[1]))
                    .append(",\"category\":").append(category(c)).append('}');
        }
        return "{\"status\":true,\"message\":\"ok\",\"data\":" + sb.append(']') + ",\"page\":1}";
    }

    private String category(Object[] c) {
        // count: how many items the category holds (a wallpaper collection's card shows it).
        long count = items.stream().filter(it -> it.categoryId == (int) c[0]).count();
        return "{\"id\":" + c[0] + ",\"name\":" + str((String) c[1]) + ",\"localize_name\":" + str((String) c[1])
                + ",\"weight\":1,\"is_new\":false,\"count\":" + count + ",\"preview_image\":\"" + url() + "img/category/" + c[0] + ".png\"}";
    }

    private Item find(String kind, int id) {
        for (Item it : items) if (it.kind.equals(kind) && it.id == id) return it;
        return null;
    }

    private String envelope(boolean ok, String message, List<Item> data, Map<String, String> q, int total) {
        return envelope(ok, message, data, q, total, "");
    }

    private String envelope(boolean ok, String message, List<Item> data, Map<String, String> q, int total, String device) {
        StringBuilder sb = new StringBuilder("{\"status\":").append(ok).append(",\"message\":").append(str(message))
                .append(",\"data\":[");
        for (int i = 0; i < data.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(json(data.get(i), device));
        }
        return sb.append("],\"total\":").append(total).append(",\"page\":").append(Math.max(1, intq(q, "page", 1)))
                .append(",\"limit\":").append(intq(q, "limit", 24)).append('}').toString();
    }

    /** One item as the app's *Response classes read it; images are placeholder URLs. */
    public String json(Item it, String device) {
        String key = it.kind + ":" + it.id;
        String img = url() + "img/" + it.kind + "/" + it.id + ".png";
        Object[] cat = null;
        for (Object[] c : CATEGORIES) if ((int) c[0] == it.categoryId) cat = c;
        StringBuilder sb = new StringBuilder("{\"id\":").append(it.id)
                .append(",\"name\":").append(str(it.name)).append(",\"localize_name\":").append(str(it.name))
                .append(",\"weight\":").append(it.weight).append(",\"is_new\":").append(it.isNew)
                .append(",\"is_hidden\":false")
                .append(",\"is_liked\":").append(liked.getOrDefault(device, Set.of()).contains(key))
                .append(",\"is_favorited\":").append(favorited.getOrDefault(device, Set.of()).contains(key))
                .append(",\"is_owned\":").append(it.credit == 0 || owned.getOrDefault(device, Set.of()).contains(key))
                .append(",\"like_number\":").append(it.likes).append(",\"credit\":").append(it.credit)
                .append(",\"discount\":").append(it.discount)
                .append(",\"description\":").append(str(it.name + " " + it.kind))
                .append(",\"thumb\":\"").append(img).append('"')
                .append(",\"category\":").append(firstApi ? (cat == null ? "null" : category(cat))
                        : "[" + (cat == null ? "" : category(cat)) + "]");
        switch (it.kind) {
            case "theme":
                sb.append(",\"thumbs\":[\"").append(img).append("\"],\"images\":[\"").append(img)
                        .append("\"],\"preview\":\"").append(img).append('"');
                // The theme's icon pack: one of the packs, drawn from its config (no zip of icons).
                Item pack = find("icon", 201 + (it.id - 101) % 4);
                sb.append(",\"icon_pack\":{\"id\":").append(pack.id).append(",\"name\":").append(str(pack.name))
                        .append(",\"credit\":0,\"thumb\":\"").append(url()).append("img/icon/").append(pack.id)
                        .append(".png\",\"config\":").append(str(iconConfig(pack, false))).append('}');
                // ... and its wallpaper (ThemeResponse's "wallpaper"), set with the pack when applied.
                Item wallpaper = find("wallpaper", 301 + (it.id - 101) % 6);
                String wallpaperImg = url() + "img/wallpaper/" + wallpaper.id + ".png";
                sb.append(",\"wallpaper\":{\"id\":").append(wallpaper.id).append(",\"name\":").append(str(wallpaper.name))
                        .append(",\"credit\":0,\"url\":\"").append(wallpaperImg).append("\",\"thumb\":\"").append(wallpaperImg).append("\"}");
                break;
            case "icon":
                // config: the pack's IconModel as JSON; the paid packs also have a zip of drawn icons.
                sb.append(",\"config\":").append(str(iconConfig(it, it.credit > 0)))
                        .append(",\"background_color\":\"#FFFFFF\",\"foreground_color\":\"#000000\"");
                break;
            case "wallpaper":
                sb.append(",\"url\":\"").append(img).append('"').append(",\"collection_id\":").append(it.categoryId)
                        .append(",\"collection\":[")
                        .append(cat == null ? "" : category(cat)).append(']');
                break;
            default:
                sb.append(",\"widget_type\":\"").append(it.name.contains("Clock") ? "clock" : "calendar")
                        .append("\",\"widget_size\":\"").append(widgetSize(it))
                        .append("\",\"config\":").append(str("{\"background\":\"" + img + "\"}"))
                        .append(",\"is_blur\":false,\"corner_radius\":16.0");
        }
        return sb.append('}').toString();
    }

    private static String widgetSize(Item it) {
        return it.id % 2 == 0 ? "4x2" : "2x2";
    }

    private static int intq(Map<String, String> q, String k, int def) {
        String v = q.get(k);
        if (v == null || v.isEmpty()) return def;
        return Integer.parseInt(v.trim());
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            q.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A JSON object of flat values or a form body, read into the same map as the query. */
    static Map<String, String> parseBody(InputStream in) throws IOException {
        String s = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!s.startsWith("{")) return query(s);
        Map<String, String> q = new LinkedHashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"([^\"]*)\"|[-\\w.]+)").matcher(s);
        while (m.find()) {
            String v = m.group(3) != null ? m.group(3) : m.group(2);
            q.put(m.group(1), "true".equals(v) ? "1" : "false".equals(v) ? "0" : v);
        }
        return q;
    }

    /** A pack's IconModel JSON (the keys IconModelExtensions reads), with its zip's URL if asked. */
    private String iconConfig(Item it, boolean zip) {
        return "{\"name\":" + str(it.name) + ",\"style\":\"" + (it.id % 2 == 0 ? "SIMPLE" : "ADAPTIVE")
                + "\",\"type\":\"SERVER\",\"server_id\":" + it.id
                + (zip ? ",\"iconZipUrl\":\"" + url() + "zip/icon/" + it.id + ".zip\",\"iconZipName\":\"icon_" + it.id + "\"" : "")
                + "}";
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
