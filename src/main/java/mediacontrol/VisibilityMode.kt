package mediacontrol

import android.content.Intent

/** The life of the control-center overlay, driven by its host service (NotificationActivity.serviceClass). */
interface VisibilityMode {
    fun onCreate()
    fun onStartCommand(intent: Intent?, flags: Int, startId: Int)
    fun onDestroy()
    /** Takes the overlay off the screen, keeping the service. */
    fun hide()
    /** Puts the overlay back. */
    fun show()
}
