// Stand-in for: the Open-Meteo forecast API (https://api.open-meteo.com/v1/forecast) that the
// weather code calls, which can't be reached here. A small working server on 127.0.0.1 (JDK
// com.sun.net.httpserver) answering GET /v1/forecast with the current, hourly and daily variables
// the request names. Every number is computed from the request's latitude and longitude and from
// the time: a seasonal and daily temperature curve, humidity, pressure and cloud from the same
// curve, a weather code that changes by place and day, and sunrise/sunset from the day length at
// that latitude. Times are unix seconds (timeformat=unixtime), UTC.
// It also answers GET /data/2.5/onecall, the OpenWeatherMap One Call request of the older weather
// code (lat, lon, units=metric, appid; 401 without an appid), from the same numbers: current, 48
// hours and 8 days in One Call's JSON, the weather code given as One Call's condition id and icon.
package standin;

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
import java.util.HashMap;
import java.util.Map;

/**
 * start builds one loopback server with two contexts, and stop shuts it down so that a later start
 * opens a fresh port. Both handlers compute every value through hourly and daily, which share
 * temperature and weatherCode, so the One Call and forecast answers agree for the same place and
 * hour.
 */
public final class WeatherServer {
    private static final int[] CODES = {0, 1, 2, 3, 45, 61, 63, 71, 80, 95};

    private static WeatherServer running;

    private final HttpServer server;

