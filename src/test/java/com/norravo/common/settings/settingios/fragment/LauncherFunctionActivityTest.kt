/*
 * Opens LauncherFunctionActivity, lays out its window so the list's rows exist and can be hit, and
 * taps through that window. It checks that the list holds nine functions, that the fourth row is
 * the wallpaper function, and that tapping it starts WallpaperSettingsActivity. It also checks
 * that the header's back view finishes the screen.
 */
package com.norravo.common.settings.settingios.fragment

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity
import com.norravo.common.settings.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.layoutWindow
import testenv.tapThroughWindow

/** The list of built-in functions; a tapped row opens its screen (the wallpaper settings), back closes the list. */
@RunWith(RobolectricTestRunner::class)
class LauncherFunctionActivityTest {

    @Test
    fun wallpaperRowOpensTheWallpaperSettingsAndBackCloses() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(LauncherFunctionActivity::class.java,
            Intent(app, LauncherFunctionActivity::class.java)).setup().get()
        // Idling lets any work the activity posted after setup fill the list.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.H2)
        // Gives the window a size so the RecyclerView binds its rows and window-routed taps have
        // targets.
        activity.layoutWindow()
        shadowOf(Looper.getMainLooper()).idle()
        // The list must hold exactly nine functions.
        assertEquals(9, list.adapter!!.itemCount)
        // Position 3 is the fourth row; the !! fails the test if that row was not laid out.
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals(app.getString(R.string.function_wallpaper_name),
            row.findViewById<TextView>(R.id.o).text.toString())
        row.tapThroughWindow()
        assertEquals(WallpaperSettingsActivity::class.java.name,
            shadowOf(app).nextStartedActivity.component!!.className)
        // The header's back card sits above the list, not under it.
        activity.findViewById<android.view.View>(R.id.b).tapThroughWindow()
        // A finishing activity shows that the back tap reached the header rather than a list row
        // beneath it.
        assertTrue(activity.isFinishing)
    }
}
