/*
 * Stores discovery items per language, and the time of each named sync, through Room's suspending
 * helpers, which prepare one statement per call on a borrowed connection. The one-shot read and
 * the flow read share queryItems and readRows, so both map rows the same way. The flow watches
 * only discovery_items, so writing last_sync never makes it emit again. replaceDiscoveryItems
 * gives the interface's own default method to performInTransactionSuspending rather than writing
 * SQL itself.
 */
package com.norravo.searchmodel.data.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.norravo.searchmodel.data.entity.DiscoveryEntity
import com.norravo.searchmodel.data.entity.LastSyncEntity
import kotlinx.coroutines.flow.Flow

/**
 * Implements DiscoveryDao against discovery_items and last_sync. The flow query re-runs whenever
 * discovery_items changes; replaceDiscoveryItems runs its delete and insert in one transaction.
 */
class DiscoveryDao_Impl(private val __db: RoomDatabase) : DiscoveryDao {

    /**
     * A read-only call outside a transaction. A language with no rows gives an empty list.
     */
    override suspend fun getDiscoveryItems(language: String): List<DiscoveryEntity> =
        performSuspending(__db, true, false) { connection -> queryItems(connection, language) }

    /**
     * The false flag runs each re-query as a plain read. The table array names the only table
     * whose changes make Room run queryItems again and emit the new list.
     */
    override fun getDiscoveryItemsFlow(language: String): Flow<List<DiscoveryEntity>> =
        createFlow(__db, false, arrayOf("discovery_items")) { connection -> queryItems(connection, language) }

    /**
     * Every item goes through one prepared statement inside a single write transaction, so a
     * failure part way rolls back the items already written. An empty list prepares the statement
     * and writes nothing.
     */
    override suspend fun insertDiscoveryItems(items: List<DiscoveryEntity>) =
        performSuspending(__db, false, true) { connection ->
            connection.prepare("INSERT OR REPLACE INTO `discovery_items` (`id`,`language`,`type`,`title`,`thumbnail`,`url`,`time`,`tags`) VALUES (?,?,?,?,?,?,?,?)").use { st ->
                for (item in items) {
                    // id is an Int widened to Long for binding, and readRows narrows it back with
                    // toInt.
                    st.bindLong(1, item.id.toLong())
                    st.bindText(2, item.language)
                    st.bindText(3, item.type)
                    st.bindText(4, item.title)
                    st.bindText(5, item.thumbnail)
                    st.bindText(6, item.url)
                    st.bindLong(7, item.time)
                    st.bindText(8, item.tags)
                    st.step()
                    // reset returns the statement to its start so the same prepared INSERT runs
                    // again. Each item rebinds all eight placeholders, so no value from the
                    // previous item is left over.
                    st.reset()
                }
            }
        }

    override suspend fun deleteDiscoveryItemsByLanguage(language: String) =
        performSuspending(__db, false, true) { connection ->
            connection.prepare("DELETE FROM discovery_items WHERE language = ?").use {
                it.bindText(1, language)
                // One statement removes every row of the language, and a language with no rows
                // changes nothing.
                it.step()
            }
            Unit
        }

    override suspend fun insertLastSync(lastSync: LastSyncEntity) =
        performSuspending(__db, false, true) { connection ->
            connection.prepare("INSERT OR REPLACE INTO `last_sync` (`key`,`timestamp`) VALUES (?,?)").use {
                // INSERT OR REPLACE means a clash on a unique column replaces the stored row, so a
                // repeated key can overwrite its timestamp instead of failing.
                it.bindText(1, lastSync.key)
                it.bindLong(2, lastSync.timestamp)
                it.step()
            }
            Unit
        }

    /** Returns null when nothing was stored under the key (callers treat that as never synced). */
    override suspend fun getLastSync(syncKey: String): LastSyncEntity? =
        performSuspending(__db, true, false) { connection ->
            connection.prepare("SELECT * FROM last_sync WHERE `key` = ?").use {
                it.bindText(1, syncKey)
                // Only one step is taken, so at most the first matching row is read. Its column
                // indexes are resolved by name from the open statement.
                if (it.step()) {
                    LastSyncEntity(
                        it.getText(getColumnIndexOrThrow(it, "key")),
                        it.getLong(getColumnIndexOrThrow(it, "timestamp"))
                    )
                } else {
                    null
                }
            }
        }

    /**
     * super calls DiscoveryDao's default replaceDiscoveryItems. Wrapping it here puts every DAO
     * call it makes into one transaction, so a failure inside it rolls back whatever it had
     * already written.
     */
    override suspend fun replaceDiscoveryItems(language: String, items: List<DiscoveryEntity>) =
        performInTransactionSuspending(__db) { super.replaceDiscoveryItems(language, items) }

    /**
     * queryItems is shared by the suspend read and the flow. Without ORDER BY, the rows come in
     * whatever order SQLite returns them.
     */
    private fun queryItems(connection: SQLiteConnection, language: String): List<DiscoveryEntity> =
        connection.prepare("SELECT * FROM discovery_items WHERE language = ?").use {
            it.bindText(1, language)
            readRows(it)
        }

    /**
     * Entities are built by position, so the argument order must follow DiscoveryEntity's
     * constructor: id, language, type, title, thumbnail, url, time, tags. getColumnIndexOrThrow
     * throws if the result lacks any of these columns.
     */
    private fun readRows(statement: SQLiteStatement): List<DiscoveryEntity> {
        val id = getColumnIndexOrThrow(statement, "id")
        val language = getColumnIndexOrThrow(statement, "language")
        val type = getColumnIndexOrThrow(statement, "type")
        val title = getColumnIndexOrThrow(statement, "title")
        val thumbnail = getColumnIndexOrThrow(statement, "thumbnail")
        val url = getColumnIndexOrThrow(statement, "url")
        val time = getColumnIndexOrThrow(statement, "time")
        val tags = getColumnIndexOrThrow(statement, "tags")
        val rows = mutableListOf<DiscoveryEntity>()
        while (statement.step()) {
            rows.add(
                DiscoveryEntity(
                    statement.getLong(id).toInt(), statement.getText(language), statement.getText(type),
                    statement.getText(title), statement.getText(thumbnail), statement.getText(url),
                    statement.getLong(time), statement.getText(tags)
                )
            )
        }
        return rows
    }
}
