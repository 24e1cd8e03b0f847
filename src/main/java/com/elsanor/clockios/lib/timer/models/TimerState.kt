package com.elsanor.clockios.lib.timer.models

/**
 * State of a timer. Running and Paused carry the whole duration and the milliseconds left (tick).
 * Stored as JSON through common.data.Converters, wrapped in StateWrapper.
 */
sealed class TimerState {
    object Idle : TimerState()
    data class Running(val duration: Long, val tick: Long) : TimerState()
    data class Paused(val duration: Long, val tick: Long) : TimerState()
    object Finished : TimerState()
    object Recent : TimerState()
}

data class StateWrapper(val state: TimerState)
