/*
 * Callback pair that reports whether a requested permission was granted or denied.
 */
package com.android.launcher3.widget.weather;

public interface PermissionResult {
    void onGranted();

    void onDenied();
}
