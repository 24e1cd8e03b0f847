/*
 * ring() saves an alarm in AlarmRepository and asks it to schedule. It then starts AlarmService
 * with the intent AlarmManager holds, as if it had fired, and opens StrongAlertActivity from the
 * posted notification's full-screen intent. Each test then taps one of the activity's buttons and
 * checks the shadow AlarmManager, NotificationManager, started services or AudioManager.
 * Robolectric only records started services, so a service intent the activity sends is run by hand
 * with buildService.
 */
package com.elsanor.clockios.lib.strong_alert

import android.app.AlarmManager
import android.app.NotificationManager
import android.media.AudioManager
import android.os.PowerManager
import com.elsanor.clockios.lib.alarm.AlarmService
import com.elsanor.clockios.lib.alarm.data.AlarmRepository
import com.elsanor.clockios.lib.alarm.model.Alarm
import com.elsanor.resetSingletons
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import testenv.tapThroughWindow
import testenv.waitFor

/**
 * With the screen off: the fired alarm opens StrongAlertActivity through the full-screen
 * intent, whose Snooze sets the alarm again nine minutes on and whose Stop turns a one-time alarm off.
 */
@RunWith(RobolectricTestRunner::class)
class StrongAlertActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val alarmManager = context.getSystemService(AlarmManager::class.java)
    private val notifications = context.getSystemService(NotificationManager::class.java)

    @Before
    fun freshStart() {
        resetSingletons()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Each test rings with the screen off, the case the class description is about.
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsScreenOn(false)
    }

    /** Saves a one-time alarm, fires what AlarmManager holds and opens the full-screen intent. */
    private fun ring(): Pair<Alarm, StrongAlertActivity> {
        val repository = AlarmRepository.getInstance(context)
        val alarm = Alarm(timeInMinutes = 7 * 60, days = -2, isEnabled = true, soundUri = "silent", label = "Wake up")
        // The row id returned by save becomes the alarm's id, which scheduleNextAlarm and the
        // later getOne use.
        alarm.id = runBlocking { repository.save(alarm) }.toInt()
        repository.scheduleNextAlarm(alarm)
        // The PendingIntent of the next scheduled alarm holds the intent AlarmManager would
        // deliver; it is handed to AlarmService as if the alarm went off.
        val fired = shadowOf(shadowOf(alarmManager).nextScheduledAlarm!!.operation).savedIntent
        Robolectric.buildService(AlarmService::class.java, fired).create().startCommand(0, 1)
        waitFor("full-screen alert posted") { shadowOf(notifications).getNotification(9998) != null }
        val screen = shadowOf(shadowOf(notifications).getNotification(9998).fullScreenIntent).savedIntent
        val activity = Robolectric.buildActivity(StrongAlertActivity::class.java, screen).setup().get()
        // Waiting for the label confirms the activity got this alarm's data.
        waitFor("alarm shown") { activity.findViewById<android.widget.TextView>(com.elsanor.clockios.lib.R.id.txt_label).text == "Wake up" }
        return alarm to activity
    }

    @Test
    fun snoozeSetsTheAlarmNineMinutesOn() {
        val (_, activity) = ring()
        // before is taken ahead of the tap, so nine minutes (540,000 ms) on lands in the window
        // from 539,000 to 545,000 ms above it, allowing for time spent in the tap.
        val before = System.currentTimeMillis()
        activity.findViewById<android.view.View>(com.elsanor.clockios.lib.R.id.primary_button).tapThroughWindow()
        assertTrue(shadowOf(alarmManager).scheduledAlarms.any { it.triggerAtTime in before + 539_000..before + 545_000 })
        assertTrue(activity.isFinishing)
        assertEquals(null, shadowOf(notifications).getNotification(9998))
    }

    @Test
    fun stopTurnsTheOneTimeAlarmOff() {
        val (alarm, activity) = ring()
        activity.findViewById<android.view.View>(com.elsanor.clockios.lib.R.id.secondary_button).tapThroughWindow()
        assertTrue(activity.isFinishing)
        // After Stop no alarm remains scheduled; the one-time alarm is turned off only once
        // AlarmService runs the ACTION_DISABLE_ALARM intent.
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())
        val disable = shadowOf(context).nextStartedService
        assertEquals("ACTION_DISABLE_ALARM", disable.action)
        Robolectric.buildService(AlarmService::class.java, disable).create().startCommand(0, 1)
        waitFor("alarm off") { runBlocking { AlarmRepository.getInstance(context).getOne(alarm.id) }?.isEnabled == false }
    }

    @Test
    fun stoppedAlarmGivesTheAudioFocusBack() {
        val (_, activity) = ring()
        activity.findViewById<android.view.View>(com.elsanor.clockios.lib.R.id.secondary_button).tapThroughWindow()
        // Music that the alarm paused plays on once the focus it took is given back.
        assertNotNull(shadowOf(context.getSystemService(AudioManager::class.java)).lastAbandonedAudioFocusRequest)
    }
}
