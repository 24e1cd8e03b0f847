/*
 * Writes timers and alarms through ClockDatabase's DAOs and reads them back, checking states,
 * ordering, filters and the row counts that updates and deletes return. The first test writes
 * through the shared instance, closes it and reads through a fresh Room build of the file named
 * clock_database, as a restart would; the converter test needs no database.
 */
package com.elsanor.clockios.lib.common.data

import android.content.Context
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.elsanor.clockios.lib.alarm.model.Alarm
import com.elsanor.clockios.lib.alarm.model.MONDAY_BIT
import com.elsanor.clockios.lib.alarm.model.WEEKENDS_BIT
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import com.elsanor.resetSingletons
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The clock's stored alarms and timers: what is written is read back after the database is opened
 * again (as after a reboot), timer states included.
 */
@RunWith(RobolectricTestRunner::class)
class ClockDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun freshStart() = resetSingletons()

    /**
     * Builds a second Room instance by name rather than through getInstance, so what is read comes
     * from the file named clock_database, not from an instance already open.
     */
    private fun reopen(): ClockDatabase =
        Room.databaseBuilder(context, ClockDatabase::class.java, "clock_database").build()

    /**
     * createdAt is set to seconds, so the newest-first order follows the durations: 600, 300, 60.
     */
    private fun timer(seconds: Int, state: TimerState, label: String = "") =
        Timer(seconds = seconds, state = state, vibrate = true, soundUri = "", soundTitle = "", label = label, createdAt = seconds.toLong(), channelId = null)

    @Test
    fun timersKeepTheirStateAfterReopening() = runBlocking {
        val first = ClockDatabase.getInstance(context)
        val running = first.timerDao.insertOrUpdateTimer(timer(300, TimerState.Running(300_000, 120_000), "Tea")).toInt()
        val paused = first.timerDao.insertOrUpdateTimer(timer(60, TimerState.Paused(60_000, 15_000))).toInt()
        val recent = first.timerDao.insertOrUpdateTimer(timer(600, TimerState.Recent)).toInt()
        first.close()

        val second = reopen()
        assertEquals(TimerState.Running(300_000, 120_000), second.timerDao.getTimer(running)!!.state)
        assertEquals("Tea", second.timerDao.getTimer(running)!!.label)
        assertEquals(TimerState.Paused(60_000, 15_000), second.timerDao.getTimer(paused)!!.state)
        assertEquals(TimerState.Recent, second.timerDao.getTimer(recent)!!.state)
        // Newest first, by createdAt.
        assertEquals(listOf(600, 300, 60), second.timerDao.getTimers().map { it.seconds })
        // findTimers matches on both seconds and label: only the 300-second timer labelled Tea
        // qualifies.
        assertEquals(listOf(running), second.timerDao.findTimers(300, "Tea").map { it.id })

        second.timerDao.deleteTimer(running)
        assertNull(second.timerDao.getTimer(running))
        second.close()
    }

    @Test
    fun unreadableTimerStateReadsAsIdle() {
        // Text that isn't JSON is read as Idle rather than throwing; Finished survives a write and
        // read through the converter.
        assertEquals(TimerState.Idle, Converters().jsonToTimerState("not json"))
        assertEquals(TimerState.Finished, Converters().jsonToTimerState(Converters().timerStateToJson(TimerState.Finished)))
    }

    @Test
    fun alarmsAreSortedByTimeAndToggledAndRepeated() = runBlocking {
        val db = reopen()
        // 17 * 60 = 1020 and 8 * 60 = 480 minutes, so Early sorts first although saved second;
        // Late is saved without isEnabled, and the next check expects it off.
        val late = db.alarmDao.save(Alarm(timeInMinutes = 17 * 60, label = "Late")).toInt()
        val early = db.alarmDao.save(Alarm(timeInMinutes = 8 * 60, label = "Early", isEnabled = true)).toInt()
        assertEquals(listOf("Early", "Late"), db.alarmDao.getAll().map { it.label })
        assertEquals(listOf(early), db.alarmDao.getEnabledAlarms().map { it.id })

        // Each DAO update returns the number of rows changed, 1 for an existing id; after Late is
        // turned on both alarms count as enabled.
        assertEquals(1, db.alarmDao.toggleAlarm(late, true))
        assertEquals(2, db.alarmDao.getEnabledAlarmsCount())
        assertEquals(1, db.alarmDao.updateDays(late, MONDAY_BIT or WEEKENDS_BIT))
        assertEquals(MONDAY_BIT or WEEKENDS_BIT, db.alarmDao.getOne(late)!!.days)
        // An id with no row changes nothing.
        assertEquals(0, db.alarmDao.toggleAlarm(9999, false))

        // Deleting takes the full Alarm as read by getOne and reports one row removed.
        assertEquals(1, db.alarmDao.delete(db.alarmDao.getOne(early)!!))
        assertEquals(listOf("Late"), db.alarmDao.getAll().map { it.label })
        db.close()
    }
}
