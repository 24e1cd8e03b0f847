/*
 * Builds and opens search_module_db at version 5 through Room's RoomOpenDelegate. On a fresh file
 * it runs the CREATE statements and records the identity hash; on every open it starts
 * invalidation tracking; after migrations it compares each table with expectedColumns. TABLES is
 * the one list of table names shared by dropping, clearing and invalidation tracking, and
 * CREATE_STATEMENTS and expectedColumns must change together with it. Each DAO is built on first
 * use and then reused for the life of this database object.
 */
package com.norravo.searchmodel.data.module_db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.norravo.searchmodel.data.dao.AppSuggestDao
import com.norravo.searchmodel.data.dao.AppSuggestDao_Impl
import com.norravo.searchmodel.data.dao.DiscoveryDao
import com.norravo.searchmodel.data.dao.DiscoveryDao_Impl
import com.norravo.searchmodel.data.dao.ImageLabelDao
import com.norravo.searchmodel.data.dao.ImageLabelDao_Impl

/**
 * Room schema version 5 of search_module_db: image_label_results (with isFavorited, added by
 * MIGRATION_4_5), discovery_items and last_sync (added by MIGRATION_3_4) and app_suggestions.
 * The CREATE statements and the expected columns in onValidateSchema describe the same tables as
 * the entities and the column lists of the DAO implementations. A database migrated from an older
 * version validates too: the columns match by name, type, nullability and primary key.
 */
class ModuleDatabase_Impl : ModuleDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls to imageLabelDao still
     * yield one ImageLabelDao_Impl bound to this database; the other two DAOs follow the same
     * rule.
     */
    private val _imageLabelDao: Lazy<ImageLabelDao> = lazy { ImageLabelDao_Impl(this) }
    private val _discoveryDao: Lazy<DiscoveryDao> = lazy { DiscoveryDao_Impl(this) }
    private val _appSuggestDao: Lazy<AppSuggestDao> = lazy { AppSuggestDao_Impl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // The version must match the one Room is built with; the same hash serves as identity and
        // legacy hash, and Room compares it with the value stored in room_master_table when
        // opening the file.
        return object : RoomOpenDelegate(5, IDENTITY_HASH, IDENTITY_HASH) {
            override fun createAllTables(connection: SQLiteConnection) {
                CREATE_STATEMENTS.forEach { connection.execSQL(it) }
                // The master table and its single row with id 42 are written after the data
                // tables; the row carries IDENTITY_HASH so a later open can recognise this schema
                // on disk.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Room calls this on a destructive migration; only the names in TABLES are
                // dropped, and createAllTables then rebuilds them.
                TABLES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            /**
             * Drops Room's FTS content-sync triggers before migrations run; none of the CREATE
             * statements here defines an FTS table.
             */
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                // Tables are checked in map order and the first difference ends the check, so the
                // message names one table; for example a file lacking isFavorited fails on
                // image_label_results.
                for ((table, columns) in expectedColumns()) {
                    // The empty sets mean no foreign keys or indices are expected, so a table that
                    // has either does not match.
                    val expected = TableInfo(table, columns, mutableSetOf(), mutableSetOf())
                    val found = TableInfo.read(connection, table)
                    if (expected != found) {
                        return ValidationResult(false, "$table.\n Expected:\n$expected\n Found:\n$found")
                    }
                }
                return ValidationResult(true, null)
            }
        }
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // The empty maps mean there are no FTS shadow tables and no views to track, only the four
        // tables themselves.
        return InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES)
    }

    override fun clearAllTables() {
        // false tells Room the schema has no foreign keys, so rows are deleted table by table
        // without deferring constraint checks.
        super.performClear(false, *TABLES)
    }

    override fun imageLabelDao(): ImageLabelDao = _imageLabelDao.value

    override fun discoveryDao(): DiscoveryDao = _discoveryDao.value

    override fun appSuggestDao(): AppSuggestDao = _appSuggestDao.value

    private companion object {
        const val IDENTITY_HASH = "6f3c0f9b7f2a4f2e9a1d5c8b3e7a2d41"

        val TABLES = arrayOf("image_label_results", "discovery_items", "last_sync", "app_suggestions")

        val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `image_label_results` (`uri` TEXT NOT NULL, `labels` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `location` TEXT, `locationName` TEXT, `albumName` TEXT, `textContent` TEXT, `isFavorited` INTEGER NOT NULL, PRIMARY KEY(`uri`))",
            "CREATE TABLE IF NOT EXISTS `discovery_items` (`id` INTEGER NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `url` TEXT NOT NULL, `time` INTEGER NOT NULL, `tags` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `last_sync` (`key` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))",
            "CREATE TABLE IF NOT EXISTS `app_suggestions` (`id` TEXT NOT NULL, `appName` TEXT NOT NULL, `packageName` TEXT NOT NULL, `className` TEXT NOT NULL, `timeClickOpenLatest` INTEGER NOT NULL, `countClickOpen` INTEGER NOT NULL, `timeClickOpenHourWeekDay` TEXT NOT NULL, `timeClickOpenHourWeekend` TEXT NOT NULL, PRIMARY KEY(`id`))",
        )

        /** Column name, SQL type, NOT NULL, position in the primary key (0: not part of it). */
        fun expectedColumns(): Map<String, Map<String, TableInfo.Column>> {
            // Unpacks each Triple into a TableInfo.Column with no default value; associate keys
            // the map by column name, as TableInfo.read does.
            fun cols(vararg c: Triple<String, String, Int>) = c.associate { (name, type, flags) ->
                name to TableInfo.Column(name, type, flags and 1 != 0, flags shr 1, null, TableInfo.CREATED_FROM_ENTITY)
            }
            // flags: bit 0 = NOT NULL, the bits above = primary key position.
            val notNull = 1
            // 3 is binary 11: bit 0 gives NOT NULL and 3 shr 1 = 1 makes the column the first and
            // only primary-key column, as for uri, id and key.
            val key = 3
            return mapOf(
                "image_label_results" to cols(
                    Triple("uri", "TEXT", key), Triple("labels", "TEXT", notNull),
                    Triple("timestamp", "INTEGER", notNull), Triple("location", "TEXT", 0),
                    Triple("locationName", "TEXT", 0), Triple("albumName", "TEXT", 0),
                    Triple("textContent", "TEXT", 0), Triple("isFavorited", "INTEGER", notNull),
                ),
                "discovery_items" to cols(
                    Triple("id", "INTEGER", key), Triple("language", "TEXT", notNull),
                    Triple("type", "TEXT", notNull), Triple("title", "TEXT", notNull),
                    Triple("thumbnail", "TEXT", notNull), Triple("url", "TEXT", notNull),
                    Triple("time", "INTEGER", notNull), Triple("tags", "TEXT", notNull),
                ),
                "last_sync" to cols(Triple("key", "TEXT", key), Triple("timestamp", "INTEGER", notNull)),
                "app_suggestions" to cols(
                    Triple("id", "TEXT", key), Triple("appName", "TEXT", notNull),
                    Triple("packageName", "TEXT", notNull), Triple("className", "TEXT", notNull),
                    Triple("timeClickOpenLatest", "INTEGER", notNull), Triple("countClickOpen", "INTEGER", notNull),
                    Triple("timeClickOpenHourWeekDay", "TEXT", notNull), Triple("timeClickOpenHourWeekend", "TEXT", notNull),
                ),
            )
        }
    }
}
