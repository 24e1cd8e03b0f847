/*
 * Starts the clock splash with each of the two AlarmClock show actions and expects ClockActivity
 * started and the splash finishing. openedTab returns the tab number the splash put in TAB_EXTRA,
 * expected to be 1 for alarms and 3 for timers.
 */
package com.android.launcher3.feature.clock

import android.content.Intent
import android.os.Looper
import android.provider.AlarmClock
import com.elsanor.clockios.lib.ClockActivity
import com.elsanor.clockios.lib.TAB_EXTRA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The system's show-alarms and show-timers intents open the clock on the Alarm and Timer tabs. */
@RunWith(RobolectricTestRunner::class)
class SplashClockActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openedTab(action: String): Int {
        // Intent(action).setClass keeps the system action while making the intent explicit, so the
        // splash is reached directly yet still sees which action asked.
        val splash = Robolectric.buildActivity(SplashClockActivity::class.java, Intent(action).setClass(app, SplashClockActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ClockActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        // A missing extra reads as -1, which matches neither expected tab.
        return next.getIntExtra(TAB_EXTRA, -1)
    }

    @Test
    fun showAlarmsOpensTheAlarmTab() = assertEquals(1, openedTab(AlarmClock.ACTION_SHOW_ALARMS))

    @Test
    fun showTimersOpensTheTimerTab() = assertEquals(3, openedTab(AlarmClock.ACTION_SHOW_TIMERS))
}
