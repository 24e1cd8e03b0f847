package mediacontrol

import android.content.Intent
import android.os.Bundle
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

/**
 * The service that keeps the control center running: a notification listener (so the media
 * sessions of other apps can be read) that hosts MediaControlService, the overlay's controller.
 * Commands come as startService intents with the extra "data_id_notification". Each posted
 * notification with a tap action is passed on to the Dynamic Island (zentenix ServiceControl) as
 * the app broadcast "on_notification_posted".
 */
class ControlNotificationService : NotificationListenerService() {

    private var controller: MediaControlService? = null

    override fun onCreate() {
        super.onCreate()
        controller = MediaControlService(this).also { it.onCreate() }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        controller?.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        controller?.show()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        val tap = sbn?.notification?.contentIntent ?: return
        if (sbn.packageName == packageName) return
        val data = Bundle().apply {
            putString("package", sbn.packageName)
            putParcelable("intent", tap)
        }
        sendBroadcast(Intent("on_notification_posted").setPackage(packageName).putExtra("notification", data))
    }

    override fun onDestroy() {
        controller?.onDestroy()
        controller = null
        super.onDestroy()
    }
}
