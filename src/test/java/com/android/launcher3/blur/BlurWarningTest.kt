package com.android.launcher3.blur

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alretra.dortanix.R
import com.android.launcher3.Launcher
import com.android.launcher3.splash.SplashWallpaperSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import testenv.EndsHomes
import testenv.homeIntent
import testenv.setAppWallpaper
import testenv.tapThroughLatestDialog
import testenv.waitFor

/**
 * The blur warning: while the wallpaper helpers find no wallpaper to blur, the next return home
 * warns and offers the wallpapers; once they find one, the warning goes.
 */
@RunWith(RobolectricTestRunner::class)
class BlurWarningTest {
    @get:Rule val homes = EndsHomes()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withNoWallpaperToBlurTheReturnHomeWarnsUntilOneIsFound() {
        val home = Robolectric.buildActivity(Launcher::class.java, homeIntent(app)).setup()
        // No access to the wallpaper and none chosen in the app: each return home finds the warning due.
        waitFor("the warning") {
            home.pause().stop().restart().start().resume()
            ShadowDialog.getLatestDialog()?.isShowing == true
        }
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.blur_warning_message),
            warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        warning.getButton(DialogInterface.BUTTON_POSITIVE).tapThroughLatestDialog()
        assertEquals(SplashWallpaperSettingsActivity::class.java.name,
            shadowOf(home.get()).nextStartedActivity.component!!.className)
        assertFalse(warning.isShowing)

        // A wallpaper change the helpers can't read makes it due again; one they can read cancels it.
        app.sendBroadcast(Intent(Intent.ACTION_WALLPAPER_CHANGED))
        waitFor("the warning again") {
            home.pause().stop().restart().start().resume()
            ShadowDialog.getLatestDialog() != warning && ShadowDialog.getLatestDialog()?.isShowing == true
        }
        setAppWallpaper(app, Color.RED)
        waitFor("the warning gone") { ShadowDialog.getLatestDialog()?.isShowing == false }
        // Nothing is due any more: the next return home shows no warning.
        val last = ShadowDialog.getLatestDialog()
        home.pause().stop().restart().start().resume()
        assertEquals(last, ShadowDialog.getLatestDialog())
    }
}
