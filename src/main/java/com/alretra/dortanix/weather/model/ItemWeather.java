package com.alretra.dortanix.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one forecast as the weather server sends it (One Call JSON: times in unix seconds):
 * the conditions now, the next hours and the next days. LoadWeather puts the city name in timezone.
 */
public class ItemWeather {

    @SerializedName("lat")
    private double lat;

    @SerializedName("lon")
    private double lon;

    @SerializedName("timezone")
    private String timezone;

    @SerializedName("current")
    private Current current;

    @SerializedName("hourly")
    private List<Hourly> hourly;

    @SerializedName("daily")
    private List<Daily> daily;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Current getCurrent() {
        return current;
    }

    public List<Hourly> getHourly() {
        return hourly;
    }

    public List<Daily> getDaily() {
        return daily;
    }
}
