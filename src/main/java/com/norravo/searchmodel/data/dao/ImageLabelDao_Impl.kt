/*
 * Uses the image uri as the match key for update, delete and single-row lookup. The writes share
 * insertRow and bind, which fix the eight-column order, turn the label list into text and store
 * the favourite flag as 0 or 1. The reads share readRows, which reverses both conversions and maps
 * SQL NULL back to null for the four optional text columns. insert and insertAll run the same
 * INSERT OR REPLACE, and only insert reports the row id it produced.
 */
package com.norravo.searchmodel.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getLastInsertedRowId
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.norravo.searchmodel.image_search.ImageLabelResult
import com.norravo.searchmodel.image_search.image_data.Converters

/**
 * Implements ImageLabelDao against image_label_results. Each call runs on Room's connection pool
 * (reads on a reader, writes in a transaction); labels are stored as JSON through Converters.
 */
class ImageLabelDao_Impl(private val __db: RoomDatabase) : ImageLabelDao {
    private val __converters = Converters()

    override suspend fun insert(imageLabelResult: ImageLabelResult): Long =
        performSuspending(__db, false, true) { connection ->
            insertRow(connection, imageLabelResult)
            // The last inserted row id is read on the same connection, inside the same transaction
            // and right after insertRow, so it belongs to the row this call just wrote.
            getLastInsertedRowId(connection)
        }

    override suspend fun update(imageLabelResult: ImageLabelResult) =
        performSuspending(__db, false, true) { connection ->
            connection.prepare("UPDATE OR ABORT `image_label_results` SET `uri` = ?,`labels` = ?,`timestamp` = ?,`location` = ?,`locationName` = ?,`albumName` = ?,`textContent` = ?,`isFavorited` = ? WHERE `uri` = ?").use {
                // bind fills placeholders 1 to 8, including uri in the SET list. Index 9 is the
                // WHERE uri from the same object, so the row is matched by its own uri. UPDATE OR
                // ABORT fails on a constraint clash, and a uri with no row changes nothing.
                bind(it, imageLabelResult)
                it.bindText(9, imageLabelResult.uri)
                it.step()
            }
            Unit
        }

    override suspend fun getImageLabelByUri(uri: String): ImageLabelResult? =
        performSuspending(__db, true, false) { connection ->
            connection.prepare("SELECT * FROM image_label_results WHERE uri = ? LIMIT 1").use {
                // LIMIT 1 stops after the first match, and firstOrNull gives null when the uri is
                // not stored.
                it.bindText(1, uri)
                readRows(it).firstOrNull()
            }
        }

    override suspend fun getAllImageLabels(): List<ImageLabelResult> =
        performSuspending(__db, true, false) { connection ->
            connection.prepare("SELECT * FROM image_label_results ORDER BY timestamp DESC").use { readRows(it) }
        }

    override suspend fun getAllIndexedUris(): List<String> =
        performSuspending(__db, true, false) { connection ->
            connection.prepare("SELECT uri FROM image_label_results").use {
                val uris = mutableListOf<String>()
                // Only the uri column is selected, so it sits at index 0 and is read with no name
                // lookup or label conversion.
                while (it.step()) uris.add(it.getText(0))
                uris
            }
        }

    override suspend fun delete(imageLabelResult: ImageLabelResult) =
        performSuspending(__db, false, true) { connection ->
            connection.prepare("DELETE FROM `image_label_results` WHERE `uri` = ?").use {
                // Only the uri of the argument is used, so its other fields need not match the
                // stored row.
                it.bindText(1, imageLabelResult.uri)
                it.step()
            }
            Unit
        }

    override suspend fun deleteAll() =
        performSuspending(__db, false, true) { connection ->
            connection.prepare("DELETE FROM image_label_results").use { it.step() }
            Unit
        }

    override suspend fun insertAll(imageLabelResults: List<ImageLabelResult>) =
        performSuspending(__db, false, true) { connection ->
            imageLabelResults.forEach { insertRow(connection, it) }
        }

    /**
     * insert and insertAll both use this, so both write rows the same way.
     */
    private fun insertRow(connection: SQLiteConnection, value: ImageLabelResult) {
        connection.prepare("INSERT OR REPLACE INTO `image_label_results` (`uri`,`labels`,`timestamp`,`location`,`locationName`,`albumName`,`textContent`,`isFavorited`) VALUES (?,?,?,?,?,?,?,?)").use {
            bind(it, value)
            it.step()
        }
    }

    /** Binds the eight columns in the order of the INSERT and UPDATE column lists. */
    private fun bind(statement: SQLiteStatement, value: ImageLabelResult) {
        statement.bindText(1, value.uri)
        // The label list is stored as one text value, which readRows turns back with toLabelList.
        statement.bindText(2, __converters.fromLabelList(value.labels))
        statement.bindLong(3, value.timestamp)
        bindNullable(statement, 4, value.location)
        bindNullable(statement, 5, value.locationName)
        bindNullable(statement, 6, value.albumName)
        bindNullable(statement, 7, value.textContent)
        // The flag is stored as 1 or 0, and readRows treats any nonzero value as true.
        statement.bindLong(8, if (value.isFavorited) 1L else 0L)
    }

    private fun bindNullable(statement: SQLiteStatement, index: Int, value: String?) {
        // A null becomes SQL NULL rather than text, so readRows' isNull check can return it as
        // null.
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    /**
     * Column indexes are resolved by name before the first step, and a missing column throws at
     * once.
     */
    private fun readRows(statement: SQLiteStatement): List<ImageLabelResult> {
        val uri = getColumnIndexOrThrow(statement, "uri")
        val labels = getColumnIndexOrThrow(statement, "labels")
        val timestamp = getColumnIndexOrThrow(statement, "timestamp")
        val location = getColumnIndexOrThrow(statement, "location")
        val locationName = getColumnIndexOrThrow(statement, "locationName")
        val albumName = getColumnIndexOrThrow(statement, "albumName")
        val textContent = getColumnIndexOrThrow(statement, "textContent")
        val isFavorited = getColumnIndexOrThrow(statement, "isFavorited")
        val rows = mutableListOf<ImageLabelResult>()
        while (statement.step()) {
            // Each optional column is checked with isNull before getText, so a stored NULL comes
            // back as null, matching what bindNullable wrote.
            rows.add(
                ImageLabelResult(
                    uri = statement.getText(uri),
                    labels = __converters.toLabelList(statement.getText(labels)),
                    timestamp = statement.getLong(timestamp),
                    location = if (statement.isNull(location)) null else statement.getText(location),
                    locationName = if (statement.isNull(locationName)) null else statement.getText(locationName),
                    albumName = if (statement.isNull(albumName)) null else statement.getText(albumName),
                    textContent = if (statement.isNull(textContent)) null else statement.getText(textContent),
                    isFavorited = statement.getLong(isFavorited) != 0L,
                )
            )
        }
        return rows
    }
}
