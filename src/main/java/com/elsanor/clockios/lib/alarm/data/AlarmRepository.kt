/*
 * Keeps alarms in the Room table and arms their next ring through AlarmManager's alarm-clock API.
 * The DAO wrappers persist and change alarms. scheduleNextAlarm turns an alarm's days field into
 * the seconds left until it rings and hands them to setupAlarmClock, while cancelAlarm removes the
 * armed intent. Screens subscribe to the local DISABLE_ALARM_ACTION broadcast through
 * registerAlarmUpdateListener. One instance is shared, built from the application context.
 */
package com.elsanor.clockios.lib.alarm.data

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.AlarmManagerCompat
import androidx.core.content.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.alarm.getAlarmIntent
import com.elsanor.clockios.lib.alarm.getCurrentDayAlarmMinutes
import com.elsanor.clockios.lib.alarm.getOpenAlarmTabIntent
import com.elsanor.clockios.lib.alarm.model.Alarm
import com.elsanor.clockios.lib.common.clockPreference
import com.elsanor.clockios.lib.common.getDefaultAlarmTitle
import com.elsanor.clockios.lib.common.getDefaultAlarmUri
import com.elsanor.clockios.lib.common.isIgnoringBatteryOptimizations
import com.elsanor.clockios.lib.common.data.ClockDatabase
import java.util.Calendar
import kotlin.math.pow

