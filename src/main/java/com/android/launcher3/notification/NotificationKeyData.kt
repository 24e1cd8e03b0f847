package com.android.launcher3.notification

import android.app.Notification
import android.service.notification.StatusBarNotification

/**
 * One notification as the badges count it: its key, the shortcut it belongs to, and the number
 * it stands for (Notification.number, at least 1).
 */
data class NotificationKeyData(
    @JvmField val notificationKey: String,
    @JvmField val shortcutId: String?,
    @JvmField val count: Int,
) {
    companion object {
        @JvmStatic
        fun fromNotification(sbn: StatusBarNotification): NotificationKeyData {
            val notif: Notification = sbn.notification
            return NotificationKeyData(sbn.key, notif.shortcutId, maxOf(1, notif.number))
        }
    }
}
