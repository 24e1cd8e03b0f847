package com.alretra.dortanix.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Gson model of one day of the forecast (dt in unix seconds, rain in mm). */
public class Daily {

    @SerializedName("dt")
    private long dt;

    @SerializedName("temp")
    private Temp temp;

    @SerializedName("rain")
    private float rain;

    @SerializedName("weather")
    private List<Weather> weather;

    public long getDt() {
        return dt;
    }

    public Temp getTemp() {
        return temp;
    }

    public float getRain() {
        return rain;
    }

    public List<Weather> getWeather() {
        return weather;
    }
}
