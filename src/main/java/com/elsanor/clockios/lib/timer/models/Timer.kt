package com.elsanor.clockios.lib.timer.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity of the `timers` table; the columns follow app.timer.data.TimerDaoImpl. seconds is
 * the whole duration; state says whether it is idle, counting down, paused, finished or only kept
 * as a recent timer.
 */
@Entity(tableName = "timers")
data class Timer(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    val seconds: Int,
    val state: TimerState,
    val vibrate: Boolean,
    val soundUri: String,
    val soundTitle: String,
    val label: String,
    val createdAt: Long,
    val channelId: String? = null,
    val oneShot: Boolean = false
)
