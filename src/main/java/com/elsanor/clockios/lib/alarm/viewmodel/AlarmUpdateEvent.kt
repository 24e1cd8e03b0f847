/*
 * Seven edit events for the alarm being edited. Each carries one new value that
 * AlarmViewModel.updateAlarm copies into the details.
 */
package com.elsanor.clockios.lib.alarm.viewmodel

sealed class AlarmUpdateEvent {
    data class Hour(val value: Int) : AlarmUpdateEvent()
    data class Minute(val value: Int) : AlarmUpdateEvent()
    data class Label(val value: String) : AlarmUpdateEvent()
    data class Day(val days: Int) : AlarmUpdateEvent()
    data class Time(val value: Int) : AlarmUpdateEvent()
    data class Snooze(val snooze: Boolean) : AlarmUpdateEvent()
    data class Sound(val soundTitle: String, val soundUri: String) : AlarmUpdateEvent()
}
