package com.alretra.dortanix.weather.model;

import com.google.gson.annotations.SerializedName;

/** The conditions now: an hourly entry with the day's sunrise and sunset (unix seconds). */
public class Current extends Hourly {

    @SerializedName("sunrise")
    private long sunrise;

    @SerializedName("sunset")
    private long sunset;

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }
}
