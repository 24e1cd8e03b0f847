package permissions

import app.navigation.AppScreenRoutes
import routing.ScreenRoutes

/**
 * Where the overlay sends the user for a permission it lacks: the control center's home screen,
 * opened with the extra "request_permission" naming what to ask for. A pending request is marked in
 * the control-center prefs under [requestPendingKey].
 */
class PermissionRouter {
    companion object {
        @JvmStatic
        var routes: ScreenRoutes = AppScreenRoutes()

        val activityClass: Class<*> get() = routes.controlActivity

        /** Asks for the Bluetooth runtime permissions. */
        val bluetoothPermissionRequest = 1

        /** Asks for the overlay, notification and accessibility access the panel needs. */
        val panelPermissionRequest = 2

        val requestPendingKey = "permission_request_pending"
    }
}
