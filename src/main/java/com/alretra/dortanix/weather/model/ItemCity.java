package com.alretra.dortanix.weather.model;

/** A place to load weather for; coordinates as the location callbacks give them (strings). */
public class ItemCity {

    public String name;
    public String country;
    public String lon;
    public String lat;

    public ItemCity(String name, String country, String lon, String lat) {
        this.name = name;
        this.country = country;
        this.lon = lon;
        this.lat = lat;
    }

    public String getName() {
        return name;
    }
}
