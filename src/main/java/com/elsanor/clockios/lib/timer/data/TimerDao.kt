/*
 * Declares the timer table's queries for Room; TimerDao_Impl carries them out against the timers
 * table.
 */
package com.elsanor.clockios.lib.timer.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState

/**
 * The clock's timers, newest first; insertOrUpdateTimer replaces a row with the same id and
 * returns its id.
 */
@Dao
interface TimerDao {
    @Query("SELECT * FROM timers ORDER BY createdAt DESC")
    suspend fun getTimers(): List<Timer>

    @Query("SELECT * FROM timers WHERE id = :id")
    suspend fun getTimer(id: Int): Timer?

    @Query("DELETE FROM timers WHERE id = :id")
    suspend fun deleteTimer(id: Int)

    @Delete
    suspend fun deleteTimers(timers: List<Timer>)

    /**
     * Matches both columns exactly, so a label that differs even in case finds nothing.
     */
    @Query("SELECT * FROM timers WHERE seconds = :seconds AND label = :label")
    suspend fun findTimers(seconds: Int, label: String): List<Timer>

    /**
     * REPLACE removes a row that clashes on id before inserting, so an existing id is updated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateTimer(timer: Timer): Long

    /**
     * Writes only the state column; the other columns stay as stored.
     */
    @Query("UPDATE timers SET state = :state WHERE id = :id")
    suspend fun updateTimerState(id: Int, state: TimerState)
}
