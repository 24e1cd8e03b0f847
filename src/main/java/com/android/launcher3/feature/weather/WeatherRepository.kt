package com.android.launcher3.feature.weather

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.feature.weather.model.ItemCity
import com.android.launcher3.feature.weather.model.ItemWeather
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/**
 * The weather of the device's place: loads the forecast for the last known location from the
 * weather server (Open-Meteo's forecast API), keeps the last forecast and city in the "weather"
 * preferences for the widgets and the detail screen, and holds the weather settings (unit,
 * reload interval).
 */
class WeatherRepository private constructor(private val context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val gson = Gson()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val cachedWeather: ItemWeather?
        get() = prefs.getString(KEY_WEATHER, null)?.let { runCatching { gson.fromJson(it, ItemWeather::class.java) }.getOrNull() }

    val cachedCity: ItemCity?
        get() = prefs.getString(KEY_CITY, null)?.let { runCatching { gson.fromJson(it, ItemCity::class.java) }.getOrNull() }

    /** When the last forecast arrived (epoch ms), 0 before the first. */
    val lastLoadTime: Long get() = prefs.getLong(KEY_LOAD_TIME, 0L)

    /** How long a forecast is kept before the next load (ms); one hour unless chosen in the settings. */
    val reloadInterval: Long get() = prefs.getLong(KEY_INTERVAL, DEFAULT_INTERVAL)

    fun setReloadInterval(interval: Long) {
        prefs.edit().putLong(KEY_INTERVAL, interval).apply()
    }

    /** Temperatures in °C (true) or °F. */
    fun isShowCTemp(): Boolean = prefs.getBoolean(KEY_SHOW_C, true)

    fun setIsShowCTemp(showC: Boolean) {
        prefs.edit().putBoolean(KEY_SHOW_C, showC).apply()
    }

    /** A forecast can be loaded once the app may read the location. */
    val canLoadWeather: Boolean
        get() = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Loads a new forecast in the background when the kept one is older than the reload interval. */
    fun loadWeather() {
        if (!canLoadWeather || System.currentTimeMillis() - lastLoadTime < reloadInterval && cachedWeather != null) return
        scope.launch { loadNow() }
    }

    /**
     * Loads the forecast for the last known location now (call off the main thread) and keeps it.
     * Returns null when there is no location or the server can't be reached.
     */
    @SuppressLint("MissingPermission")
    fun loadNow(): ItemWeather? {
        if (!canLoadWeather) return null
        val location = lastLocation() ?: return null
        val weather = fetch(location.latitude, location.longitude) ?: return null
        val city = ItemCity(cityName(location), location.latitude, location.longitude)
        prefs.edit()
            .putString(KEY_WEATHER, gson.toJson(weather))
            .putString(KEY_CITY, gson.toJson(city))
            .putLong(KEY_LOAD_TIME, System.currentTimeMillis())
            .apply()
        // The weather widgets re-read the kept forecast on this (BaseWeatherWidget's receiver).
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("WEATHER_UPDATE_ACTION"))
        return weather
    }

    private fun fetch(latitude: Double, longitude: Double): ItemWeather? {
        val url = URL(
            serverUrl + "v1/forecast?latitude=" + latitude + "&longitude=" + longitude +
                    "&current=" + CURRENT + "&hourly=" + HOURLY + "&daily=" + DAILY +
                    "&timeformat=unixtime&timezone=auto&forecast_days=7"
        )
        val connection = url.openConnection() as HttpURLConnection
        return try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            connection.inputStream.bufferedReader().use { gson.fromJson(it, ItemWeather::class.java) }
        } catch (e: Exception) {
            null
        } finally {
            connection.disconnect()
        }
    }

    @SuppressLint("MissingPermission")
    private fun lastLocation(): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.getProviders(true)
            .mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
    }

    private fun cityName(location: Location): String {
        val address = runCatching {
            @Suppress("DEPRECATION")
            Geocoder(context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        }.getOrNull()
        return address?.locality ?: address?.subAdminArea ?: address?.adminArea
            ?: String.format(Locale.ROOT, "%.2f, %.2f", location.latitude, location.longitude)
    }

    companion object {
        /** The weather server; the tests and the start point it at the stand-in on 127.0.0.1. */
        @JvmStatic
        @Volatile
        var serverUrl: String = "https://api.open-meteo.com/"

        private const val PREFS = "weather"
        private const val KEY_WEATHER = "weather_data"
        private const val KEY_CITY = "city_weather"
        private const val KEY_LOAD_TIME = "time_weather"
        private const val KEY_INTERVAL = "weather_refresh"
        private const val KEY_SHOW_C = "weather_unit_c"
        private const val DEFAULT_INTERVAL = 60 * 60 * 1000L
        private const val CURRENT = "temperature_2m,weather_code,wind_speed_10m,wind_direction_10m"
        private const val HOURLY = "temperature_2m,weather_code,relative_humidity_2m,apparent_temperature,pressure_msl,cloud_cover,dew_point_2m"
        private const val DAILY = "weather_code,temperature_2m_max,temperature_2m_min,apparent_temperature_max,apparent_temperature_min,sunrise,sunset,precipitation_sum"

        @Volatile
        private var instance: WeatherRepository? = null

        @JvmStatic
        fun getInstance(context: Context): WeatherRepository {
            val app = context.applicationContext
            // One per application (a new one only where the application itself is new, as in tests).
            instance?.takeIf { it.context === app }?.let { return it }
            return synchronized(this) {
                instance?.takeIf { it.context === app } ?: WeatherRepository(app).also { instance = it }
            }
        }
    }
}
