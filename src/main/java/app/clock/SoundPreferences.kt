/*
 * Typed accessors over the "clock-preference" file for the default alarm and timer sounds and the
 * default timer duration. Every getter reads the file anew and every setter applies
 * asynchronously, so separate instances stay consistent. Unset sounds read as null and unset timer
 * fields as 0. Storing null removes the key, which makes getDefaultAlarmUri and getDefaultTimerUri
 * fall back to the system alarm sound.
 */
package app.clock

import android.content.Context

class SoundPreferences(context: Context) {
    var defaultAlarmSound: String?
        get() = preferences.getString("default_alarm_sound", null)
        set(value) = preferences.edit().putString("default_alarm_sound", value).apply()

    var defaultTimerHour: Int
        get() = preferences.getInt("default_timer_hour", 0)
        set(value) = preferences.edit().putInt("default_timer_hour", value).apply()

    var defaultTimerMinute: Int
        get() = preferences.getInt("default_timer_minute", 0)
        set(value) = preferences.edit().putInt("default_timer_minute", value).apply()

    var defaultTimerSecond: Int
        get() = preferences.getInt("default_timer_second", 0)
        set(value) = preferences.edit().putInt("default_timer_second", value).apply()

    var defaultTimerSound: String?
        get() = preferences.getString("default_timer_sound", null)
        set(value) = preferences.edit().putString("default_timer_sound", value).apply()

    /**
     * Declared after the accessors, but they only use it when called, and construction has set it
     * by then.
     */
    private val preferences = context.getClockPreferences()

    companion object {
        fun create(context: Context): SoundPreferences {
            return SoundPreferences(context)
        }
    }
}
