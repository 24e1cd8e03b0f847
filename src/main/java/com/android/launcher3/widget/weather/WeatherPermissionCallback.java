/*
 * Two-method callback reporting whether a weather permission was granted or denied.
 */
package com.android.launcher3.widget.weather;

public interface WeatherPermissionCallback {
    void onGranted();

    void onDenied();
}
