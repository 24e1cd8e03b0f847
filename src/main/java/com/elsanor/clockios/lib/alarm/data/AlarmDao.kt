/*
 * Room data access for the alarm table: suspend queries, inserts, a delete and two single-column
 * updates keyed by id.
 */
package com.elsanor.clockios.lib.alarm.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elsanor.clockios.lib.alarm.model.Alarm

@Dao
interface AlarmDao {

    /**
     * Sorted by time of day, so lists show the earliest alarm first.
     */
    @Query("SELECT * FROM alarm ORDER BY timeInMinutes")
    suspend fun getAll(): List<Alarm>

    @Query("SELECT * FROM alarm WHERE id = :id")
    suspend fun getOne(id: Int): Alarm?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(alarm: Alarm): Long

    /**
     * With ABORT, the call throws when any id already exists, and tryPreAdd reports false when
     * that happens.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun saveAll(alarms: List<Alarm>)

    @Delete
    suspend fun delete(alarm: Alarm): Int

    @Query("SELECT * FROM alarm WHERE isEnabled = 1")
    suspend fun getEnabledAlarms(): List<Alarm>

    @Query("SELECT COUNT(id) FROM alarm WHERE isEnabled = 1")
    suspend fun getEnabledAlarmsCount(): Int

    /**
     * Returns the number of rows changed, or 0 when no alarm has that id.
     */
    @Query("UPDATE alarm SET isEnabled = :enabled WHERE id = :id")
    suspend fun toggleAlarm(id: Int, enabled: Boolean): Int

    @Query("UPDATE alarm SET days = :days WHERE id = :id")
    suspend fun updateDays(id: Int, days: Int): Int
}