    private WeatherServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server once on a free port of 127.0.0.1; returns its base URL ("http://127.0.0.1:port/"). */
    public static synchronized String start() throws IOException {
        if (running == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/v1/forecast", WeatherServer::forecast);
            server.createContext("/data/2.5/onecall", WeatherServer::oneCall);
            server.start();
            running = new WeatherServer(server);
        }
        return "http://127.0.0.1:" + running.server.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    private static void forecast(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Double lat = number(query.get("latitude"));
        Double lon = number(query.get("longitude"));
        if (lat == null || lon == null || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            JsonObject error = new JsonObject();
            error.addProperty("error", true);
            error.addProperty("reason", "latitude and longitude are required");
            send(exchange, 400, error);
            return;
        }
        int days = query.containsKey("forecast_days") ? Math.max(1, Math.min(16, Integer.parseInt(query.get("forecast_days")))) : 7;
        long now = System.currentTimeMillis() / 1000L;
        long dayStart = now - Math.floorMod(now, 86400L);

        // Open-Meteo also returns current_units, hourly_units, daily_units, generationtime_ms and
        // elevation, but this stub leaves them out.
        JsonObject body = new JsonObject();
        body.addProperty("latitude", lat);
        body.addProperty("longitude", lon);
        // Open-Meteo honours the timezone parameter and gives ISO 8601 time strings unless
        // timeformat=unixtime is asked for. This stub ignores both and always answers in GMT with
        // unix seconds.
        body.addProperty("timezone", "GMT");
        body.addProperty("utc_offset_seconds", 0);

        if (query.containsKey("current")) {
            JsonObject current = new JsonObject();
            current.addProperty("time", now - Math.floorMod(now, 900L));
            current.addProperty("interval", 900);
            for (String name : query.get("current").split(",")) {
                // A variable name this stub does not know is silently dropped, whereas Open-Meteo
                // rejects the whole request with a 400 error.
                Number value = hourly(name, lat, lon, now);
                if (value != null) current.addProperty(name, value);
            }
            body.add("current", current);
        }
        if (query.containsKey("hourly")) {
            JsonObject hourly = new JsonObject();
            JsonArray time = new JsonArray();
            for (int h = 0; h < days * 24; h++) time.add(dayStart + h * 3600L);
            hourly.add("time", time);
            for (String name : query.get("hourly").split(",")) {
                JsonArray values = new JsonArray();
                for (int h = 0; h < days * 24; h++) {
                    Number value = hourly(name, lat, lon, dayStart + h * 3600L);
                    if (value == null) break;
                    values.add(value);
                }
                if (values.size() > 0) hourly.add(name, values);
            }
            body.add("hourly", hourly);
        }
        if (query.containsKey("daily")) {
            JsonObject daily = new JsonObject();
            JsonArray time = new JsonArray();
            for (int d = 0; d < days; d++) time.add(dayStart + d * 86400L);
            daily.add("time", time);
            for (String name : query.get("daily").split(",")) {
                JsonArray values = new JsonArray();
                for (int d = 0; d < days; d++) {
                    Number value = daily(name, lat, lon, dayStart + d * 86400L);
                    if (value == null) break;
                    values.add(value);
                }
                if (values.size() > 0) daily.add(name, values);
            }
            body.add("daily", daily);
        }
        send(exchange, 200, body);
    }

    private static void oneCall(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Double lat = number(query.get("lat"));
        Double lon = number(query.get("lon"));
        // Any non-empty appid is accepted here, whereas OpenWeatherMap checks the key and answers
        // 401 for an invalid one.
        if (query.getOrDefault("appid", "").isEmpty()) {
            JsonObject error = new JsonObject();
            error.addProperty("cod", 401);
            error.addProperty("message", "Invalid API key.");
            send(exchange, 401, error);
            return;
        }
        if (lat == null || lon == null || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            JsonObject error = new JsonObject();
            error.addProperty("cod", "400");
            error.addProperty("message", "wrong latitude or longitude");
            send(exchange, 400, error);
            return;
        }
        long now = System.currentTimeMillis() / 1000L;
        long dayStart = now - Math.floorMod(now, 86400L);
        // The units and exclude parameters are ignored here, so values are always metric and no
        // minutely block is sent. One Call defaults to standard units (kelvin), honours exclude,
        // and also returns minutely. Its timezone is the place's own zone rather than the fixed
        // GMT used here.
        JsonObject body = new JsonObject();
        body.addProperty("lat", lat);
        body.addProperty("lon", lon);
        body.addProperty("timezone", "GMT");
        body.addProperty("timezone_offset", 0);
        JsonObject current = oneCallHour(lat, lon, now);
        current.addProperty("sunrise", daily("sunrise", lat, lon, dayStart));
        current.addProperty("sunset", daily("sunset", lat, lon, dayStart));
        body.add("current", current);
        JsonArray hours = new JsonArray();
        for (int h = 0; h < 48; h++) {
            JsonObject hour = oneCallHour(lat, lon, now - Math.floorMod(now, 3600L) + h * 3600L);
            hour.addProperty("pop", weatherCode(lat, lon, hour.get("dt").getAsLong()) >= 61 ? 0.8 : 0.0);
            hours.add(hour);
        }
        body.add("hourly", hours);
        JsonArray days = new JsonArray();
        for (int d = 0; d < 8; d++) {
            long start = dayStart + d * 86400L;
            JsonObject day = new JsonObject();
            day.addProperty("dt", start + 12 * 3600L);
            day.addProperty("sunrise", daily("sunrise", lat, lon, start));
            day.addProperty("sunset", daily("sunset", lat, lon, start));
            // One Call's daily temp also has day, night, eve and morn, and its days carry
            // feels_like, humidity, pressure, wind and pop. This stub gives only min and max and
            // omits those fields.
            JsonObject temp = new JsonObject();
            temp.addProperty("min", daily("temperature_2m_min", lat, lon, start));
            temp.addProperty("max", daily("temperature_2m_max", lat, lon, start));
            day.add("temp", temp);
            day.add("weather", oneCallWeather(weatherCode(lat, lon, start), true));
            double rain = daily("precipitation_sum", lat, lon, start).doubleValue();
            if (rain > 0) day.addProperty("rain", rain);
            day.addProperty("uvi", daily("uv_index_max", lat, lon, start));
            days.add(day);
        }
        body.add("daily", days);
        send(exchange, 200, body);
    }

    /** One hour in One Call's units (metric: °C, hPa, m/s) from the same curves as /v1/forecast. */
    private static JsonObject oneCallHour(double lat, double lon, long time) {
        JsonObject hour = new JsonObject();
        hour.addProperty("dt", time);
        hour.addProperty("temp", hourly("temperature_2m", lat, lon, time));
        hour.addProperty("feels_like", hourly("apparent_temperature", lat, lon, time));
        hour.addProperty("pressure", Math.round(hourly("pressure_msl", lat, lon, time).doubleValue()));
        hour.addProperty("humidity", hourly("relative_humidity_2m", lat, lon, time));
        hour.addProperty("dew_point", hourly("dew_point_2m", lat, lon, time));
        hour.addProperty("uvi", hourly("uv_index", lat, lon, time));
        hour.addProperty("clouds", hourly("cloud_cover", lat, lon, time));
        hour.addProperty("visibility", Math.min(10000, hourly("visibility", lat, lon, time).intValue()));
        hour.addProperty("wind_speed", round1(hourly("wind_speed_10m", lat, lon, time).doubleValue() / 3.6));
        hour.addProperty("wind_deg", hourly("wind_direction_10m", lat, lon, time));
        int code = weatherCode(lat, lon, time);
        if (code >= 61) {
            JsonObject rain = new JsonObject();
            rain.addProperty("1h", hourly("precipitation", lat, lon, time));
            hour.add("rain", rain);
        }
        hour.add("weather", oneCallWeather(code, hourly("is_day", lat, lon, time).intValue() == 1));
        return hour;
    }

    /** The weather code as One Call's condition: [{id, main, description, icon}]. */
    private static JsonArray oneCallWeather(int code, boolean day) {
        Object[] condition;
        switch (code) {
            case 0: condition = new Object[]{800, "Clear", "clear sky", "01"}; break;
            case 1: condition = new Object[]{801, "Clouds", "few clouds", "02"}; break;
            case 2: condition = new Object[]{802, "Clouds", "scattered clouds", "03"}; break;
            case 3: condition = new Object[]{804, "Clouds", "overcast clouds", "04"}; break;
            case 45: condition = new Object[]{741, "Fog", "fog", "50"}; break;
            case 61: condition = new Object[]{500, "Rain", "light rain", "10"}; break;
            case 63: condition = new Object[]{501, "Rain", "moderate rain", "10"}; break;
            case 71: condition = new Object[]{600, "Snow", "light snow", "13"}; break;
            case 80: condition = new Object[]{521, "Rain", "shower rain", "09"}; break;
            default: condition = new Object[]{211, "Thunderstorm", "thunderstorm", "11"}; break;
        }
        JsonObject weather = new JsonObject();
        weather.addProperty("id", (Integer) condition[0]);
        weather.addProperty("main", (String) condition[1]);
        weather.addProperty("description", (String) condition[2]);
        weather.addProperty("icon", condition[3] + (day ? "d" : "n"));
        JsonArray list = new JsonArray();
        list.add(weather);
        return list;
    }

    /** Air temperature (°C) at a place and time: colder away from the equator and in winter, warmest mid-afternoon. */
    static double temperature(double lat, double lon, long time) {
        double dayOfYear = (time / 86400.0) % 365.25;
        double season = Math.cos(2 * Math.PI * (dayOfYear - 196) / 365.25) * (lat >= 0 ? 1 : -1);
        double localHour = ((time % 86400) / 3600.0 + lon / 15.0 + 24) % 24;
        double daily = Math.sin(2 * Math.PI * (localHour - 9) / 24);
        return round1(28 - 0.4 * Math.abs(lat) + 0.15 * Math.abs(lat) * season + 5 * daily);
    }

    static int weatherCode(double lat, double lon, long time) {
        long day = Math.floorDiv(time, 86400L);
        int hash = (int) Math.floorMod(Math.round(lat * 10) * 31 + Math.round(lon * 10) * 17 + day * 7, CODES.length);
        return CODES[hash];
    }

    private static Number hourly(String name, double lat, double lon, long time) {
        double t = temperature(lat, lon, time);
        double localHour = ((time % 86400) / 3600.0 + lon / 15.0 + 24) % 24;
        double humidity = Math.max(20, Math.min(100, 70 - 20 * Math.sin(2 * Math.PI * (localHour - 9) / 24)));
        switch (name) {
            case "temperature_2m": return t;
            case "apparent_temperature": return round1(t - 0.02 * (100 - humidity));
            case "relative_humidity_2m": return Math.round(humidity);
            case "dew_point_2m": return round1(t - (100 - humidity) / 5.0);
            case "pressure_msl": return round1(1013.25 - 0.1 * (t - 15));
            case "surface_pressure": return round1(1013.25 - 0.1 * (t - 15));
            case "cloud_cover": return Math.min(100, weatherCode(lat, lon, time) * 2);
            case "weather_code": return weatherCode(lat, lon, time);
            case "wind_speed_10m": return round1(5 + Math.abs(lat) / 10.0);
            case "wind_direction_10m": return (int) Math.floorMod(Math.round(lon * 3), 360L);
            case "visibility": return weatherCode(lat, lon, time) == 45 ? 1000 : 24000;
            case "precipitation": return weatherCode(lat, lon, time) >= 61 ? 0.4 : 0.0;
            case "is_day": return localHour >= 6 && localHour < 18 ? 1 : 0;
            case "uv_index": return localHour >= 6 && localHour < 18 ? round1(8 * Math.sin(Math.PI * (localHour - 6) / 12)) : 0.0;
            default: return null;
        }
    }

    private static Number daily(String name, double lat, double lon, long dayStart) {
        double max = -1000, min = 1000, feltMax = -1000, feltMin = 1000;
        for (int h = 0; h < 24; h++) {
            double t = temperature(lat, lon, dayStart + h * 3600L);
            max = Math.max(max, t);
            min = Math.min(min, t);
            double felt = hourly("apparent_temperature", lat, lon, dayStart + h * 3600L).doubleValue();
            feltMax = Math.max(feltMax, felt);
            feltMin = Math.min(feltMin, felt);
        }
        // Day length from the sun's declination at this latitude; noon shifts with longitude.
        double dayOfYear = (dayStart / 86400.0) % 365.25;
        double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (dayOfYear - 80) / 365.25);
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
        double halfDay = Math.acos(Math.max(-1, Math.min(1, cosH))) / Math.PI * 12;
        long noon = dayStart + Math.round((12 - lon / 15.0) * 3600);
        switch (name) {
            case "temperature_2m_max": return max;
            case "temperature_2m_min": return min;
            case "apparent_temperature_max": return feltMax;
            case "apparent_temperature_min": return feltMin;
            case "weather_code": return weatherCode(lat, lon, dayStart);
            case "sunrise": return noon - Math.round(halfDay * 3600);
            case "sunset": return noon + Math.round(halfDay * 3600);
            case "precipitation_sum": return weatherCode(lat, lon, dayStart) >= 61 ? round1(2 + Math.abs(lat) / 20.0) : 0.0;
            case "uv_index_max": return round1(Math.max(0, 10 - Math.abs(lat) / 9.0));
            default: return null;
        }
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
