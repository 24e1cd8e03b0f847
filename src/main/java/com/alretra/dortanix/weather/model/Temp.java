/*
 * Gson model of a day's temperature range, filled from the JSON keys min and max.
 */
package com.alretra.dortanix.weather.model;

import com.google.gson.annotations.SerializedName;

/** The day's lowest and highest temperature. */
public class Temp {

    @SerializedName("min")
    private float min;

    @SerializedName("max")
    private float max;

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
