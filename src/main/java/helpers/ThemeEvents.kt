package helpers

import androidx.appcompat.app.AppCompatActivity
import app.iconpack.lockOrientationForWindow
import com.norravo.ralvetra.util.handBackWithDeepLink

/** The store detail screens' window and back steps (phase2.detail.BaseDetailActivity). */
object ThemeEvents {
    /** Compact windows show the screen in portrait. */
    fun init(activity: AppCompatActivity) = activity.lockOrientationForWindow()

    /**
     * Back: a screen a store link opened goes to the store at navType (after the interstitial when
     * showInterOnBack); any other hands dataChanged back to its caller.
     */
    fun applyTheme(activity: AppCompatActivity, isDeepLink: Boolean, showInterOnBack: Boolean, navType: Int, dataChanged: Boolean) =
        activity.handBackWithDeepLink(isDeepLink, showInterOnBack, navType, dataChanged)
}
