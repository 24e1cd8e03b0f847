/*
 * Fetches weather for a city and hands it to a callback, falling back to stored weather. The key
 * list comes from a URL named in the remote config, or from default.json loaded through Utilities
 * when that fetch returns nothing; each key is then tried against the weather link until one
 * parses. Successful results are stored through Utilities before delivery, so later failed or
 * refresh-blocked calls return that copy. These calls block on network I/O, and the repository
 * runs them on its network pool.
 */
package com.alretra.dortanix.weather;

import android.content.Context;
import android.util.Log;

import com.android.launcher3.Utilities;
import com.calranix.banner.util.AppConfigs;
import com.alretra.dortanix.weather.model.ItemCity;
import com.alretra.dortanix.weather.model.ItemKey;
import com.alretra.dortanix.weather.model.ItemWeather;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class LoadWeather {
    public static void loadWeather(Context context, ItemCity city, LoadingCallback callback) {
        String urlKeys = getText(AppConfigs.getInstance().getConfig().getString("weather_api"));
        if (urlKeys.isEmpty()) {
            urlKeys = Utilities.loadJson(context, "default.json");
        }
        loadWeather(context, city, callback, urlKeys);
    }

    public static void loadWeather(Context context, ItemCity city, LoadingCallback callback,
                                   String urlKeys){
        // && binds before ||, so stored weather is used when both coordinates are zero or when
        // Utilities blocks a refresh; lat "0" with lon "12.5" still goes to the network.
        if (checkEmpty(city.lat) && checkEmpty(city.lon)
                || !Utilities.canRefreshWeather(context)) {
            ItemWeather data = Utilities.getDataWeather(context);
            if (data != null) {
                callback.onLoadSuccess(data);
            } else {
                callback.onLoadFail();
            }
            return;
        }
        // An empty key string skips the network entirely.
        if (!urlKeys.isEmpty()) {

            ArrayList<ItemKey> keys = new Gson()
                    .fromJson(urlKeys, new TypeToken<ArrayList<ItemKey>>() {
            }.getType());
            // A null or empty key list falls through to the cached weather below.
            if (keys == null) {
                keys = new ArrayList<>();
            }
            // Keys are tried in order, and the first one that yields weather is stored and
            // delivered. If every key fails, cached weather is delivered, or failure is reported.
            for (ItemKey key : keys) {
                ItemWeather weather = getWeather(city, key.key);
                if (weather == null) {
                    continue;
                }
                // A non-empty city name replaces the timezone field before the result is saved.
                if (city.name != null && !city.name.isEmpty()) {
                    weather.setTimezone(city.name);
                }
                Utilities.putDataWeather(context, weather);
                callback.onLoadSuccess(weather);
                return;
            }
        }
        ItemWeather data = Utilities.getDataWeather(context);
        if (data != null) {
            callback.onLoadSuccess(data);
        } else {
            callback.onLoadFail();
        }
    }

    /**
     * Treats only the exact strings "0" and "0.0" as an unset coordinate; "0.00" counts as set.
     */
    private static boolean checkEmpty(String keyJs) {
        return "0.0".equals(keyJs)
                || keyJs.equals("0");
    }

    private static ItemWeather getWeather(ItemCity city, String api) {
        String urlKey = Utilities.getWeatherLink(city.lat, city.lon, api);
        Log.i("Milo", "WeatherUrl requested");
        String json = getText(urlKey);
        // An empty body, including one from a failed request, makes this key count as failed.
        if (json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ItemWeather>() {
        }.getType());
    }


    /**
     * Reads the whole response with line breaks dropped; any exception while building the URL or
     * reading returns an empty string, which callers treat as failure.
     */
    public static String getText(String url) {
        StringBuilder result = new StringBuilder();
        String line;
        try {
            URL weatherURL = new URL(url);
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(weatherURL.openStream())
            )) {
                while ((line = in.readLine()) != null) {
                    result.append(line);
                }
            }
        } catch (Exception e) {
            return "";
        }
        return result.toString();
    }
}
