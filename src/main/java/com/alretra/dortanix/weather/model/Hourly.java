/*
 * Plain data holder for one hourly forecast entry that Gson fills from JSON, mapping each key
 * named in @SerializedName onto a private field, with getters and no setters. WeatherUtil treats
 * dt as seconds since the epoch and reads temp plus the first weather entry's icon and
 * description.
 */
package com.alretra.dortanix.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Hourly {

    @SerializedName("dt")
    private long dt;

    @SerializedName("temp")
    private float temp;

    @SerializedName("feels_like")
    private float feelsLike;

    @SerializedName("pressure")
    private int pressure;

    @SerializedName("humidity")
    private int humidity;

    @SerializedName("dew_point")
    private float dewPoint;

    @SerializedName("uvi")
    private float uvi;

    @SerializedName("clouds")
    private int clouds;

    @SerializedName("visibility")
    private int visibility;

    @SerializedName("wind_speed")
    private float windSpeed;

    @SerializedName("wind_deg")
    private int windDeg;

    @SerializedName("wind_gust")
    private float windGust;

    @SerializedName("pop")
    private float pop;

    @SerializedName("rain")
    private Rain rain;

    /**
     * Stays null when the no-arg constructor is used and the JSON has no "weather" key;
     * WeatherUtil's hourly loops call get(0) on this list.
     */
    @SerializedName("weather")
    private List<Weather> weather = null;

    public Hourly() {

    }

    /**
     * Builds an entry whose weather list holds just the given Weather, so get(0) returns it; the
     * int dt widens into the long field, and every other field keeps its default zero or null.
     */
    public Hourly(int dt, Weather weather, float temp) {
        this.dt = dt;
        this.weather = new ArrayList<>();
        this.weather.add(weather);
        this.temp = temp;
    }

    public long getDt() {
        return dt;
    }

    public float getTemp() {
        return temp;
    }

    public float getFeelsLike() {
        return feelsLike;
    }

    public int getPressure() {
        return pressure;
    }

    public int getHumidity() {
        return humidity;
    }

    public float getDewPoint() {
        return dewPoint;
    }

    public float getUvi() {
        return uvi;
    }

    public int getClouds() {
        return clouds;
    }

    public int getVisibility() {
        return visibility;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public int getWindDeg() {
        return windDeg;
    }

    public float getWindGust() {
        return windGust;
    }

    public float getPop() {
        return pop;
    }

    public Rain getRain() {
        return rain;
    }

    public List<Weather> getWeather() {
        return weather;
    }

}
