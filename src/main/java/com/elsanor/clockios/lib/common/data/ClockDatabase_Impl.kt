/*
 * Supplies the schema and DAOs that Room needs at runtime. Room calls the open delegate to create
 * the tables in a new file, drop them for a destructive migration and finish opening. The
 * invalidation tracker covers the same three tables, so their observers hear of writes. Each DAO
 * is built once per database and runs its work through it.
 */
package com.elsanor.clockios.lib.common.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.elsanor.clockios.lib.alarm.data.AlarmDao
import com.elsanor.clockios.lib.alarm.data.AlarmDao_Impl
import com.elsanor.clockios.lib.timer.data.TimerDao
import com.elsanor.clockios.lib.timer.data.TimerDao_Impl
import com.elsanor.clockios.lib.world_clock.data.WorldClockDao
import com.elsanor.clockios.lib.world_clock.data.WorldClockDao_Impl

/**
 * Room's implementation of ClockDatabase (what the Room compiler would generate; there is no
 * annotation processor in this build): the three tables at version 1 and one DAO of each kind.
 */
class ClockDatabase_Impl : ClockDatabase() {
    override val alarmDao: AlarmDao by lazy { AlarmDao_Impl(this) }
    override val worldClockDao: WorldClockDao by lazy { WorldClockDao_Impl(this) }
    override val timerDao: TimerDao by lazy { TimerDao_Impl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            override fun createAllTables(connection: SQLiteConnection) {
                // IF NOT EXISTS lets this run over a file that already has the table; the columns
                // match what AlarmDao_Impl binds and reads.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeInMinutes` INTEGER NOT NULL, `days` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `soundTitle` TEXT NOT NULL, `soundUri` TEXT NOT NULL, `label` TEXT NOT NULL, `oneShot` INTEGER NOT NULL, `snooze` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `world_clock` (`timezoneId` TEXT NOT NULL, `name` TEXT NOT NULL, `country` TEXT NOT NULL, `order` INTEGER NOT NULL, `widgetId` INTEGER NOT NULL, PRIMARY KEY(`timezoneId`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `timers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seconds` INTEGER NOT NULL, `state` TEXT NOT NULL, `vibrate` INTEGER NOT NULL, `soundUri` TEXT NOT NULL, `soundTitle` TEXT NOT NULL, `label` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `channelId` TEXT, `oneShot` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 holds the schema hash that Room checks on later opens.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            // Drops only the three data tables; createAllTables then rebuilds them.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `alarm`")
                connection.execSQL("DROP TABLE IF EXISTS `world_clock`")
                connection.execSQL("DROP TABLE IF EXISTS `timers`")
            }

            override fun onCreate(connection: SQLiteConnection) {}

            override fun onOpen(connection: SQLiteConnection) {
                // Starts change tracking on the opened connection, so writes can notify observers.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {}

            override fun onPostMigrate(connection: SQLiteConnection) {}

            // Reports the schema as valid without comparing its columns.
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult =
                ValidationResult(true, null)
        }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mapOf(), mapOf(), "alarm", "world_clock", "timers")

    override fun clearAllTables() {
        // false means there are no foreign keys to turn off while clearing.
        performClear(false, "alarm", "world_clock", "timers")
    }

    private companion object {
        const val IDENTITY_HASH = "c10c4e1a7d2b5f3e9a8b6d4c2e0f1a3b"
    }
}
