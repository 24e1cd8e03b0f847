/*
 * Wraps the clockPreference preferences in typed properties. Each getter reads its key on every
 * access, and each setter writes with apply(), so the object caches nothing itself.
 */
package com.elsanor.clockios.lib.common

import android.content.Context

class Config(context: Context) {
    private val prefs = context.clockPreference

    var toggleStopwatch: Boolean
        get() = prefs.getBoolean("toggle_stopwatch", false)
        set(value) = prefs.edit().putBoolean("toggle_stopwatch", value).apply()

    /**
     * Null until a sound has been chosen; the setter also accepts null.
     */
    var defaultAlarmSound: String?
        get() = prefs.getString("default_alarm_sound", null)
        set(value) = prefs.edit().putString("default_alarm_sound", value).apply()

    var defaultTimerSound: String?
        get() = prefs.getString("default_timer_sound", null)
        set(value) = prefs.edit().putString("default_timer_sound", value).apply()

    /**
     * The three timer parts each default to 0, so an unset default timer reads as zero hours,
     * minutes and seconds.
     */
    var defaultTimerSecond: Int
        get() = prefs.getInt("default_timer_second", 0)
        set(value) = prefs.edit().putInt("default_timer_second", value).apply()

    var defaultTimerMinute: Int
        get() = prefs.getInt("default_timer_minute", 0)
        set(value) = prefs.edit().putInt("default_timer_minute", value).apply()

    var defaultTimerHour: Int
        get() = prefs.getInt("default_timer_hour", 0)
        set(value) = prefs.edit().putInt("default_timer_hour", value).apply()

    companion object {
        // Returns a new Config on each call rather than a shared one.
        fun newInstance(context: Context) = Config(context)
    }
}
