package com.alretra.dortanix.weather;

/** A found location as {latitude, longitude} strings, or null when none was found. */
public interface LocationResult {

    void onResult(String[] location);

    /** No location could be found (no permission, no provider, no fix). */
    default void onShowError() {
    }
}
