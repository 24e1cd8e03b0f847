package com.android.launcher3.settings.settingios

import android.content.Intent
import android.os.Looper
import com.alretra.dortanix.R
import com.android.launcher3.settings.animation.AnimationActivity
import com.android.launcher3.settings.applabel.ChangeAppNameActivity
import com.android.launcher3.settings.changed_app_icon.ChangedAppIconActivity
import com.android.launcher3.settings.elveria.AppLibraryActivity
import com.android.launcher3.settings.general.GeneralActivity
import com.android.launcher3.settings.hiddenapp.HiddenAppActivity
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity
import com.android.launcher3.settings.weather.WeatherActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** J24: each row of the settings hub opens its screen (J25, J27, J31-J37). */
@RunWith(RobolectricTestRunner::class)
class SettingIOSActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun rowsOpenTheirScreens() {
        val controller = Robolectric.buildActivity(SettingIOSActivity::class.java,
            Intent(app, SettingIOSActivity::class.java)).setup()
        val hub = controller.get()
        val rows = linkedMapOf(
            R.id.general_settings to GeneralActivity::class.java,
            R.id.weather_settings to WeatherActivity::class.java,
            R.id.wallpaper_settings to WallpaperSettingsActivity::class.java,
            R.id.app_animation_settings to AnimationActivity::class.java,
            R.id.change_app_name_settings to ChangeAppNameActivity::class.java,
            R.id.app_library_settings to AppLibraryActivity::class.java,
            R.id.hidden_apps_settings to HiddenAppActivity::class.java,
            R.id.change_app_icon to ChangedAppIconActivity::class.java,
            R.id.language_settings to com.norravo.common.startpage.language.LanguageActivity::class.java,
        )
        for ((row, screen) in rows) {
            // The hub drops a second click within a second of the last one.
            ReflectionHelpers.setField(hub, "lastClickedTime", 0L)
            hub.findViewById<android.view.View>(row).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen.name, shadowOf(hub).nextStartedActivity?.component?.className)
        }
        controller.pause().stop().destroy()
    }
}
