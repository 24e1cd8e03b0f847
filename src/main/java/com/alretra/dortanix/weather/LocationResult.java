package com.alretra.dortanix.weather;

/** A found location as {latitude, longitude} strings, or null when none was found. */
public interface LocationResult {

    void onResult(String[] location);
}
