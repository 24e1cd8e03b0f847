package com.norravo.common.settings.settingios.fragment

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity
import com.norravo.common.settings.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J38: the list of built-in functions; a row opens its screen (the wallpaper settings). */
@RunWith(RobolectricTestRunner::class)
class LauncherFunctionActivityTest {

    @Test
    fun wallpaperRowOpensTheWallpaperSettings() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(LauncherFunctionActivity::class.java,
            Intent(app, LauncherFunctionActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.H2)
        list.measure(0, 0); list.layout(0, 0, 1080, 8000)
        assertEquals(9, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals(app.getString(R.string.function_wallpaper_name),
            row.findViewById<TextView>(R.id.o).text.toString())
        row.performClick()
        assertEquals(WallpaperSettingsActivity::class.java.name,
            shadowOf(app).nextStartedActivity.component!!.className)
    }
}
