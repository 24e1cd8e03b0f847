/*
 * Holds one parsed forecast and turns its column-shaped series into per-time rows. The
 * @SerializedName keys map the snake_case JSON names onto the fields. In Hourly and Daily, the
 * time list decides how many rows there are. itemHourlies() and itemDailies() read each value
 * column at the same index and fill a gap with null or a zero default. Callers read rows only
 * through those two methods, and the current weather code through currentWeatherCode.
 */
package com.android.launcher3.feature.weather.model

import com.google.gson.annotations.SerializedName

/**
 * One forecast as the weather server sends it (Open-Meteo's JSON, times in unix seconds): the
 * current conditions and the hourly and daily series as columns. itemHourlies() and itemDailies()
 * turn the columns into rows.
 */
data class ItemWeather(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val timezone: String? = null,
    val current: ItemCurrent? = null,
    val hourly: Hourly? = null,
    val daily: Daily? = null,
) {
    /**
     * Parallel columns: entry i of each list belongs to time[i]. Any value list may be absent
     * (null) or have a different length than time.
     */
    data class Hourly(
        val time: List<Long> = emptyList(),
        @SerializedName("temperature_2m") val temperature2m: List<Double>? = null,
        @SerializedName("weather_code") val weatherCode: List<Int>? = null,
        @SerializedName("relative_humidity_2m") val relativeHumidity2m: List<Int>? = null,
        @SerializedName("apparent_temperature") val apparentTemperature: List<Double>? = null,
        @SerializedName("pressure_msl") val pressureMsl: List<Double>? = null,
        @SerializedName("cloud_cover") val cloudCover: List<Int>? = null,
        @SerializedName("dew_point_2m") val dewpoint2m: List<Double>? = null,
    )

    /**
     * Parallel columns keyed by time, like Hourly. Sunrise and sunset are whole unix-second
     * values, one per day.
     */
    data class Daily(
        val time: List<Long> = emptyList(),
        @SerializedName("weather_code") val weatherCode: List<Int>? = null,
        @SerializedName("temperature_2m_max") val temperature2mMax: List<Double>? = null,
        @SerializedName("temperature_2m_min") val temperature2mMin: List<Double>? = null,
        @SerializedName("apparent_temperature_max") val apparentTemperatureMax: List<Double>? = null,
        @SerializedName("apparent_temperature_min") val apparentTemperatureMin: List<Double>? = null,
        val sunrise: List<Long>? = null,
        val sunset: List<Long>? = null,
        @SerializedName("precipitation_sum") val precipitationSum: List<Double>? = null,
    )

    /** The weather code now; 0 (clear) without current conditions. */
    val currentWeatherCode: Int get() = current?.weatherCode ?: 0

    /**
     * Builds one row per entry of time, so a longer value list is cut off and a shorter one leaves
     * gaps. Example: with 3 times and only 2 temperatures, row 2 gets temperature2m null. Weather
     * code, humidity and cloud cover fall back to 0 instead of null.
     */
    fun itemHourlies(): List<ItemHourly> {
        // With no hourly block at all the result is an empty list, not an error.
        val h = hourly ?: return emptyList()
        return h.time.indices.map { i ->
            ItemHourly(
                time = h.time[i],
                temperature2m = h.temperature2m?.getOrNull(i),
                weatherCode = h.weatherCode?.getOrNull(i) ?: 0,
                relativeHumidity2m = h.relativeHumidity2m?.getOrNull(i) ?: 0,
                apparentTemperature = h.apparentTemperature?.getOrNull(i),
                pressureMsl = h.pressureMsl?.getOrNull(i),
                cloudCover = h.cloudCover?.getOrNull(i) ?: 0,
                dewpoint2m = h.dewpoint2m?.getOrNull(i),
            )
        }
    }

    /**
     * Same pivot as itemHourlies, keyed on daily time. A missing weather code becomes 0, sunrise
     * and sunset become 0L, and precipitation becomes 0.0. Temperatures stay null when absent.
     */
    fun itemDailies(): List<ItemDaily> {
        // No daily block gives an empty list.
        val d = daily ?: return emptyList()
        return d.time.indices.map { i ->
            ItemDaily(
                time = d.time[i],
                weatherCode = d.weatherCode?.getOrNull(i) ?: 0,
                temperature2mMax = d.temperature2mMax?.getOrNull(i),
                temperature2mMin = d.temperature2mMin?.getOrNull(i),
                apparentTemperatureMax = d.apparentTemperatureMax?.getOrNull(i),
                apparentTemperatureMin = d.apparentTemperatureMin?.getOrNull(i),
                sunrise = d.sunrise?.getOrNull(i) ?: 0L,
                sunset = d.sunset?.getOrNull(i) ?: 0L,
                precipitationSum = d.precipitationSum?.getOrNull(i) ?: 0.0,
            )
        }
    }
}

/** The conditions now. */
data class ItemCurrent(
    val time: Long = 0L,
    @SerializedName("temperature_2m") val temp: Double? = null,
    @SerializedName("weather_code") val weatherCode: Int = 0,
    @SerializedName("wind_speed_10m") val windSpeed: Double = 0.0,
    @SerializedName("wind_direction_10m") val windDirection: Int = 0,
)

/** One hour of the forecast (time in unix seconds). */
data class ItemHourly(
    val time: Long,
    val temperature2m: Double?,
    val weatherCode: Int,
    val relativeHumidity2m: Int,
    val apparentTemperature: Double?,
    val pressureMsl: Double?,
    val cloudCover: Int,
    val dewpoint2m: Double?,
)

/** One day of the forecast (time, sunrise and sunset in unix seconds). */
data class ItemDaily(
    val time: Long,
    val weatherCode: Int,
    val temperature2mMax: Double?,
    val temperature2mMin: Double?,
    /** The felt (apparent) extremes. */
    val apparentTemperatureMax: Double? = null,
    val apparentTemperatureMin: Double? = null,
    val sunrise: Long,
    val sunset: Long,
    val precipitationSum: Double,
)

/** The place the forecast is for. */
data class ItemCity(
    val name: String,
    val latitude: Double,
    val longitude: Double,
)
