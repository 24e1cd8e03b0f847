/*
 * Drives the weather settings screen in Robolectric and checks each choice two ways: the value
 * stored in WeatherRepository, and the check mark drawn in the window. The unit is tapped and
 * checked first. The refresh chooser is then opened, and the looper must be idled and the window
 * laid out before its hourly row can be tapped.
 */
package com.android.launcher3.settings.weather

import android.content.Intent
import android.os.Looper
import android.view.View
import com.alretra.dortanix.R
import com.android.launcher3.feature.weather.WeatherRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import testenv.isSeenInWindow
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testenv.layoutWindow
import testenv.tapThroughWindow
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The weather page stores the unit and the refresh interval the weather widgets read, and shows the chosen ones checked. */
@RunWith(RobolectricTestRunner::class)
class WeatherActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun fahrenheitAndHourlyRefreshAreStored() {
        val activity = Robolectric.buildActivity(WeatherActivity::class.java,
            Intent(app, WeatherActivity::class.java)).setup().get()
        val repository = WeatherRepository.getInstance(app)

        activity.findViewById<View>(R.id.fahrenheit).tapThroughWindow()
        // The repository is read right after the tap, before any layout, so the unit is stored by
        // the tap itself.
        assertFalse(repository.isShowCTemp())
        // Layout is needed before the in-window checks, because the marks change after the tap.
        activity.layoutWindow()
        // Looks up the check mark inside the given row, so each row's mark is found under its own
        // row.
        fun View.mark() = findViewById<View>(R.id.check_mark)
        assertTrue(activity.findViewById<View>(R.id.fahrenheit).mark().isSeenInWindow())
        assertFalse(activity.findViewById<View>(R.id.celsius).mark().isShown)
        assertTrue(activity.findViewById<View>(R.id.fahrenheit).findViewById<View>(R.id.title).isSeenInWindow())

        activity.findViewById<View>(R.id.auto_refresh).tapThroughWindow()
        // Runs the work posted by the tap so the chooser exists before it is laid out and tapped.
        shadowOf(Looper.getMainLooper()).idle()
        activity.layoutWindow()
        activity.findViewById<View>(R.id.one_selected_refresh).tapThroughWindow()
        // 3_600_000 ms is 60 × 60 × 1000, one hour.
        assertEquals(3_600_000L, repository.reloadInterval)
        activity.layoutWindow()
        assertTrue(activity.findViewById<View>(R.id.one_selected_refresh).mark().isSeenInWindow())
    }
}
