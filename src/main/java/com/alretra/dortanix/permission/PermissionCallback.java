package com.alretra.dortanix.permission;

/** Outcome of Utilities.requestPermissions: onGranted when every permission is held. */
public interface PermissionCallback {
    void onGranted();

    default void onDenied() {
    }
}
