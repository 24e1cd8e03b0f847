/*
 * Holds shared keys, ids, request codes and minute counts for the clock features, along with a
 * list of preset timers and a one-second click debounce. presetList is built once through
 * createEmptyTimer. canClick keeps its last accepted time on the object, so every caller shares
 * one debounce window. The top-level helpers read the enable_native_clock boolean from AppConfig,
 * move work off the main thread, and test whether the caller is on the main thread.
 */
package com.elsanor.clockios.lib.common

import android.os.Looper
import com.norravo.common.ads.adapter.config.AppConfig
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState

object ClockConstants {
    const val ALARM_NOTIF_ID = 9998
    const val ALARM_ID = "alarm_id"
    const val DISMISS_ALARM_ID = "dismiss_alarm_id"
    const val ALARM_NOTIFICATION_CHANNEL_ID = "Alarm_Channel"
    const val EVENT_ADS_INTER_WORLD_CLOCK = "clock"

    const val ENABLE_NATIVE_CLOCK = "enable_native_clock"
    const val ENABLE_NATIVE_ALARM_DETAIL = "enable_native_alarm_detail"
    const val ENABLE_NATIVE_NEW_TIME = "enable_native_new_time"
    const val ENABLE_NATIVE_CITY = "enable_native_city"
    const val ENABLE_NATIVE_REPEAT = "enable_native_repeat"
    const val ENABLE_NATIVE_STRONG_ALERT = "enable_native_strong_alert"
    const val ENABLE_CITY_SMALL_NATIVE_UI = "enable_city_small_native_ui"

    const val PREFERENCE_CURRENT_NAV = "preference_current_nav"
    const val PREFERENCE_PRE_ADD_ALARM = "preference_pre_add_alarm"
    const val PREFERENCE_PRE_ADD_WORLD_CLOCK = "preference_pre_add_world_clock"
    const val PREFERENCE_WORLD_CLOCK_ORDER = "preference_world_clock_order"
    const val DISABLE_INTER_WORLD_CLOCK = "disable_inter_world_clock"
    const val DISABLE_INTER_ALARM_CLOCK = "disable_inter_alarm_clock"
    const val DISABLE_INTER_TIMER_CLOCK = "disable_inter_timer_clock"
    const val TOGGLE_STOPWATCH = "toggle_stopwatch"

    const val SORT_BY_LAP = 1
    const val SORT_BY_LAP_TIME = 2
    const val SORT_BY_TOTAL_TIME = 4
    const val SORT_DESCENDING = 5

    /**
     * Minute counts: a week is 7 × 1440 = 10080, a year is 365 days (525600) and a month is 30
     * days (43200).
     */
    const val WEEK_MINUTES = 10080
    const val DAY_MINUTES = 1440
    const val YEAR_MINUTES = 525600
    const val MONTH_MINUTES = 43200
    const val HOUR_MINUTES = 60

    const val DEFAULT_TIMER_HOUR = "default_timer_hour"
    const val DEFAULT_TIMER_MINUTE = "default_timer_minute"
    const val DEFAULT_TIMER_SECOND = "default_timer_second"
    /**
     * Twelve idle presets from 1 minute to 2 hours, given in seconds; for example 45 * 60 gives
     * 2700 seconds.
     */
    val presetList = listOf(
        createEmptyTimer(1 * 60L),
        createEmptyTimer(2 * 60L),
        createEmptyTimer(3 * 60L),
        createEmptyTimer(4 * 60L),
        createEmptyTimer(5 * 60L),
        createEmptyTimer(10 * 60L),
        createEmptyTimer(15 * 60L),
        createEmptyTimer(20 * 60L),
        createEmptyTimer(30 * 60L),
        createEmptyTimer(45 * 60L),
        createEmptyTimer(60 * 60L),
        createEmptyTimer(2 * 60 * 60L)
    )

    /**
     * Builds a template timer with no label or sound, vibration on, createdAt 0 and no channel.
     * The Long duration is narrowed to Int seconds.
     */
    private fun createEmptyTimer(secondDuration: Long): Timer {
        return Timer(
            seconds = secondDuration.toInt(),
            state = TimerState.Idle,
            vibrate = true,
            soundTitle = "",
            soundUri = "",
            label = "",
            createdAt = 0L,
            channelId = null
        )
    }

    /**
     * Epoch milliseconds of the last accepted click.
     */
    var lastClickedTime: Long = 0
    fun canClick(): Boolean {
        val now = System.currentTimeMillis()
        // Accepts a click when more than 1000 ms have passed or the clock went backwards. With
        // lastClickedTime 5000, a click at 5800 is rejected and leaves the mark unchanged. A click
        // at 6001 is accepted and becomes the new mark.
        if (now - lastClickedTime > 1000 || now < lastClickedTime) {
            lastClickedTime = now
            return true
        } else return false
    }

    const val INVALID_TIMER_ID = -1

    const val ACTION_ALARM_SOUND_PICKED = "action_alarm_sound_picked"
    const val ACTION_TIMER_SOUND_PICKED = "action_timer_sound_picked"

    const val DEFAULT_ALARM_SOUND = "default_alarm_sound"
    const val DEFAULT_TIMER_SOUND = "default_timer_sound"

    const val PICK_ALARM_SOUND_REQUEST_CODE = 1001
    const val PICK_TIMER_SOUND_REQUEST_CODE = 1002
    const val SILENT = "silent"
}

/**
 * Reads the same key as ENABLE_NATIVE_CLOCK, written here as a literal.
 */
fun enableNativeClock(): Boolean = AppConfig.getInstance().getBoolean("enable_native_clock")

fun ensureBackgroundThread(callback: () -> Unit) {
    // From the main thread, each call starts a new Thread and returns at once; from any other
    // thread, the callback runs synchronously on the caller.
    if (isOnMainThread()) {
        Thread {
            callback()
        }.start()
    } else {
        callback()
    }
}

/**
 * A thread without a Looper gets null from myLooper, so it counts as off the main thread.
 */
fun isOnMainThread() = Looper.myLooper() == Looper.getMainLooper()
