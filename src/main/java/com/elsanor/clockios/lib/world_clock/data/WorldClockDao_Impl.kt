/*
 * Reads and writes world clock rows on connections that Room's performSuspending lends, with reads
 * read-only and writes in a transaction. insert and save share one INSERT OR REPLACE. Adding a
 * clock whose time zone already has a row therefore overwrites that row instead of failing.
 */
package com.elsanor.clockios.lib.world_clock.data

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.elsanor.clockios.lib.world_clock.model.WorldClock

/**
 * Room's implementation of WorldClockDao (written as the Room compiler would generate it);
 * rows are keyed by time zone id.
 */
class WorldClockDao_Impl(private val db: RoomDatabase) : WorldClockDao {

    /**
     * There is no ORDER BY, so rows come in whatever order SQLite returns; the order column is
     * read but not sorted on here.
     */
    override suspend fun getAll(): List<WorldClock> = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT * FROM world_clock").use { s ->
            val c = s.getColumnNames()
            buildList {
                while (s.step()) add(
                    WorldClock(
                        timezoneId = s.getText(c.indexOf("timezoneId")),
                        name = s.getText(c.indexOf("name")),
                        country = s.getText(c.indexOf("country")),
                        order = s.getLong(c.indexOf("order")).toInt(),
                        widgetId = s.getLong(c.indexOf("widgetId"))
                    )
                )
            }
        }
    }

    override suspend fun insert(worldClock: WorldClock) = save(worldClock)

    /**
     * order is quoted in backticks because it is an SQL keyword.
     */
    override suspend fun save(worldClock: WorldClock) = performSuspending(db, false, true) { connection ->
        connection.prepare("INSERT OR REPLACE INTO `world_clock` (`timezoneId`,`name`,`country`,`order`,`widgetId`) VALUES (?,?,?,?,?)").use { s ->
            s.bindText(1, worldClock.timezoneId)
            s.bindText(2, worldClock.name)
            s.bindText(3, worldClock.country)
            s.bindLong(4, worldClock.order.toLong())
            s.bindLong(5, worldClock.widgetId)
            s.step()
        }
        Unit
    }

    override suspend fun delete(worldClock: WorldClock): Int = performSuspending(db, false, true) { connection ->
        connection.prepare("DELETE FROM `world_clock` WHERE `timezoneId` = ?").use { s ->
            s.bindText(1, worldClock.timezoneId)
            s.step()
        }
        // changes() gives the number of rows the DELETE removed: 1 or 0, since timezoneId is the
        // primary key.
        connection.prepare("SELECT changes()").use { s -> s.step(); s.getLong(0).toInt() }
    }
}
