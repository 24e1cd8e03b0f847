/*
 * Callback for a granted permission; it offers no method for denial.
 */
package com.alretra.dortanix.utils;

public interface PermissionResult {
    void onGranted();
}
