package utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Writing to the app's support, as the settings' feedback does (a mail to its address). */
object SupportHelper {
    fun open(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@launcher.example")))
        } catch (e: ActivityNotFoundException) {
            // No mail app: nothing to open.
        }
    }
}
