package lock.screen.core.task;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the lock-screen wallpaper list. baseUrl, when set (tests and the start point it at the
 * stand-in on 127.0.0.1), takes the place of the scheme and host of the URLs asked for.
 */
public class WallpaperApi {
    public static String baseUrl;

    /** The body of a GET, or null when it fails. */
    public String get(String address) {
        try {
            URL url = new URL(address);
            if (baseUrl != null) url = new URL(baseUrl + url.getFile());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    return out.toString("UTF-8");
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
