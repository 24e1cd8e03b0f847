package mediacontrol

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service that keeps the control center running: it hosts MediaControlService, the overlay's
 * controller. Commands come as startService intents with the extra "data_id_notification". The
 * media sessions of other apps are read through the app's notification listener
 * (NotificationActivity.SERVICE_CLASS), which the user grants on the permission screen.
 */
class ControlCenterService : Service() {

    private var controller: MediaControlService? = null

    override fun onCreate() {
        super.onCreate()
        // A new host has no panel yet: a "running" flag left by a process that died without
        // onDestroy would keep MediaControlService from ever building it again.
        com.example.controlcenter.util.ControlCenterPrefs.setServiceRunning(this, false)
        controller = MediaControlService(this).also { it.onCreate() }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        controller?.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        controller?.onDestroy()
        controller = null
        super.onDestroy()
    }
}
