package theme

import android.app.Activity
import android.content.res.Configuration
import androidx.core.view.WindowCompat

/** Matches a full-screen page's system-bar icons to the day/night theme: dark icons by day. */
object ThemeHelper {
    @JvmStatic
    fun apply(activity: Activity) {
        val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).run {
            isAppearanceLightStatusBars = !night
            isAppearanceLightNavigationBars = !night
        }
    }
}
