package com.android.launcher3.widget.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.launcher3.R;
import com.android.launcher3.feature.weather.WeatherRepository;

import java.util.Calendar;

/**
 * Temperatures, icons and texts of the weather detail cards, from the WMO weather codes of the
 * forecast (Open-Meteo). Temperatures come in °C and are shown in the unit of the weather settings.
 */
public final class WeatherUtils {

    private WeatherUtils() {
    }

    /** °C rounded, or converted to °F (x 1.8 + 32) when the settings say so; 20.4 gives 20 or 69. */
    public static int convertTemperature(Context context, Double celsius) {
        double c = celsius == null ? 0 : celsius;
        return (int) Math.round(WeatherRepository.getInstance(context).isShowCTemp() ? c : c * 1.8 + 32);
    }

    public static String formatTemperature(Context context, float celsius) {
        return convertTemperature(context, (double) celsius) + "°";
    }

    /** The index of this hour in the hourly forecast, which starts at 00:00 today. */
    public static int getCurrentHourIndex() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static Bitmap getDailyWeatherIcon(Context context, int weatherCode) {
        return BitmapFactory.decodeResource(context.getResources(), iconFor(weatherCode));
    }

    /** The hour is the row's hour of day; the icons have one look for day and night. */
    public static Bitmap getHourlyWeatherIcon(Context context, int weatherCode, int hour) {
        return getDailyWeatherIcon(context, weatherCode);
    }

    private static int iconFor(int code) {
        switch (code) {
            case 1: return R.drawable.weather_1d;
            case 2: return R.drawable.weather_2d;
            case 3: return R.drawable.weather_3d;
            case 45: case 48: return R.drawable.weather_45d;
            case 51: case 53: case 55: return R.drawable.weather_51d;
            case 56: case 57: return R.drawable.weather_56d;
            case 61: case 63: case 65: return R.drawable.weather_61d;
            case 66: case 67: return R.drawable.weather_66d;
            case 71: case 73: case 75: return R.drawable.weather_71d;
            case 77: return R.drawable.weather_77d;
            case 80: case 81: case 82: return R.drawable.weather_10d;
            case 85: case 86: return R.drawable.weather_13d;
            case 95: case 96: case 99: return R.drawable.weather_95d;
            default: return R.drawable.weather_0d;
        }
    }

    /** The WMO code in words; an unknown code gives "". */
    public static String getWeatherDescription(Context context, int code) {
        int res;
        switch (code) {
            case 0: res = R.string.clear_sky; break;
            case 1: res = R.string.mainly_clear; break;
            case 2: res = R.string.partly_cloudy; break;
            case 3: res = R.string.overcast; break;
            case 45: res = R.string.fog; break;
            case 48: res = R.string.depositing_rime_fog; break;
            case 51: case 53: case 55: res = R.string.drizzle; break;
            case 56: case 57: res = R.string.freezing_drizzle; break;
            case 61: case 63: case 65: res = R.string.rain; break;
            case 66: case 67: res = R.string.freezing_rain; break;
            case 71: case 73: case 75: res = R.string.snow_fall; break;
            case 77: res = R.string.snow_grains; break;
            case 80: case 81: case 82: res = R.string.rain_showers; break;
            case 85: case 86: res = R.string.snow_showers; break;
            case 95: case 96: case 99: res = R.string.thunderstorm; break;
            default: return "";
        }
        return context.getString(res);
    }
}
