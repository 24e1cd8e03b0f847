package com.android.launcher3.settings.weather

import android.content.Intent
import android.os.Looper
import android.view.View
import com.alretra.dortanix.R
import com.android.launcher3.feature.weather.WeatherRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testenv.layoutWindow
import testenv.tapThroughWindow
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J35: the weather page stores the unit and the refresh interval the weather widgets read. */
@RunWith(RobolectricTestRunner::class)
class WeatherActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun fahrenheitAndHourlyRefreshAreStored() {
        val activity = Robolectric.buildActivity(WeatherActivity::class.java,
            Intent(app, WeatherActivity::class.java)).setup().get()
        val repository = WeatherRepository.getInstance(app)

        activity.findViewById<View>(R.id.fahrenheit).tapThroughWindow()
        assertFalse(repository.isShowCTemp())

        activity.findViewById<View>(R.id.auto_refresh).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        activity.layoutWindow()
        activity.findViewById<View>(R.id.one_selected_refresh).tapThroughWindow()
        assertEquals(3_600_000L, repository.reloadInterval)
    }
}
