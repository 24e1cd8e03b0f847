package rotation

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Keeps a full-screen flow (the splash) upright on phones while it runs; tablets rotate freely.
 * stop() gives the activity back the orientation it had.
 */
class RotationHelper(private val activity: Activity) {

    private var previous = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    fun start() {
        previous = activity.requestedOrientation
        if (activity.resources.configuration.smallestScreenWidthDp < 600) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun stop() {
        activity.requestedOrientation = previous
    }
}
