package com.alretra.dortanix.weather;

/** Result of a weather load: the ItemWeather, or a failure. */
public interface LoadingCallback {

    void onLoadSuccess(Object object);

    void onLoadFail();
}
