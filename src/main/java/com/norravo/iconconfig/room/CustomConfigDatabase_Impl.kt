/*
 * Implements the icon customisation database and its DAO directly on Room's runtime: the open
 * delegate creates the icon_config table and records the identity hash, and IconConfigDao_Impl
 * answers each DAO call with SQL. Reads go through read or readAsync, writes through exec or
 * execAsync into write, all binding arguments with bindArgs and turning rows into IconConfig
 * objects with list. Entity fields become columns through IconConfigConverters, in the order the
 * INSERT and UPDATE statements expect.
 */
package com.norravo.iconconfig.room

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL

/**
 * What Room's annotation processor would generate for [CustomConfigDatabase] (there is none in
 * this build): the icon_config schema and [IconConfigDao] as SQL on the database's connections,
 * the intent and icon columns through [IconConfigConverters].
 */
class CustomConfigDatabase_Impl : CustomConfigDatabase() {
    /**
     * Created on first use, then the same DAO for the life of this database.
     */
    private val _iconConfigDao: Lazy<IconConfigDao> = lazy { IconConfigDao_Impl(this) }

    override fun iconConfigDao(): IconConfigDao = _iconConfigDao.value

    /**
     * Version 1, with the same hash as identity and legacy hash, matching the value stored in
     * room_master_table.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, HASH, HASH) {
        override fun createAllTables(connection: SQLiteConnection) {
            connection.execSQL("CREATE TABLE IF NOT EXISTS `icon_config` (`intent` TEXT NOT NULL, `title` TEXT, `icon` BLOB, `is_hided` INTEGER NOT NULL, PRIMARY KEY(`intent`))")
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `icon_config`")
        }

        override fun onCreate(connection: SQLiteConnection) {}

        // Starts table observation on each open, so invalidation reaches observers of icon_config.
        override fun onOpen(connection: SQLiteConnection) {
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {}

        override fun onPostMigrate(connection: SQLiteConnection) {}

        override fun onValidateSchema(connection: SQLiteConnection) = RoomOpenDelegate.ValidationResult(true, null)
    }

    /**
     * Tracks only icon_config; the empty maps mean no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), "icon_config")

    override fun clearAllTables() {
        // false: no foreign keys to switch off while the rows are deleted.
        performClear(false, "icon_config")
    }

    private companion object {
        const val HASH = "3d9a6e1f0b7c4a58e2f6d1c9a4b7e380"
    }
}

private class IconConfigDao_Impl(private val __db: RoomDatabase) : IconConfigDao {
    private val __converters = IconConfigConverters()

    /**
     * Read-only and outside a transaction; use closes the statement after rows has consumed it.
     */
    private fun <T> read(sql: String, vararg args: Any?, rows: (SQLiteStatement) -> T): T =
        performBlocking(__db, true, false) { c -> c.prepare(sql).use { bindArgs(it, args); rows(it) } }

    private suspend fun <T> readAsync(sql: String, vararg args: Any?, rows: (SQLiteStatement) -> T): T =
        performSuspending(__db, true, false) { c -> c.prepare(sql).use { bindArgs(it, args); rows(it) } }

    /** A write in its own transaction; gives the rows it changed and the last row id. */
    private fun write(c: SQLiteConnection, sql: String, args: Array<out Any?>): Pair<Int, Long> {
        // changes() counts rows touched by the last statement on this connection and
        // last_insert_rowid() gives the rowid of its last insert, so the follow-up query must run
        // on the same connection c.
        c.prepare(sql).use { bindArgs(it, args); it.step() }
        val changes = c.prepare("SELECT changes(), last_insert_rowid()").use { it.step(); it.getLong(0).toInt() to it.getLong(1) }
        return changes
    }

    private fun exec(sql: String, vararg args: Any?) = performBlocking(__db, false, true) { write(it, sql, args) }

    private suspend fun execAsync(sql: String, vararg args: Any?) = performSuspending(__db, false, true) { write(it, sql, args) }

    /**
     * SQLite parameters are 1-based, hence i + 1. Strings from the converters bind as text, the
     * PNG bytes as a blob and isHided as 1 or 0.
     */
    private fun bindArgs(st: SQLiteStatement, args: Array<out Any?>) {
        args.forEachIndexed { i, a ->
            when (a) {
                null -> st.bindNull(i + 1)
                is ByteArray -> st.bindBlob(i + 1, a)
                is Boolean -> st.bindLong(i + 1, if (a) 1 else 0)
                else -> st.bindText(i + 1, a.toString())
            }
        }
    }

    /**
     * Order matches the INSERT and UPDATE placeholders: intent URI, title, PNG bytes or null,
     * hidden flag.
     */
    private fun columns(c: IconConfig): Array<Any?> =
        arrayOf(__converters.fromIntent(c.intent), c.title, __converters.fromBitmap(c.icon), c.isHided)

