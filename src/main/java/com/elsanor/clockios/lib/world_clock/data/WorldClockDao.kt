/*
 * Room suspend access to the world_clock table: read all rows, upsert one row through insert or
 * save, or delete one.
 */
package com.elsanor.clockios.lib.world_clock.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elsanor.clockios.lib.world_clock.model.WorldClock

@Dao
interface WorldClockDao {
    @Query("SELECT * FROM world_clock")
    suspend fun getAll(): List<WorldClock>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(worldClock: WorldClock)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(worldClock: WorldClock)

    /**
     * Returns how many rows were removed, zero when nothing matched.
     */
    @Delete
    suspend fun delete(worldClock: WorldClock):Int
}
