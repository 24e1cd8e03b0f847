/*
 * Helpers shared by clock widgets: time-zone offset math, plus factories and registration for two
 * broadcast receivers. The clock receiver listens on LocalBroadcastManager for app pause and
 * resume actions, while the time-zone receiver is registered with the context for system time,
 * tick and time-zone broadcasts. Each factory only forwards events to the lambda it is given.
 */
package com.android.launcher3.widget.clock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.feature.clock.ClockItem
import com.android.launcher3.util.safeRegisterReceiver
import java.util.Calendar
import java.util.TimeZone

/**
 * Returns, for each item, the millisecond difference between its zone and the device zone at the
 * present instant; "Now" maps to the device zone and gives 0. Example: a UTC+9 zone on a UTC+1
 * device yields 8 * 3600000 = 28800000. An unknown ID falls back to GMT through
 * TimeZone.getTimeZone.
 */
fun List<ClockItem>.generateTimeOffset(): List<Int> {
    return this.map { clockItem ->
        val defaultTimeZone = TimeZone.getDefault()
        val selectedTimeZone = if (clockItem.timezoneId == "Now") {
            defaultTimeZone
        } else {
            TimeZone.getTimeZone(clockItem.timezoneId)
        }
        val calendar = Calendar.getInstance()
        selectedTimeZone.getOffset(calendar.timeInMillis) - defaultTimeZone.getOffset(calendar.timeInMillis)
    }
}

/**
 * Converts the default zone's current offset to hours, keeping fractions: 19800000 ms / 3600000 =
 * 5.5.
 */
fun getCurrentTimeZoneOffset(): Float {
    val tz = TimeZone.getDefault()
    return tz.getOffset(System.currentTimeMillis()) / (3600 * 1000f)
}

fun getClockReceiver(onScreen: (Boolean) -> Unit): BroadcastReceiver {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "ACTION_APP_RESUMED" -> {
                    onScreen.invoke(true)
                }

                "ACTION_APP_PAUSED" -> {
                    onScreen.invoke(false)
                }
            }
        }
    }
    return receiver
}

/**
 * Pairs with getClockReceiver; unregistering must go through the same LocalBroadcastManager.
 */
fun View.registerClockReceiver(receiver: BroadcastReceiver) {
    LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
        IntentFilter().apply {
            addAction("ACTION_APP_PAUSED")
            addAction("ACTION_APP_RESUMED")
        }
    )
}

fun getTimeZoneReceiver(onTimeZoneChange: () -> Unit): BroadcastReceiver {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_TIMEZONE_CHANGED -> {
                    onTimeZoneChange.invoke()
                }

                Intent.ACTION_TIME_CHANGED -> {
                    onTimeZoneChange.invoke()
                }

                // TIME_TICK arrives every minute, but the offset is recomputed only at minute 0. A
                // change in offset, such as a daylight-saving switch, therefore reaches the clock
                // within the hour.
                Intent.ACTION_TIME_TICK -> {
                    if (Calendar.getInstance().get(Calendar.MINUTE) == 0) {
                        onTimeZoneChange.invoke()
                    }
                }
            }
        }
    }
    return receiver
}

fun View.registerTimeZoneReceiver(receiver: BroadcastReceiver) {
    context.safeRegisterReceiver(receiver, IntentFilter().apply {
        addAction(Intent.ACTION_TIME_CHANGED)
        addAction(Intent.ACTION_TIME_TICK)
        addAction(Intent.ACTION_TIMEZONE_CHANGED)
    })
}
