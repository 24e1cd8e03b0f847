package com.elsanor.clockios.lib.stop_watch.models

/**
 * One stopwatch lap: its number, its own time and the total time when it ended (ms). Laps sort
 * newest first (highest id first), so the running lap is at position 0.
 */
data class Lap(val id: Int, var lapTime: Long, var totalTime: Long) : Comparable<Lap> {
    override fun compareTo(other: Lap): Int = other.id.compareTo(id)
}
