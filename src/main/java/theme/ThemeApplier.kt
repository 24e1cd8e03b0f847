package theme

import android.app.Activity
import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/** Theme and language of a full-screen first-run or settings page. */
object ThemeApplier {
    /** System-bar icons follow the day/night theme (ThemeHelper's rule). */
    @JvmStatic
    fun applyTo(activity: Activity) = ThemeHelper.apply(activity)

    /** The locale the page's resources use: the app language LocaleAwareActivity applied. */
    @JvmStatic
    fun getLocale(context: Context): Locale =
        ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
}
