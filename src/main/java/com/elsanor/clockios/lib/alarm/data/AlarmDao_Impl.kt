/*
 * Implements the alarm queries by preparing SQLite statements on the connection that Room's
 * performSuspending lends to each call. Reads run read-only without a transaction, and writes run
 * inside one. Each row becomes an Alarm through read, with booleans stored as 0 and 1. Inserts and
 * single-row updates follow their statement with a second query on the same connection,
 * last_insert_rowid() or changes(), and return its single value.
 */
package com.elsanor.clockios.lib.alarm.data

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.elsanor.clockios.lib.alarm.model.Alarm

/**
 * Room's implementation of AlarmDao (written as the Room compiler would generate it).
 */
class AlarmDao_Impl(private val db: RoomDatabase) : AlarmDao {

    /**
     * Reads the statement's current row, finding each column by name, so the column order that
     * SELECT * returns does not matter.
     */
    private fun read(s: SQLiteStatement): Alarm {
        val c = s.getColumnNames()
        return Alarm(
            id = s.getLong(c.indexOf("id")).toInt(),
            timeInMinutes = s.getLong(c.indexOf("timeInMinutes")).toInt(),
            days = s.getLong(c.indexOf("days")).toInt(),
            isEnabled = s.getLong(c.indexOf("isEnabled")) != 0L,
            vibrate = s.getLong(c.indexOf("vibrate")) != 0L,
            soundTitle = s.getText(c.indexOf("soundTitle")),
            soundUri = s.getText(c.indexOf("soundUri")),
            label = s.getText(c.indexOf("label")),
            oneShot = s.getLong(c.indexOf("oneShot")) != 0L,
            snooze = s.getLong(c.indexOf("snooze")) != 0L
        )
    }

    /**
     * Binds the vararg values to placeholders 1, 2, … in order, then steps until the rows run out;
     * no match gives an empty list.
     */
    private fun query(connection: SQLiteConnection, sql: String, vararg args: Long): List<Alarm> =
        connection.prepare(sql).use { s ->
            args.forEachIndexed { i, a -> s.bindLong(i + 1, a) }
            buildList { while (s.step()) add(read(s)) }
        }

    private fun insert(connection: SQLiteConnection, verb: String, alarm: Alarm): Long {
        // nullif(?, 0) turns id 0 into NULL so SQLite assigns the next id. An Alarm with id 0
        // becomes a new row, while id 7 overwrites row 7 under REPLACE and fails under ABORT if
        // row 7 exists.
        connection.prepare("INSERT OR $verb INTO `alarm` (`id`,`timeInMinutes`,`days`,`isEnabled`,`vibrate`,`soundTitle`,`soundUri`,`label`,`oneShot`,`snooze`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)").use { s ->
            s.bindLong(1, alarm.id.toLong())
            s.bindLong(2, alarm.timeInMinutes.toLong())
            s.bindLong(3, alarm.days.toLong())
            s.bindLong(4, if (alarm.isEnabled) 1 else 0)
            s.bindLong(5, if (alarm.vibrate) 1 else 0)
            s.bindText(6, alarm.soundTitle)
            s.bindText(7, alarm.soundUri)
            s.bindText(8, alarm.label)
            s.bindLong(9, if (alarm.oneShot) 1 else 0)
            s.bindLong(10, if (alarm.snooze) 1 else 0)
            s.step()
        }
        // Must run on the same connection right after the insert, because last_insert_rowid()
        // belongs to the connection.
        return changes(connection, "SELECT last_insert_rowid()")
    }

    /**
     * Steps once and returns column 0 of the first row; it serves last_insert_rowid(), changes()
     * and COUNT alike.
     */
    private fun changes(connection: SQLiteConnection, sql: String): Long =
        connection.prepare(sql).use { s -> s.step(); s.getLong(0) }

    private fun update(connection: SQLiteConnection, sql: String, vararg args: Long): Int {
        connection.prepare(sql).use { s ->
            args.forEachIndexed { i, a -> s.bindLong(i + 1, a) }
            s.step()
        }
        // changes() counts the rows the last statement touched, for example 0 when no alarm has
        // that id.
        return changes(connection, "SELECT changes()").toInt()
    }

    override suspend fun getAll(): List<Alarm> =
        performSuspending(db, true, false) { query(it, "SELECT * FROM alarm ORDER BY timeInMinutes") }

    override suspend fun getOne(id: Int): Alarm? =
        performSuspending(db, true, false) { query(it, "SELECT * FROM alarm WHERE id = ?", id.toLong()).firstOrNull() }

    override suspend fun save(alarm: Alarm): Long =
        performSuspending(db, false, true) { insert(it, "REPLACE", alarm) }

    override suspend fun saveAll(alarms: List<Alarm>) =
        performSuspending(db, false, true) { c -> alarms.forEach { insert(c, "ABORT", it) } }

    override suspend fun delete(alarm: Alarm): Int =
        performSuspending(db, false, true) { update(it, "DELETE FROM `alarm` WHERE `id` = ?", alarm.id.toLong()) }

    override suspend fun getEnabledAlarms(): List<Alarm> =
        performSuspending(db, true, false) { query(it, "SELECT * FROM alarm WHERE isEnabled = 1") }

    override suspend fun getEnabledAlarmsCount(): Int =
        performSuspending(db, true, false) { changes(it, "SELECT COUNT(id) FROM alarm WHERE isEnabled = 1").toInt() }

    override suspend fun toggleAlarm(id: Int, enabled: Boolean): Int =
        performSuspending(db, false, true) { update(it, "UPDATE alarm SET isEnabled = ? WHERE id = ?", if (enabled) 1 else 0, id.toLong()) }

    override suspend fun updateDays(id: Int, days: Int): Int =
        performSuspending(db, false, true) { update(it, "UPDATE alarm SET days = ? WHERE id = ?", days.toLong(), id.toLong()) }
}
