/*
 * Gson-filled data for one weather condition; getDescription passes the description through
 * capitalize, so callers never receive null from it.
 */
package com.alretra.dortanix.weather.model;

import com.google.gson.annotations.SerializedName;

public class Weather {

    @SerializedName("id")
    private int id;

    @SerializedName("main")
    private String main;

    @SerializedName("description")
    private String description;

    @SerializedName("icon")
    private String icon;

    public int getId() {
        return id;
    }

    public String getMain() {
        return main;
    }

    public String getDescription() {
        return capitalize(description);
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged, e.g. "light rain"
     * becomes "Light rain"; null or empty input gives an empty string.
     */
    public static String capitalize(String str) {
        if (str == null || str.isEmpty()) return "";
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

}
