/*
 * Reads and writes app suggestion rows through Room's suspending connection helpers: each method
 * borrows a connection with performSuspending, prepares one SQL statement and closes it with use.
 * Entities become statement parameters through bind, which fixes the eight-column order shared by
 * the INSERT and the UPDATE. Rows become entities through readRows, which finds each column by
 * name once per query. The same converter instance serves both directions, so the text written for
 * the two hour maps is the text fromStringToMap reads back.
 */
package com.norravo.searchmodel.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.norravo.searchmodel.app_suggestion.suggestion_data.AppSuggestEntity
import com.norravo.searchmodel.image_search.image_data.Converters

/**
 * Implements AppSuggestDao against app_suggestions. The two hour maps are stored as JSON through
 * Converters.
 */
class AppSuggestDao_Impl(private val __db: RoomDatabase) : AppSuggestDao {
    private val __converters = Converters()

    /**
     * The two flags mark this as a read-only call outside a transaction, and every write below
     * passes the opposite pair. An empty table gives an empty list.
     */
    override suspend fun getAllSuggestions(): List<AppSuggestEntity> =
        performSuspending(__db, true, false) { connection ->
            connection.prepare("SELECT * FROM app_suggestions").use { readRows(it) }
        }

    override suspend fun getSuggestionById(id: String): AppSuggestEntity? =
        performSuspending(__db, true, false) { connection ->
            connection.prepare("SELECT * FROM app_suggestions WHERE id = ?").use {
                // Placeholder indexes start at 1.
                it.bindText(1, id)
                // Only the first row read is kept, and firstOrNull gives null when no row has this
                // id.
                readRows(it).firstOrNull()
            }
        }

    override suspend fun insertSuggestion(suggestion: AppSuggestEntity) =
        performSuspending(__db, false, true) { connection ->
            connection.prepare("INSERT OR REPLACE INTO `app_suggestions` (`id`,`appName`,`packageName`,`className`,`timeClickOpenLatest`,`countClickOpen`,`timeClickOpenHourWeekDay`,`timeClickOpenHourWeekend`) VALUES (?,?,?,?,?,?,?,?)").use {
                // INSERT OR REPLACE means a clash on a unique column replaces the stored row
                // instead of failing the insert.
                bind(it, suggestion)
                it.step()
            }
            // The explicit Unit makes the lambda, and so the suspend function, return Unit rather
            // than the Boolean from step.
            Unit
        }

    override suspend fun updateSuggestion(suggestion: AppSuggestEntity) =
        performSuspending(__db, false, true) { connection ->
            connection.prepare("UPDATE OR ABORT `app_suggestions` SET `id` = ?,`appName` = ?,`packageName` = ?,`className` = ?,`timeClickOpenLatest` = ?,`countClickOpen` = ?,`timeClickOpenHourWeekDay` = ?,`timeClickOpenHourWeekend` = ? WHERE `id` = ?").use {
                // bind fills placeholders 1 to 8, including id in the SET list. Index 9 is the
                // WHERE id taken from the same entity, so the row is found by its own id and its
                // id is rewritten to the same value.
                bind(it, suggestion)
                it.bindText(9, suggestion.id)
                // UPDATE OR ABORT fails the statement on a constraint clash. An id with no row
                // updates nothing and raises no error.
                it.step()
            }
            Unit
        }

    override suspend fun deleteSuggestion(id: String) =
        performSuspending(__db, false, true) { connection ->
            connection.prepare("DELETE FROM app_suggestions WHERE id = ?").use {
                it.bindText(1, id)
                // Deleting an id that has no row changes nothing and raises no error.
                it.step()
            }
            Unit
        }

    /**
     * The order must match the column lists of both the INSERT and the UPDATE. countClickOpen is
     * widened to Long for bindLong, and readRows narrows it back with toInt.
     */
    private fun bind(statement: SQLiteStatement, value: AppSuggestEntity) {
        statement.bindText(1, value.id)
        statement.bindText(2, value.appName)
        statement.bindText(3, value.packageName)
        statement.bindText(4, value.className)
        statement.bindLong(5, value.timeClickOpenLatest)
        statement.bindLong(6, value.countClickOpen.toLong())
        statement.bindText(7, __converters.fromMapToString(value.timeClickOpenHourWeekDay))
        statement.bindText(8, __converters.fromMapToString(value.timeClickOpenHourWeekend))
    }

    /**
     * Column indexes are resolved by name before the first step, so a result that lacks one of
     * these columns throws here instead of reading the wrong cell.
     */
    private fun readRows(statement: SQLiteStatement): List<AppSuggestEntity> {
        val id = getColumnIndexOrThrow(statement, "id")
        val appName = getColumnIndexOrThrow(statement, "appName")
        val packageName = getColumnIndexOrThrow(statement, "packageName")
        val className = getColumnIndexOrThrow(statement, "className")
        val latest = getColumnIndexOrThrow(statement, "timeClickOpenLatest")
        val count = getColumnIndexOrThrow(statement, "countClickOpen")
        val weekDay = getColumnIndexOrThrow(statement, "timeClickOpenHourWeekDay")
        val weekend = getColumnIndexOrThrow(statement, "timeClickOpenHourWeekend")
        val rows = mutableListOf<AppSuggestEntity>()
        // Each successful step is one row, added in the order SQLite returns them. There is no
        // ORDER BY in the callers.
        while (statement.step()) {
            rows.add(
                AppSuggestEntity(
                    statement.getText(id), statement.getText(appName), statement.getText(packageName),
                    statement.getText(className), statement.getLong(latest), statement.getLong(count).toInt(),
                    __converters.fromStringToMap(statement.getText(weekDay)),
                    __converters.fromStringToMap(statement.getText(weekend))
                )
            )
        }
        return rows
    }
}
