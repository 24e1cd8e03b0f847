/*
 * Contract for reading stored weather, starting a load for a city, and adding or removing
 * observers told of load results.
 */
package com.alretra.dortanix.weather.data;

import com.alretra.dortanix.weather.model.ItemCity;
import com.alretra.dortanix.weather.model.ItemWeather;

import java.util.Observer;

public interface WeatherRepository {
    public ItemWeather getWeather();
    public void loadWeather(ItemCity city);
    public void registerWeatherObserver(Observer observer);
    public void unRegisterWeatherObserver(Observer observer);
}
