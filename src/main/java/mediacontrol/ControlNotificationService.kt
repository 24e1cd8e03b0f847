package mediacontrol

import android.content.Intent
import android.service.notification.NotificationListenerService

/**
 * The service that keeps the control center running: a notification listener (so the media
 * sessions of other apps can be read) that hosts MediaControlService, the overlay's controller.
 * Commands come as startService intents with the extra "data_id_notification".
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

    override fun onDestroy() {
        controller?.onDestroy()
        controller = null
        super.onDestroy()
    }

    /** The running controller, for the tests. */
    internal fun controller(): MediaControlService? = controller
}
