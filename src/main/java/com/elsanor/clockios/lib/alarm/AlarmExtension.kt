/*
 * Derives display values from an alarm's minutes-past-midnight time and builds the PendingIntents
 * that reach AlarmService or open ClockActivity. The service intents carry the alarm id as both
 * extra and request code and differ only by action, which keeps each kind a separate PendingIntent
 * for the same alarm.
 */
package com.elsanor.clockios.lib.alarm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.elsanor.clockios.lib.ClockActivity
import com.elsanor.clockios.lib.TAB_EXTRA
import com.elsanor.clockios.lib.alarm.model.Alarm
import java.util.Calendar

/**
 * timeInMinutes counts from midnight, e.g. 845 gives hour 14 and minute 5.
 */
val Alarm.hour: Int
    get() {
        return timeInMinutes / 60
    }

val Alarm.minute: Int
    get() {
        return timeInMinutes % 60
    }

val Alarm.alarmHourText: String
    get() {
        val hour = hour
        val minute = minute
        // Pads each part to two digits, so hour 7 and minute 5 give "07:05".
        val tHour = if (hour >= 10) {
            hour.toString()
        } else {
            "0${hour}"
        }
        val tMinute = if (minute >= 10) {
            minute.toString()
        } else {
            "0${minute}"
        }
        val time = "$tHour:$tMinute"

        return time
    }

fun Context.getAlarmIntent(alarm: Alarm): PendingIntent {
    val intent = Intent(this, AlarmService::class.java)
    intent.action = "ACTION_ALARM_ON_TIME"
    intent.putExtra("alarm_id", alarm.id)
    // FLAG_UPDATE_CURRENT swaps the latest extras into an existing PendingIntent with the same
    // action and alarm id.
    return PendingIntent.getService(
        this, alarm.id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}

/**
 * Local time of day of these epoch milliseconds in minutes, using the default time zone; e.g.
 * 14:05 gives 845, and the date is dropped.
 */
val Long.millisToAlarmMinutes: Int
    get() {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeInMillis(this)
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
    }


fun Context.getSnoozePendingIntent(
    alarm: Alarm
): PendingIntent {
    val intent = Intent(this, AlarmService::class.java).setAction("ACTION_SNOOZE_ALARM")
    intent.putExtra("alarm_id", alarm.id)
    return PendingIntent.getService(
        this, alarm.id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}

/**
 * Every call shares request code 1, so with FLAG_UPDATE_CURRENT the newest call's extras replace
 * the earlier ones, a dismiss id included.
 */
fun Context.getOpenAlarmTabIntent(dismissAlarmId : Int = -1):PendingIntent{
    val intent = Intent(this, ClockActivity::class.java)
    intent.putExtra(TAB_EXTRA, 1)
    // Only positive ids are added, matching the check in ClockActivity.handleDismiss.
    if(dismissAlarmId > 0){
        intent.putExtra("dismiss_alarm_id", dismissAlarmId)
    }
    // The timer-tab intent uses a different request code, so each keeps its own extras.
    return PendingIntent.getActivity(
        this,
        1,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

fun Context.getOpenTimerTabIntent():PendingIntent{
    val intent = Intent(this, ClockActivity::class.java)
    intent.putExtra(TAB_EXTRA, 3)
    return PendingIntent.getActivity(
        this,
        3,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

fun Context.getHideAlarmPendingIntent(alarm: Alarm, channelId:String): PendingIntent {
    val intent = Intent(this, AlarmService::class.java)
    intent.action = "ACTION_HIDE_ALARM"
    intent.putExtra("alarm_id", alarm.id)
    intent.putExtra("Alarm_Channel", channelId)
    return PendingIntent.getService(
        this, alarm.id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}
/**
 * Current local time of day in minutes, on the same scale as Alarm.timeInMinutes.
 */
fun getCurrentDayAlarmMinutes(): Int {
    val currentMillis = System.currentTimeMillis()
    return currentMillis.millisToAlarmMinutes
}