class AlarmRepository private constructor(
    val context: Context
) {
    private val dao = ClockDatabase.getInstance(context).alarmDao

    /**
     * This only matches if getAlarmIntent builds the same PendingIntent that setupAlarmClock
     * registered.
     */
    fun cancelAlarm(alarm: Alarm) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(context.getAlarmIntent(alarm))
    }

    /**
     * True only when a row was removed, so a missing alarm gives false.
     */
    suspend fun delete(alarm: Alarm): Boolean = dao.delete(alarm) > 0

    suspend fun getAll(): List<Alarm> = dao.getAll()

    suspend fun getEnabledAlarms(): List<Alarm> = dao.getEnabledAlarms()

    suspend fun getEnabledAlarmsCount(): Int = dao.getEnabledAlarmsCount()

    suspend fun getOne(id: Int): Alarm? = dao.getOne(id)

    /**
     * Returns the unregister action; the caller must invoke it, or the receiver stays registered
     * and keeps calling onUpdated.
     */
    fun registerAlarmUpdateListener(onUpdated: (Intent) -> Unit): () -> Unit {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                onUpdated(intent)
            }
        }
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(broadcastReceiver, IntentFilter(DISABLE_ALARM_ACTION))
        return {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
        }
    }
    
    suspend fun save(alarm: Alarm): Long = dao.save(alarm)

    fun scheduleNextAlarm(alarm: Alarm) {
        Log.i(TAG, "scheduleNextAlarm: $alarm")
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        val currentMinute = getCurrentDayAlarmMinutes()
        // The values -1 and -2 ring once, and any other value is read as a weekday bitmask.
        when (alarm.days) {
            -2 -> {
                // -2 was stored on a day when the time had passed; a time still ahead now (the day
                // has turned since: toggled on again, or set again after a reboot) is today's.
                val nextMinuteInDay = alarm.timeInMinutes - currentMinute + if (alarm.timeInMinutes > currentMinute) 0 else 1440
                setupAlarmClock(alarm, (nextMinuteInDay * 60) - calendar.get(Calendar.SECOND))
                return
            }
            -1 -> {
                // Example: alarm at 480 (08:00) and now 600 (10:00) gives 480 - 600 + 1440 = 1320
                // minutes, and subtracting the current second puts the trigger on the minute.
                // Unlike -2, an alarm set for the current minute stays today.
                val nextMinuteInDay = alarm.timeInMinutes - currentMinute + if (alarm.timeInMinutes < currentMinute) 1440 else 0
                setupAlarmClock(alarm, (nextMinuteInDay * 60) - calendar.get(Calendar.SECOND))
                return
            }
            else -> {

            }
        }
        // Repeating alarm: find the first selected weekday (bit 0 = Monday) from today on
        for (i in 0 until 8){
            // Maps Calendar's Sunday=1 to Saturday=7 onto Monday=0 to Sunday=6; for example,
            // Sunday is (1+5)%7 = 6 and Monday is (2+5)%7 = 0.
            val dayIndex = (calendar[Calendar.DAY_OF_WEEK] + 5) % 7
            // Example: days = 5 (bits 0 and 2) rings on Monday and Wednesday, while days = 0 never
            // matches, so nothing is scheduled.
            if ((alarm.days and 2.0.pow(dayIndex).toInt()) != 0) {
                // Today counts only if the time is still ahead, and the eighth pass (i = 7)
                // reaches today's weekday one week later.
                if (alarm.timeInMinutes > currentMinute || i > 0) {
                    val nextMinuteInDay = alarm.timeInMinutes - currentMinute + 1440 * i
                    setupAlarmClock(alarm, (nextMinuteInDay * 60) - calendar.get(Calendar.SECOND))
                    return
                }
            }
            calendar.add(Calendar.DATE, 1)
        }
    }

    fun setupAlarmClock(alarm: Alarm, triggerInSeconds: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // This is Int math: the longest wait is under 8 days, so 691200 s times 1000 is 691200000,
        // which still fits in an Int.
        val triggerTime = System.currentTimeMillis() + triggerInSeconds * 1000
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 on, exact alarms need the user's permission; without it the
                // alarm is not armed and only a toast is shown.
                if (alarmManager.canScheduleExactAlarms()) {
                    AlarmManagerCompat.setAlarmClock(
                        alarmManager,
                        triggerTime,
                        context.getOpenAlarmTabIntent(),
                        context.getAlarmIntent(alarm)
                    )
                }
                else {
                    Toast.makeText(context, R.string.failed_to_schedule_alarm, Toast.LENGTH_LONG).show()
                }
            } else {
                AlarmManagerCompat.setAlarmClock(
                    alarmManager,
                    triggerTime,
                    context.getOpenAlarmTabIntent(),
                    context.getAlarmIntent(alarm)
                )
            }
        }
        catch (e: Exception) {
            // Any failure from AlarmManager is logged and shown as a toast instead of reaching the
            // caller.
            Log.e(TAG, "setupAlarmClock: ", e)
            Toast.makeText(context, R.string.failed_to_schedule_alarm, Toast.LENGTH_LONG).show()
        }
    }

    fun shouldShowBatteryTip(): Boolean {
        return !context.isIgnoringBatteryOptimizations()
    }

    /**
     * Same rule as toggle and updateDays: true when at least one row changed.
     */
    suspend fun toggle(id: Int, enabled: Boolean): Boolean {
        return dao.toggleAlarm(id, enabled) > 0
    }

    suspend fun tryPreAdd(): Boolean {
        // The flag defaults to true, so seeding runs on first use and stops once the flag is
        // cleared below.
        if (!context.clockPreference.getBoolean("preference_pre_add_alarm", true)) return false
        try {
            dao.saveAll(listOf(
                Alarm(timeInMinutes = 8 * 60, label = "Good Morning", soundUri = context.getDefaultAlarmUri().toString(), soundTitle = context.getDefaultAlarmTitle()),
                Alarm(timeInMinutes = 17 * 60, label = "Alarm", soundUri = context.getDefaultAlarmUri().toString(), soundTitle = context.getDefaultAlarmTitle()),
            ))
        } catch (e: Exception) {
            // A failed insert leaves the flag set, so the next call tries again.
            return false
        }
        try {
            context.clockPreference.edit {
                putBoolean("preference_pre_add_alarm", false)
            }
            return true
        } catch (e: Exception) {
        }
        return false
    }

    suspend fun updateDays(id: Int, days: Int): Boolean {
        return dao.updateDays(id, days) > 0
    }

    companion object {
        private var _instance: AlarmRepository? = null
        const val DISABLE_ALARM_ACTION = "DISABLE_ALARM_ACTION"
        fun getInstance(context: Context): AlarmRepository{
            if (_instance == null) {
                // The application context is kept so that the singleton does not hold on to an
                // Activity.
                _instance = AlarmRepository(context.applicationContext)
            }
            return _instance!!
        }

        private const val TAG = "IOSAlarm_AlarmRepository"
    }
}
