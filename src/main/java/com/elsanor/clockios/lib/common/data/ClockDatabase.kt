/*
 * Declares the clock's Room database over three entity tables and hands out one shared instance,
 * built on first use under double-checked locking.
 */
package com.elsanor.clockios.lib.common.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.elsanor.clockios.lib.alarm.data.AlarmDao
import com.elsanor.clockios.lib.alarm.model.Alarm
import com.elsanor.clockios.lib.timer.data.TimerDao
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.world_clock.data.WorldClockDao
import com.elsanor.clockios.lib.world_clock.model.WorldClock

/**
 * The clock's database: alarms, world clocks and timers. One instance per process.
 */
@Database(entities = [Alarm::class, WorldClock::class, Timer::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class ClockDatabase : RoomDatabase() {
    abstract val alarmDao: AlarmDao
    abstract val worldClockDao: WorldClockDao
    abstract val timerDao: TimerDao

    companion object {
        /**
         * Volatile so that a thread skipping the lock still sees a fully built instance.
         */
        @Volatile
        private var instance: ClockDatabase? = null

        fun getInstance(context: Context): ClockDatabase =
            instance ?: synchronized(this) {
                // Room locates ClockDatabase_Impl by name. With no migration path, a version
                // change drops and recreates the tables, losing the stored rows.
                instance ?: Room.databaseBuilder(context.applicationContext, ClockDatabase::class.java, "clock_database")
                    .fallbackToDestructiveMigration(true)
                    .build()
                    .also { instance = it }
            }
    }
}
