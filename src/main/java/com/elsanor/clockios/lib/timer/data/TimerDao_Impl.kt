/*
 * Runs the timer queries on connections that Room's performSuspending lends, with reads read-only
 * and writes in a transaction. Every row is read through query, which maps columns by name and
 * turns the state text back into a TimerState through the Converters instance. Writes turn state
 * into text the same way, so the two directions must stay matched. The insert returns the row id,
 * read on the same connection.
 */
package com.elsanor.clockios.lib.timer.data

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import com.elsanor.clockios.lib.common.data.Converters
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState

/**
 * Room's implementation of TimerDao (written as the Room compiler would generate it); the state
 * column goes through the clock's Converters.
 */
class TimerDao_Impl(private val db: RoomDatabase) : TimerDao {
    private val converters = Converters()

    /**
     * bind fills the placeholders before stepping; the default binds nothing, for queries without
     * parameters.
     */
    private fun query(connection: SQLiteConnection, sql: String, bind: (androidx.sqlite.SQLiteStatement) -> Unit = {}): List<Timer> =
        connection.prepare(sql).use { s ->
            bind(s)
            val c = s.getColumnNames()
            buildList {
                // channelId is the only nullable column, so isNull is checked before its text is
                // read.
                while (s.step()) add(
                    Timer(
                        id = s.getLong(c.indexOf("id")).toInt(),
                        seconds = s.getLong(c.indexOf("seconds")).toInt(),
                        state = converters.jsonToTimerState(s.getText(c.indexOf("state"))),
                        vibrate = s.getLong(c.indexOf("vibrate")) != 0L,
                        soundUri = s.getText(c.indexOf("soundUri")),
                        soundTitle = s.getText(c.indexOf("soundTitle")),
                        label = s.getText(c.indexOf("label")),
                        createdAt = s.getLong(c.indexOf("createdAt")),
                        channelId = if (s.isNull(c.indexOf("channelId"))) null else s.getText(c.indexOf("channelId")),
                        oneShot = s.getLong(c.indexOf("oneShot")) != 0L
                    )
                )
            }
        }

    /**
     * Shared by deleteTimer and deleteTimers; a missing id deletes nothing and raises no error.
     */
    private fun deleteById(connection: SQLiteConnection, id: Int) {
        connection.prepare("DELETE FROM timers WHERE id = ?").use { s -> s.bindLong(1, id.toLong()); s.step() }
    }

    override suspend fun getTimers(): List<Timer> =
        performSuspending(db, true, false) { query(it, "SELECT * FROM timers ORDER BY createdAt DESC") }

    override suspend fun getTimer(id: Int): Timer? =
        performSuspending(db, true, false) { query(it, "SELECT * FROM timers WHERE id = ?") { s -> s.bindLong(1, id.toLong()) }.firstOrNull() }

    override suspend fun deleteTimer(id: Int) =
        performSuspending(db, false, true) { deleteById(it, id) }

    /**
     * Deletes the listed ids one at a time inside the same transaction; only the ids are used.
     */
    override suspend fun deleteTimers(timers: List<Timer>) =
        performSuspending(db, false, true) { c -> timers.forEach { deleteById(c, it.id) } }

    override suspend fun findTimers(seconds: Int, label: String): List<Timer> =
        performSuspending(db, true, false) {
            query(it, "SELECT * FROM timers WHERE seconds = ? AND label = ?") { s -> s.bindLong(1, seconds.toLong()); s.bindText(2, label) }
        }

    /**
     * nullif(?, 0) makes id 0 insert a new row with the next id, while a non-zero id replaces that
     * row. For example, id 0 might return 12, and id 5 returns 5.
     */
    override suspend fun insertOrUpdateTimer(timer: Timer): Long = performSuspending(db, false, true) { connection ->
        connection.prepare("INSERT OR REPLACE INTO `timers` (`id`,`seconds`,`state`,`vibrate`,`soundUri`,`soundTitle`,`label`,`createdAt`,`channelId`,`oneShot`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)").use { s ->
            s.bindLong(1, timer.id.toLong())
            s.bindLong(2, timer.seconds.toLong())
            s.bindText(3, converters.timerStateToJson(timer.state))
            s.bindLong(4, if (timer.vibrate) 1 else 0)
            s.bindText(5, timer.soundUri)
            s.bindText(6, timer.soundTitle)
            s.bindText(7, timer.label)
            s.bindLong(8, timer.createdAt)
            // Binds NULL when there is no channel, matching the nullable column.
            timer.channelId?.let { s.bindText(9, it) } ?: s.bindNull(9)
            s.bindLong(10, if (timer.oneShot) 1 else 0)
            s.step()
        }
        // Read on the same connection right after the insert, because last_insert_rowid() belongs
        // to the connection.
        connection.prepare("SELECT last_insert_rowid()").use { s -> s.step(); s.getLong(0) }
    }

    override suspend fun updateTimerState(id: Int, state: TimerState) = performSuspending(db, false, true) { connection ->
        connection.prepare("UPDATE timers SET state = ? WHERE id = ?").use { s -> s.bindText(1, converters.timerStateToJson(state)); s.bindLong(2, id.toLong()); s.step() }
        // Makes the block's value Unit, as the interface declares.
        Unit
    }
}
