/*
 * Callback contract for notification changes: one call per posted or removed notification, keyed
 * by package-user and notification key, plus a full refresh with every active notification.
 */
package com.android.launcher3.notification

import android.service.notification.StatusBarNotification
import com.android.launcher3.util.PackageUserKey

interface NotificationsChangedListener {
    fun onNotificationPosted(
        postedPackageUserKey: PackageUserKey?,
        notificationKey: NotificationKeyData?,
        shouldBeFilteredOut: Boolean,
    )

    fun onNotificationRemoved(
        removedPackageUserKey: PackageUserKey?,
        notificationKey: NotificationKeyData?,
    )

    fun onNotificationFullRefresh(activeNotifications: List<StatusBarNotification?>?)
}
