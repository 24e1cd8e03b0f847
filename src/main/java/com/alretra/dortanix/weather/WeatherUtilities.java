/*
 * Static helpers for the weather feature: getWeather picks a city, from a fresh device location
 * when permission allows or else the last saved one, and hands it to WeatherRepositoryImpl to
 * load. Numeric weather codes are mapped to description strings and icon group codes,
 * getWeatherLink builds the Open-Meteo forecast URL, and the rest read and write preferences,
 * storing the city and the weather data as Gson JSON. putDataWeather stamps the save time that
 * canRefreshWeather compares against a ten-hour window.
 */
package com.alretra.dortanix.weather;

import android.content.Context;
import android.location.Location;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.weather.data.ExecutorImpl;
import com.alretra.dortanix.weather.data.MainThreadImpl;
import com.alretra.dortanix.weather.data.WeatherRepositoryImpl;
import com.alretra.dortanix.weather.model.ItemCity;
import com.alretra.dortanix.weather.model.ItemWeather;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class WeatherUtilities {
    public static final String API_WEATHER = "https://api.open-meteo.com/v1/forecast";
    public static final String WEATHER_REFRESH = "weather_refresh";
    public static final String WEATHER_DATA = "weather_data";
    public static final String TIME_WEATHER = "time_weather";
    public static final String WEATHER_UNIT = "weather_unit";
    public static final String CITY_WEATHER = "city_weather";

    public static void getWeather(Context context) {
        final WeatherRepositoryImpl weatherRepository =
                new WeatherRepositoryImpl(
                        context, new ExecutorImpl(new MainThreadImpl()));
        if (Utilities.locationPermission(context)) {
            Utilities.getLocation(context, new LocationResult() {
                @Override
                public void onResult(String[] locArray) {
                    if (locArray != null) {
                        // The city is saved before loading so that onShowError and the
                        // no-permission path can reuse it later.
                        String address = Utilities.getAddress(context, locArray[0], locArray[1]);
                        ItemCity itemCity = new ItemCity(address, "", locArray[1], locArray[0]);
                        putLoc(context, itemCity);
                        weatherRepository.loadWeather(itemCity);
                    }
                }

                @Override
                public void onShowError() {
                    // Location lookup failed: falls back to the last saved city, and does nothing
                    // if none was saved.
                    ItemCity itemCity = getLoc(context);
                    if (itemCity != null) {
                        weatherRepository.loadWeather(itemCity);
                    }
                }
            });
        } else {
            // Without location permission only the saved city is used; with none saved no request
            // is made.
            ItemCity itemCity = getLoc(context);
            if (itemCity == null) {
                return;
            }
            weatherRepository.loadWeather(itemCity);
        }
    }

    public static boolean canRefreshWeather(Context context) {
        long timeUpdateWeather = getTimeUpdateWeather(context);
        long currentTime = System.currentTimeMillis();
        // Example: a never-set time of -1 gives a gap equal to the whole current epoch time, so
        // this is true; an update 3 hours ago gives 10,800,000 ms, under 36,000,000, so false. The
        // absolute value also allows a refresh when the stored time lies 10 hours or more in the
        // future.
        return Math.abs(timeUpdateWeather - currentTime) >= TimeUnit.HOURS.toMillis(10);
    }

    /**
     * Each listed code maps to one string resource; any other code returns an empty string rather
     * than a resource.
     */
    public static String getWeatherDescription(Context context, int code) {
        int stringRes;
        switch (code) {
            case 0:
                stringRes = R.string.clear_sky;
                break;
            case 1:
                stringRes = R.string.mainly_clear;
                break;
            case 2:
                stringRes = R.string.partly_cloudy;
                break;
            case 3:
                stringRes = R.string.overcast;
                break;
            case 45:
                stringRes = R.string.fog;
                break;
            case 48:
                stringRes = R.string.depositing_rime_fog;
                break;
            case 51:
            case 53:
            case 55:
                stringRes = R.string.drizzle;
                break;
            case 56:
            case 57:
                stringRes = R.string.freezing_drizzle;
                break;
            case 61:
            case 63:
            case 65:
                stringRes = R.string.rain;
                break;
            case 66:
            case 67:
                stringRes = R.string.freezing_rain;
                break;
            case 71:
            case 73:
            case 75:
                stringRes = R.string.snow_fall;
                break;
            case 77:
                stringRes = R.string.snow_grains;
                break;
            case 80:
            case 81:
            case 82:
                stringRes = R.string.rain_showers;
                break;
            case 85:
            case 86:
                stringRes = R.string.snow_showers;
                break;
            case 95:
            case 96:
            case 99:
                stringRes = R.string.thunderstorm;
                break;
            default:
                return "";
        }
        return context.getString(stringRes);
    }

    public static boolean isNightDay() {
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);

        // Night is 18:00 to 05:59 in the device's default time zone: hour 17 gives false, 18 and 5
        // give true, 6 gives false.
        if (timeOfDay >= 18 || timeOfDay < 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns one representative code per group of codes; groups 80-82 and 85-86 yield 10 and 13,
     * values outside the input codes, and any unknown code yields 0, the same as code 0.
     */
    public static int getWeatherIcon(int code) {
        switch (code) {
            case 0:
                return 0;
            case 1:
            case 2:
            case 3:
                return 1;
            case 45:
            case 48:
                return 45;
            case 51:
            case 53:
            case 55:
                return 51;
            case 56:
            case 57:
                return 56;
            case 61:
            case 63:
            case 65:
                return 61;
            case 66:
            case 67:
                return 66;
            case 71:
            case 73:
            case 75:
                return 71;
            case 77:
                return 77;
            case 80:
            case 81:
            case 82:
                return 10;
            case 85:
            case 86:
                return 13;
            case 95:
            case 96:
            case 99:
                return 95;
            default:
                return 0;
        }
    }

    /**
     * The query asks for unixtime timestamps in the device's default time zone id, the current
     * weather plus the listed hourly and daily fields, with isCelsius choosing celsius or
     * fahrenheit.
     */
    public static String getWeatherLink(String lat, String lon, boolean isCelsius) {
        return API_WEATHER + "?timeformat=unixtime" +
                "&timezone=" + TimeZone.getDefault().getID() +
                "&latitude=" + lat + "&longitude=" + lon +
                "&current_weather=true&hourly=temperature_2m,relativehumidity_2m,dewpoint_2m," +
                "apparent_temperature,pressure_msl,precipitation,weathercode,cloudcover,cloudcover_low," +
                "cloudcover_mid,cloudcover_high,windspeed_10m,windspeed_80m,windspeed_120m," +
                "windspeed_180m,winddirection_10m,winddirection_80m,winddirection_120m,winddirection_180m" +
                "&daily=weathercode,temperature_2m_max,temperature_2m_min,apparent_temperature_max," +
                "apparent_temperature_min,sunrise,sunset,precipitation_sum,precipitation_hours,windspeed_10m_max," +
                "windgusts_10m_max,winddirection_10m_dominant&temperature_unit=" + (isCelsius ? "celsius" : "fahrenheit");
    }

    static String getLocationTitle(Context context) {
        // The current date and time, formatted in the default locale's date-time style, fill the
        // location_updated string.
        return context.getString(R.string.location_updated,
                DateFormat.getDateTimeInstance().format(new Date()));
    }

    public static String getLocationText(Location location) {
        // Example: a location at 48.1, 11.5 gives "(48.1, 11.5)"; null gives the fixed text.
        return location == null ? "Unknown location" :
                "(" + location.getLatitude() + ", " + location.getLongitude() + ")";
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static void putDataWeather(Context context, ItemWeather dataWeatherJson) {
        // The save time is written first; canRefreshWeather and getTimeUpdateWeather read it back.
        putTimeWeather(context, System.currentTimeMillis());
        Gson gson = new Gson();
        String json = gson.toJson(dataWeatherJson);
        Utilities.getPrefs(context).edit().putString(WEATHER_DATA, json).apply();
    }

    public static ItemWeather getDataWeather(Context context) {
        String jsonWeatherData = Utilities.getPrefs(context).getString(WEATHER_DATA, "");
        // Empty or unparsable JSON both yield null, so callers must treat null as no data.
        if (jsonWeatherData.isEmpty()) return null;
        try {
            return new Gson().fromJson(jsonWeatherData, new TypeToken<ItemWeather>() {
            }.getType());
        } catch (Exception ignore) {
            return null;
        }
    }

    public static long getTimeUpdateWeather(Context context) {
        // -1 marks that no weather was ever saved.
        return Utilities.getPrefs(context).getLong(TIME_WEATHER, -1);
    }

    public static void putTimeWeather(Context context, long time) {
        Utilities.getPrefs(context).edit().putLong(TIME_WEATHER, time).apply();
    }

    public static void putLoc(Context context, ItemCity itemCity) {
        String json = new Gson().toJson(itemCity);
        Utilities.getPrefs(context).edit().putString(CITY_WEATHER, json).apply();
    }

    public static ItemCity getLoc(Context context) {
        String json = Utilities.getPrefs(context).getString(CITY_WEATHER, "");
        // Unlike getDataWeather, malformed JSON is not caught here, so Gson's exception reaches
        // the caller.
        if (json.isEmpty()) return null;
        return new Gson().fromJson(json, new TypeToken<ItemCity>() {
        }.getType());
    }

    public static String getTemp(Context context, float temp) {
        // The input is taken as Celsius: 20.4 gives "20℃", or 20.4 * 1.8 + 32 = 68.72, rounded to
        // "69°F"; the unit follows the temp_value flag, which defaults to Celsius.
        return getTemp(context) ? Math.round(temp) + "℃" : (Math.round(temp * 1.8f + 32.0f)) + "°F";
    }

    public static boolean isShowCTemp(Context context) {
        // Reads the WEATHER_UNIT string, default "c"; this is separate from the temp_value flag
        // that getTemp uses.
        return Utilities.getPrefs(context).getString(WEATHER_UNIT, "c").equals("c");
    }

    public static void putTemp(Context context, boolean temp) {
        Utilities.getPrefs(context).edit().putBoolean("temp_value", temp).apply();
    }

    public static boolean getTemp(Context context) {
        return Utilities.getPrefs(context).getBoolean("temp_value", true);
    }

    public static void putWindSpeed(Context context, int windSpeed) {
        Utilities.getPrefs(context).edit().putInt("wind_speed", windSpeed).apply();
    }

    public static int getWindSpeed(Context context) {
        // Defaults to 0, which getWindSpeedEnd renders as km/h.
        return Utilities.getPrefs(context).getInt("wind_speed", 0);
    }

    public static String getWindSpeedEnd(int windSpeed) {
        // 0 gives km/h, 1 gives m/s, and every other value gives mph.
        if (windSpeed == 0) return "km/h";
        else if (windSpeed == 1) return "m/s";
        return "mph";
    }
}
