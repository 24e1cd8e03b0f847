/*
 * Tests AlarmService, BootCompletedReceiver and TimerService without any screen. An alarm is saved
 * and scheduled through AlarmRepository. The PendingIntent the shadow AlarmManager holds is then
 * unwrapped to the intent it would fire, and that intent is handed to a service built by
 * Robolectric. Later commands go straight to onStartCommand, each with an action, an alarm_id
 * extra and a rising start id. Results are read back from the shadow AlarmManager, the shadow
 * NotificationManager and the repositories.
 */
package com.elsanor.clockios.lib.alarm

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import com.elsanor.clockios.lib.TAB_EXTRA
import com.elsanor.clockios.lib.alarm.data.AlarmRepository
import com.elsanor.clockios.lib.alarm.model.Alarm
import com.elsanor.clockios.lib.common.ClockConstants
import com.elsanor.clockios.lib.timer.TimerService
import com.elsanor.clockios.lib.timer.data.TimerRepository
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.elsanor.resetSingletons
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import testenv.awaitUntil
import testenv.waitFor

/**
 * The alarm AlarmManager fires rings (its notification is posted), snooze clears it and
 * sets the alarm again nine minutes on, stop turns a one-time alarm off; after a reboot the alarms
 * are set again and a running timer counts on.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val alarmManager = context.getSystemService(AlarmManager::class.java)
    private val notifications = context.getSystemService(NotificationManager::class.java)
    /**
     * A getter, not a stored value: property initialisers run when the test object is built,
     * before freshStart resets the singletons, so each use fetches the instance afresh.
     */
    private val repository get() = AlarmRepository.getInstance(context)

    @Before
    fun freshStart() {
        resetSingletons()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * Saves an enabled alarm, copies the returned row id onto it, and schedules it; the default of
     * 7 * 60 = 420 minutes is 07:00.
     */
    private fun saveOneTimeAlarm(minutes: Int = 7 * 60): Alarm {
        val alarm = Alarm(timeInMinutes = minutes, days = -2, isEnabled = true, label = "Wake up")
        alarm.id = runBlocking { repository.save(alarm) }.toInt()
        repository.scheduleNextAlarm(alarm)
        return alarm
    }

    @Test
    fun firedAlarmRingsThenSnoozesAndStops() {
        val alarm = saveOneTimeAlarm()
        // The intent saved in the next scheduled alarm's PendingIntent is what AlarmManager would
        // deliver when it fires.
        val fired = shadowOf(shadowOf(alarmManager).nextScheduledAlarm!!.operation).savedIntent
        val controller = Robolectric.buildService(AlarmService::class.java, fired).create()
        controller.startCommand(0, 1)
        waitFor("ringing notification") { shadowOf(notifications).getNotification(alarm.id) != null }

        val before = System.currentTimeMillis()
        controller.get().onStartCommand(Intent(context, AlarmService::class.java).setAction("ACTION_SNOOZE_ALARM").putExtra("alarm_id", alarm.id), 0, 2)
        // Nine minutes is 540_000 ms; the window of 539_000 to 545_000 after before allows one
        // second early and five seconds late.
        waitFor("snoozed") { shadowOf(alarmManager).scheduledAlarms.any { it.triggerAtTime in before + 539_000..before + 545_000 } }
        // Snoozing must also cancel the ringing notification.
        assertEquals(null, shadowOf(notifications).getNotification(alarm.id))

        controller.get().onStartCommand(Intent(context, AlarmService::class.java).setAction("ACTION_DISABLE_ALARM").putExtra("alarm_id", alarm.id), 0, 3)
        waitFor("stopped") { runBlocking { repository.getOne(alarm.id) }?.isEnabled == false }
    }

    @Test
    fun ringingAlarmTappedAfterATimerRangOpensTheAlarmTabAndStopsIt() {
        val alarm = saveOneTimeAlarm()
        val fired = shadowOf(shadowOf(alarmManager).nextScheduledAlarm!!.operation).savedIntent
        Robolectric.buildService(AlarmService::class.java, fired).create().startCommand(0, 1)
        waitFor("ringing notification") { shadowOf(notifications).getNotification(alarm.id) != null }
        context.getOpenTimerTabIntent() // what a finished timer's notification opens

        // After the timer tab's intent has been built, tapping the ringing alarm must still open
        // tab 1 (Alarm) and carry this alarm's id to dismiss.
        val tapped = shadowOf(shadowOf(notifications).getNotification(alarm.id).contentIntent).savedIntent
        assertEquals(1, tapped.getIntExtra(TAB_EXTRA, -1))
        assertEquals(alarm.id, tapped.getIntExtra(ClockConstants.DISMISS_ALARM_ID, -1))
    }

    @Test
    fun rebootSetsTheAlarmsAgain() {
        // A "tomorrow" alarm (-2) whose time is still ahead after the reboot, e.g. set at 22:00 for 07:00 and rebooted at 01:00.
        val alarm = saveOneTimeAlarm((getCurrentDayAlarmMinutes() + 30) % 1440)
        // Cancels the alarm just set, so that only the boot handling can set it again.
        alarmManager.cancel(shadowOf(alarmManager).nextScheduledAlarm!!.operation)
        // Saved but never scheduled, because it is off; it must stay unscheduled after the reboot.
        runBlocking { repository.save(Alarm(timeInMinutes = 9 * 60, days = -2, isEnabled = false, label = "Off")) }
        assertFalse(shadowOf(alarmManager).scheduledAlarms.isNotEmpty())

        BootCompletedReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        // The receiver only starts AlarmService with the reschedule action, and that service is
        // then run by hand.
        val reschedule = shadowOf(context).nextStartedService
        assertEquals("ACTION_RESCHEDULE_ALARMS", reschedule.action)
        Robolectric.buildService(AlarmService::class.java, reschedule).create().startCommand(0, 1)
        waitFor("alarm set again") { shadowOf(alarmManager).scheduledAlarms.isNotEmpty() }
        assertEquals(alarm.id, runBlocking { repository.getEnabledAlarms() }.single().id)
        // The alarm turned off stays off: only the enabled one is set again.
        Thread.sleep(200)
        // The pause and idle give any late scheduling time to appear before the count is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadowOf(alarmManager).scheduledAlarms.size)
        // It rings at its time today, not a day later.
        assertTrue(shadowOf(alarmManager).scheduledAlarms.single().triggerAtTime <= System.currentTimeMillis() + 31 * 60_000)
    }

    @Test
    fun rebootCountsARunningTimerOnFromItsStoredTick() {
        // A one-minute timer with 5 s left when the phone went off.
        val id = runBlocking {
            // The insert's row id, as an Int, is also the id the timer's notification is posted
            // under.
            TimerRepository.getInstance(context).insertOrUpdateTimer(Timer(seconds = 60, state = TimerState.Running(60_000, 5_000),
                vibrate = false, soundUri = "silent", soundTitle = "", label = "Tea", createdAt = 1L))
        }.toInt()

        BootCompletedReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        // The boot starts two services; the first is the alarms' reschedule and is dropped here.
        shadowOf(context).nextStartedService // the alarms' reschedule, tested above
        val timers = shadowOf(context).nextStartedService
        assertEquals(TimerService::class.java.name, timers.component!!.className)
        Robolectric.buildService(TimerService::class.java, timers).create().startCommand(0, 1)
        // It rings once those 5 s have gone, not after the whole minute.
        val bootedAt = SystemClock.uptimeMillis()
        awaitUntil(Duration.ofMillis(500)) { shadowOf(notifications).getNotification(id) != null }
        assertNotNull(shadowOf(notifications).getNotification(id))
        // Ringing within 10_000 ms of uptime, well short of the 60_000 of the whole minute, shows
        // the count resumed from the stored state.
        assertTrue(SystemClock.uptimeMillis() - bootedAt < 10_000)
    }
}
