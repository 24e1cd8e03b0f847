// Stand-in for: the lock-screen wallpaper host (https://wallpapers.example/wallpaper/...) that
// WallpaperLockScreenActivity reads its wallpaper list from, which can't be reached here. A small
// working server on 127.0.0.1 (JDK com.sun.net.httpserver): GET /wallpaper/wallpaper_lock.json lists
// the wallpapers (url, thumb, category; ?count= and ?categories= size the list, default 6 in 3);
// GET /wallpaper/<category>/<n>.png and /wallpaper/<category>/<n>_thumb.png draw that wallpaper, a
// vertical gradient whose colours come from the category and number (thumbs a quarter the size).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * start() creates a single loopback server on a free port and keeps it in the static field
 * running, so repeated calls return the same base URL. handle reads that same field to build the
 * absolute URLs in the list, so it depends on start having run first. Images are rendered afresh
 * on every request rather than stored.
 */
public final class LockWallpaperServer {
    private static final Pattern IMAGE = Pattern.compile("/wallpaper/(\\d+)/(\\d+)(_thumb)?\\.png");
    private static HttpServer running;

    private LockWallpaperServer() {}

    /** Starts the server once on a free port of 127.0.0.1; returns its base URL ("http://127.0.0.1:port"). */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            running.createContext("/wallpaper/", LockWallpaperServer::handle);
            running.start();
        }
        return "http://127.0.0.1:" + running.getAddress().getPort();
    }

    private static int param(String query, String name, int fallback) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) return Integer.parseInt(pair.substring(name.length() + 1));
            }
        }
        return fallback;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://127.0.0.1:" + running.getAddress().getPort() + "/wallpaper/";
        if (path.equals("/wallpaper/wallpaper_lock.json")) {
            String query = exchange.getRequestURI().getRawQuery();
            int count = param(query, "count", 6), categories = Math.max(1, param(query, "categories", 3));
            StringBuilder json = new StringBuilder("[");
            for (int i = 0; i < count; i++) {
                int category = i % categories;
                if (i > 0) json.append(',');
                json.append("{\"url\":\"").append(base).append(category).append('/').append(i).append(".png\",")
                        .append("\"thumb\":\"").append(base).append(category).append('/').append(i).append("_thumb.png\",")
                        .append("\"category\":").append(category).append('}');
            }
            send(exchange, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        Matcher m = IMAGE.matcher(path);
        if (!m.matches()) {
            send(exchange, 404, "text/plain", "no such wallpaper".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int category = Integer.parseInt(m.group(1)), n = Integer.parseInt(m.group(2));
        int width = m.group(3) == null ? 360 : 90, height = width * 2;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, Color.getHSBColor(category / 3f, 0.6f, 0.9f),
                0, height, Color.getHSBColor((n * 0.13f) % 1f, 0.8f, 0.4f)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
