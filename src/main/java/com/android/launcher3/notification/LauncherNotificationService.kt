package com.android.launcher3.notification

import android.app.Notification
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.android.launcher3.util.PackageUserKey

/**
 * The notification listener behind the badges on app icons. Once the user grants it notification
 * access (settings, "Notification badges"), it keeps the active notifications of each package and
 * tells the launcher's [NotificationsChangedListener] on the main thread of each one posted or
 * removed, and of the whole list when it connects. Ongoing notifications, group summaries and
 * notifications without a title or text are filtered out: they get no badge.
 */
class LauncherNotificationService : NotificationListenerService() {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        isConnected = false
        super.onDestroy()
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        isConnected = true
        val active = try {
            activeNotifications?.toList()
        } catch (e: SecurityException) {
            null
        }
        badges.clear()
        active?.filterNotNull()?.filterNot { shouldBeFilteredOut(it) }?.forEach { add(it) }
        val filtered = active?.map { if (it != null && shouldBeFilteredOut(it)) null else it }
        mainHandler.post { listener?.onNotificationFullRefresh(filtered) }
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        isConnected = false
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        sbn ?: return
        val filteredOut = shouldBeFilteredOut(sbn)
        val key = PackageUserKey.fromNotification(sbn)
        val data = NotificationKeyData.fromNotification(sbn)
        if (filteredOut) remove(key, data.notificationKey) else add(sbn)
        mainHandler.post { listener?.onNotificationPosted(key, data, filteredOut) }
        // The Dynamic Island (zentenix ServiceControl) listens for this broadcast.
        if (!filteredOut) sendBroadcast(Intent("on_notification_posted").setPackage(packageName).putExtra("notification",
            Bundle().apply { putString("package", sbn.packageName); putParcelable("intent", sbn.notification?.contentIntent) }))
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        sbn ?: return
        val key = PackageUserKey.fromNotification(sbn)
        val data = NotificationKeyData.fromNotification(sbn)
        remove(key, data.notificationKey)
        mainHandler.post { listener?.onNotificationRemoved(key, data) }
    }

    private fun add(sbn: StatusBarNotification) {
        val data = NotificationKeyData.fromNotification(sbn)
        synchronized(badges) {
            badges.getOrPut(PackageUserKey.fromNotification(sbn)) { LinkedHashMap() }[data.notificationKey] = data
        }
    }

    private fun remove(key: PackageUserKey, notificationKey: String) {
        synchronized(badges) {
            val map = badges[key] ?: return
            map.remove(notificationKey)
            if (map.isEmpty()) badges.remove(key)
        }
    }

    companion object {
        private val badges = HashMap<PackageUserKey, LinkedHashMap<String, NotificationKeyData>>()

        @JvmStatic
        var instance: LauncherNotificationService? = null
            private set

        /** The user has granted access and the system has bound the listener. */
        @JvmStatic
        var isConnected = false
            private set

        /** Told of changes; the launcher sets it while it runs. */
        @JvmStatic
        var listener: NotificationsChangedListener? = null

        /** The badge number of a package: the sum of its kept notifications' counts. */
        @JvmStatic
        fun getBadgeCount(key: PackageUserKey): Int = synchronized(badges) {
            badges[key]?.values?.sumOf { it.count } ?: 0
        }

        /** Ongoing and group-summary notifications, and those with no title or text, get no badge. */
        @JvmStatic
        fun shouldBeFilteredOut(sbn: StatusBarNotification): Boolean {
            val n = sbn.notification
            if (n.flags and Notification.FLAG_ONGOING_EVENT != 0) return true
            if (n.flags and Notification.FLAG_GROUP_SUMMARY != 0) return true
            val title = n.extras?.getCharSequence(Notification.EXTRA_TITLE)
            val text = n.extras?.getCharSequence(Notification.EXTRA_TEXT)
            return title.isNullOrEmpty() && text.isNullOrEmpty()
        }
    }
}
