// Stand-in for: the games server of the games portal (com.norravo.bottompagelib: GameApi through
// GameClient.BASE_URL), which can't be reached here. A small working server on 127.0.0.1 (JDK
// com.sun.net.httpserver) serving a small data set of web games and categories:
//   GET /games?page=&limit=[&category_id=][&new_games=1][&games=1]  one page of games: of one
//       category (by the category's name in the game's categories), newest first (new_games),
//       most played first (games), else in catalogue order; next_page is 0 after the last page
//   GET /categories                      the categories, each with its number of games
//   GET /games/search?q=&page=&limit=    games whose name contains q (any case); empty q finds none
//   GET /games/ids?ids=3,1               the games with those ids
//   GET /thumbs/<id>.png, /play/<id>     a plain thumbnail picture and the game's page
// Every answer is computed from the request; thumbnail and game URLs point back at this server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class GamesServer {

    /** The catalogue: id, name, categories, plays. A higher id was added later. */
    private static final Object[][] GAMES = {
            {1, "Block Puzzle", "Puzzle", 1_250_000},
            {2, "Bubble Shooter", "Arcade,Puzzle", 2_400_000},
            {3, "Street Racer", "Racing", 830_000},
            {4, "Penalty Kick", "Sports", 410_000},
            {5, "Word Connect", "Puzzle", 960_000},
            {6, "Space Invaders Redux", "Arcade", 1_780_000},
            {7, "Drift King", "Racing,Arcade", 305_000},
            {8, "Basketball Stars", "Sports", 1_120_000},
            {9, "Sudoku Daily", "Puzzle", 720_000},
            {10, "Fruit Ninja Slice", "Arcade", 2_050_000},
            {11, "Moto Racing 3D", "Racing", 540_000},
            {12, "Mahjong Classic", "Puzzle", 1_400_000},
            {13, "Tennis Open", "Sports", 180_000},
    };

    /** The categories: id, name, description. */
    private static final Object[][] CATEGORIES = {
            {1, "Puzzle", "Think it through"},
            {2, "Arcade", "Quick rounds"},
            {3, "Racing", "Cars and bikes"},
            {4, "Sports", "Ball games"},
    };

    private static HttpServer running;

    private GamesServer() {
    }

    /** Starts the server once on a free port of 127.0.0.1; returns its base URL ("http://127.0.0.1:port/"). */
    public static synchronized String start() throws IOException {
        if (running == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/games", GamesServer::games);
            server.createContext("/games/search", GamesServer::search);
            server.createContext("/games/ids", GamesServer::byIds);
            server.createContext("/categories", GamesServer::categories);
            server.createContext("/thumbs/", GamesServer::thumbnail);
            server.createContext("/play/", GamesServer::play);
            server.start();
            running = server;
        }
        return "http://127.0.0.1:" + running.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stop(0);
            running = null;
        }
    }

    private static void games(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        List<Object[]> games = new ArrayList<>(Arrays.asList(GAMES));
        Integer categoryId = integer(query.get("category_id"));
        if (categoryId != null) {
            Object[] category = null;
            for (Object[] c : CATEGORIES) if ((int) c[0] == categoryId) category = c;
            List<Object[]> inCategory = new ArrayList<>();
            if (category != null) {
                for (Object[] g : games) if (categoriesOf(g).contains((String) category[1])) inCategory.add(g);
            }
            games = inCategory;
        }
        if ("1".equals(query.get("new_games"))) {
            games.sort(Comparator.comparingInt((Object[] g) -> (int) g[0]).reversed());
        } else if ("1".equals(query.get("games"))) {
            games.sort(Comparator.comparingInt((Object[] g) -> (int) g[3]).reversed());
        }
        sendPage(exchange, query, games);
    }

    private static void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String q = query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<Object[]> found = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Object[] g : GAMES) if (((String) g[1]).toLowerCase(Locale.ROOT).contains(q)) found.add(g);
        }
        sendPage(exchange, query, found);
    }

    private static void byIds(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        List<Object[]> found = new ArrayList<>();
        for (String id : query.getOrDefault("ids", "").split(",")) {
            for (Object[] g : GAMES) if (String.valueOf(g[0]).equals(id.trim())) found.add(g);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.add("data", toJson(exchange, found));
        body.addProperty("total", found.size());
        body.addProperty("next_page", 0);
        send(exchange, 200, body);
    }

    private static void categories(HttpExchange exchange) throws IOException {
        JsonArray data = new JsonArray();
        for (Object[] c : CATEGORIES) {
            int count = 0;
            for (Object[] g : GAMES) if (categoriesOf(g).contains((String) c[1])) count++;
            JsonObject category = new JsonObject();
            category.addProperty("id", (int) c[0]);
            category.addProperty("name", (String) c[1]);
            category.addProperty("description", (String) c[2]);
            category.addProperty("image", base(exchange) + "thumbs/" + (100 + (int) c[0]) + ".png");
            category.addProperty("count", count);
            data.add(category);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.add("data", data);
        send(exchange, 200, body);
    }

    /** A 64x64 picture in a colour computed from the id in the path. */
    private static void thumbnail(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/thumbs/".length()).replace(".png", "");
        Integer id = integer(name);
        if (id == null) {
            sendBytes(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id * 0.13f) % 1f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        sendBytes(exchange, 200, "image/png", png.toByteArray());
    }

    private static void play(HttpExchange exchange) throws IOException {
        Integer id = integer(exchange.getRequestURI().getPath().substring("/play/".length()));
        for (Object[] g : GAMES) {
            if (id != null && (int) g[0] == id) {
                String html = "<html><body><h1>" + g[1] + "</h1></body></html>";
                sendBytes(exchange, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        sendBytes(exchange, 404, "text/plain", "no such game".getBytes(StandardCharsets.UTF_8));
    }

    private static void sendPage(HttpExchange exchange, Map<String, String> query, List<Object[]> games) throws IOException {
        Integer pageArg = integer(query.get("page"));
        Integer limitArg = integer(query.get("limit"));
        int page = pageArg == null || pageArg < 1 ? 1 : pageArg;
        int limit = limitArg == null || limitArg < 1 ? 10 : Math.min(limitArg, 50);
        int from = Math.min((page - 1) * limit, games.size());
        int to = Math.min(from + limit, games.size());
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.add("data", toJson(exchange, games.subList(from, to)));
        body.addProperty("total", games.size());
        body.addProperty("next_page", to < games.size() ? page + 1 : 0);
        send(exchange, 200, body);
    }

    private static JsonArray toJson(HttpExchange exchange, List<Object[]> games) {
        JsonArray data = new JsonArray();
        for (Object[] g : games) {
            int id = (int) g[0];
            int plays = (int) g[3];
            JsonObject game = new JsonObject();
            game.addProperty("id", id);
            game.addProperty("name", (String) g[1]);
            game.addProperty("thumbnail", base(exchange) + "thumbs/" + id + ".png");
            game.addProperty("thumbnail_square", base(exchange) + "thumbs/" + id + ".png");
            game.addProperty("played", plays >= 1_000_000
                    ? String.format(Locale.ROOT, "%.1fM", plays / 1_000_000f)
                    : (plays / 1000) + "K");
            game.addProperty("url_game", base(exchange) + "play/" + id);
            game.addProperty("big_title", ((String) g[1]).toUpperCase(Locale.ROOT));
            game.addProperty("categories", (String) g[2]);
            data.add(game);
        }
        return data;
    }

    private static List<String> categoriesOf(Object[] game) {
        return Arrays.asList(((String) game[2]).split(","));
    }

    private static String base(HttpExchange exchange) {
        return "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/";
    }

    private static Integer integer(String value) {
        if (value == null) return null;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        sendBytes(exchange, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