    private fun list(st: SQLiteStatement): MutableList<IconConfig> {
        // Column positions are looked up once per query; a missing column throws before any row is
        // read.
        val intent = getColumnIndexOrThrow(st, "intent")
        val title = getColumnIndexOrThrow(st, "title")
        val icon = getColumnIndexOrThrow(st, "icon")
        val hided = getColumnIndexOrThrow(st, "is_hided")
        val rows = mutableListOf<IconConfig>()
        while (st.step()) {
            rows.add(
                IconConfig(
                    __converters.toIntent(st.getText(intent)),
                    if (st.isNull(title)) null else st.getText(title),
                    __converters.toBitmap(if (st.isNull(icon)) null else st.getBlob(icon)),
                    st.getLong(hided) != 0L,
                )
            )
        }
        return rows
    }

    /**
     * Reads every match and keeps the first, so queries without LIMIT still build all matching
     * rows.
     */
    private fun first(st: SQLiteStatement): IconConfig? = list(st).firstOrNull()

    /**
     * COUNT always yields one row; 0 stands in only if no row comes back.
     */
    private fun count(st: SQLiteStatement): Int = if (st.step()) st.getLong(0).toInt() else 0

    override fun findAll() = read("SELECT * FROM icon_config", rows = ::list)

    /**
     * Substring match on the stored URI: a component name anywhere in it matches. A null argument
     * makes the concatenated pattern null, so nothing matches and the result is null.
     */
    override fun getByComponentName(cn: String?) =
        read("SELECT * FROM icon_config WHERE intent LIKE '%' || ? || '%'", cn, rows = ::first)

    override suspend fun getByComponentNameAsync(cn: String?) =
        readAsync("SELECT * FROM icon_config WHERE intent LIKE '%' || ? || '%'", cn, rows = ::first)

    override suspend fun getByPackageNameAsync(packageName: String?) =
        readAsync("SELECT * FROM icon_config WHERE intent LIKE '%' || ? || '%' LIMIT 1", packageName, rows = ::first)

    override fun deleteByPackageSync(packageName: String) {
        exec("DELETE FROM icon_config WHERE intent LIKE '%' || ? || '%'", packageName)
    }

    override suspend fun deleteByPackageAsync(packageName: String) {
        execAsync("DELETE FROM icon_config WHERE intent LIKE '%' || ? || '%'", packageName)
    }

    override fun getByPackageName(packageName: String?) =
        read("SELECT * FROM icon_config WHERE intent LIKE '%' || ? || '%' LIMIT 1", packageName, rows = ::first)

    override fun getAllByPackageName(packageName: String?) =
        read("SELECT * FROM icon_config WHERE intent LIKE '%' || ? || '%'", packageName, rows = ::list)

    override suspend fun getAllByPackageNameAsync(packageName: String?): List<IconConfig> =
        readAsync("SELECT * FROM icon_config WHERE intent LIKE '%' || ? || '%'", packageName, rows = ::list)

    /**
     * Number of hidden rows whose URI contains the argument, not a yes/no flag.
     */
    override fun findHidedComponentName(cn: String?) =
        read("SELECT COUNT(1) FROM icon_config WHERE is_hided = 1 AND intent LIKE '%' || ? || '%'", cn, rows = ::count)

    override fun findHidedPackageName(packageName: String) =
        read("SELECT COUNT(1) FROM icon_config WHERE is_hided = 1 AND intent LIKE '%' || ? || '%'", packageName, rows = ::count)

    override suspend fun getHiddenApp(): List<IconConfig> =
        readAsync("SELECT * FROM icon_config WHERE is_hided = 1", rows = ::list)

    /**
     * INSERT OR REPLACE replaces a row with the same intent; the value returned is the rowid of
     * the row just written.
     */
    override suspend fun insert(iconConfig: IconConfig) = execAsync(INSERT, *columns(iconConfig)).second

    override fun insertSync(iconConfig: IconConfig) = exec(INSERT, *columns(iconConfig)).second

    /**
     * Returns how many rows were deleted, 0 when no row has that intent.
     */
    override suspend fun delete(iconConfig: IconConfig) =
        execAsync("DELETE FROM `icon_config` WHERE `intent` = ?", __converters.fromIntent(iconConfig.intent)).first

    /**
     * The entity's intent is both the new key and the WHERE key, so the row is found by its
     * current intent; the count of changed rows is returned.
     */
    override suspend fun update(iconConfig: IconConfig) =
        execAsync(UPDATE, *columns(iconConfig), __converters.fromIntent(iconConfig.intent)).first

    override fun updateSync(iconConfig: IconConfig) =
        exec(UPDATE, *columns(iconConfig), __converters.fromIntent(iconConfig.intent)).first

    override fun clearIcon() {
        // Drops every custom icon while keeping titles and hidden flags.
        exec("UPDATE icon_config SET icon = null")
    }

    private companion object {
        const val INSERT = "INSERT OR REPLACE INTO `icon_config` (`intent`,`title`,`icon`,`is_hided`) VALUES (?,?,?,?)"
        const val UPDATE = "UPDATE OR REPLACE `icon_config` SET `intent` = ?,`title` = ?,`icon` = ?,`is_hided` = ? WHERE `intent` = ?"
    }
}
