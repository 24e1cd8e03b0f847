/*
 * Implements the theme cache database and its DAOs directly on Room's runtime. The open delegate
 * creates the five tables, and the four DAO classes share ConfigDao, whose read, exec, execAll and
 * paging helpers run SQL on Room's connections and whose cache_config queries each DAO inherits.
 * Rows come back through the read* functions, which pick columns by name, and ids of 0 become NULL
 * on insert so SQLite assigns the next key. Each cached item points at its cache_config row
 * through config_id, and the paging queries join on it to order items by page.
 */
package com.norravo.ralvetra.base.cache

import androidx.paging.PagingSource
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.performSuspending
import androidx.room.withTransaction
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL
import com.norravo.ralvetra.base.cache.dao.CacheConfigDao
import com.norravo.ralvetra.base.cache.dao.CategoryCacheDao
import com.norravo.ralvetra.base.cache.dao.IconCacheDao
import com.norravo.ralvetra.base.cache.dao.ThemeCacheDao
import com.norravo.ralvetra.base.cache.dao.WallpaperCacheDao
import com.norravo.ralvetra.base.cache.entity.CacheConfig
import com.norravo.ralvetra.base.cache.entity.CacheType
import com.norravo.ralvetra.base.cache.entity.LocalCategory
import com.norravo.ralvetra.base.cache.entity.LocalIcon
import com.norravo.ralvetra.base.cache.entity.LocalTheme
import com.norravo.ralvetra.base.cache.entity.LocalWallpaper

/**
 * What Room's annotation processor would generate for [ThemeCacheDatabase] (there is none in this
 * build): the schema, and the DAOs as plain SQL on the database's connections. Reads and writes go
 * through performSuspending, so they join a running withTransaction; the @Transaction methods of
 * the DAO interfaces run their default bodies inside one.
 */
class ThemeCacheDatabase_Impl : ThemeCacheDatabase() {
    /**
     * Each DAO is built on first access and kept for the life of this database.
     */
    override val themeCacheDao: ThemeCacheDao by lazy { ThemeDao(this) }
    override val categoryCacheDao: CategoryCacheDao by lazy { CategoryDao(this) }
    override val iconCacheDao: IconCacheDao by lazy { IconDao(this) }
    override val wallpaperCacheDao: WallpaperCacheDao by lazy { WallpaperDao(this) }

    /**
     * Version 1 with the same hash as identity and legacy hash; Room compares it with the one
     * stored in room_master_table.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, HASH, HASH) {
        override fun createAllTables(connection: SQLiteConnection) {
            // Every CREATE uses IF NOT EXISTS, so running it over existing tables changes nothing.
            TABLES.forEach { connection.execSQL(it) }
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            // Drops all five tables, which is what fallbackToDestructiveMigration relies on to
            // rebuild the cache.
            NAMES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
        }

        override fun onCreate(connection: SQLiteConnection) {}

        // Starts observation on every open, which the paging sources rely on to reload after
        // writes.
        override fun onOpen(connection: SQLiteConnection) {
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {}

        override fun onPostMigrate(connection: SQLiteConnection) {}

        override fun onValidateSchema(connection: SQLiteConnection) = RoomOpenDelegate.ValidationResult(true, null)
    }

    /**
     * All five tables are observed, so a write to any of them can invalidate a paging source that
     * named it.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), *NAMES)

    /**
     * Empties all five tables; false tells Room there are no foreign keys to defer.
     */
    override fun clearAllTables() {
        performClear(false, *NAMES)
    }

    companion object {
        private const val HASH = "b6f1c0d7e5a94f2c8d3e1a7b9c2f4e60"
        /**
         * Same order as TABLES; a table must appear here to be dropped, cleared and observed.
         */
        private val NAMES = arrayOf("cache_config", "cached_theme", "cached_category", "cached_icon", "cached_wallpaper")
        private val TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `cache_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `last_updated` INTEGER NOT NULL, `is_last_page` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `cached_theme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `config_id` INTEGER NOT NULL, `preview` TEXT NOT NULL, `weight` INTEGER NOT NULL, `name` TEXT NOT NULL, `is_new` INTEGER NOT NULL, `credit` INTEGER NOT NULL, `discount` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `cached_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_id` INTEGER NOT NULL, `server_id` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `gradient_colors` TEXT NOT NULL, `preview_image` TEXT NOT NULL, `landscape_image` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `isNew` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `cached_icon` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `name` TEXT NOT NULL, `weight` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `discount` INTEGER NOT NULL, `credit` INTEGER NOT NULL, `config` TEXT NOT NULL, `config_id` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `cached_wallpaper` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `config_id` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `weight` INTEGER NOT NULL, `name` TEXT NOT NULL, `credit` INTEGER NOT NULL)",
        )
    }
}

/** Binds each argument in order: Int/Long/Boolean as integers, CacheType by name, the rest as text. */
private fun SQLiteStatement.bindAll(args: Array<out Any?>) {
    // Placeholders are 1-based. CacheType goes in as its name so that readConfig can turn it back
    // with CacheType.valueOf.
    args.forEachIndexed { i, a ->
        when (a) {
            null -> bindNull(i + 1)
            is Int -> bindLong(i + 1, a.toLong())
            is Long -> bindLong(i + 1, a)
            is Boolean -> bindLong(i + 1, if (a) 1 else 0)
            is CacheType -> bindText(i + 1, a.name)
            else -> bindText(i + 1, a.toString())
        }
    }
}

/**
 * Columns are found by name on every call, so the readers don't depend on the column order of
 * SELECT * or of cached_theme.* in a join.
 */
private fun SQLiteStatement.int(name: String) = getLong(getColumnNames().indexOf(name)).toInt()
private fun SQLiteStatement.long(name: String) = getLong(getColumnNames().indexOf(name))
private fun SQLiteStatement.bool(name: String) = getLong(getColumnNames().indexOf(name)) != 0L
/**
 * A NULL column reads as an empty string.
 */
private fun SQLiteStatement.text(name: String) = getColumnNames().indexOf(name).let { if (isNull(it)) "" else getText(it) }

/**
 * Binds, steps until SQLite reports no more rows, and closes the statement through use, also on
 * failure.
 */
private fun <T> SQLiteConnection.rows(sql: String, args: Array<out Any?>, read: (SQLiteStatement) -> T): List<T> =
    prepare(sql).use { st ->
        st.bindAll(args)
        buildList { while (st.step()) add(read(st)) }
    }

/** Runs a write and returns the row id it inserted. */
private fun SQLiteConnection.write(sql: String, vararg args: Any?): Long {
    prepare(sql).use { st ->
        st.bindAll(args)
        st.step()
    }
    // Asked on the same connection right after the statement; after an INSERT OR REPLACE it is the
    // key of the row written, and -1 only if the query gave no row.
    return prepare("SELECT last_insert_rowid()").use { st -> if (st.step()) st.getLong(0) else -1L }
}

/**
 * type must hold a name that CacheType.valueOf knows, otherwise reading the row throws.
 */
private fun readConfig(st: SQLiteStatement) = CacheConfig(
    id = st.int("id"), page = st.int("page"), categoryId = st.int("category_id"),
    type = CacheType.valueOf(st.text("type")), lastUpdated = st.long("last_updated"),
    isLastPage = st.bool("is_last_page"),
)

/**
 * Positional arguments, so the order must follow LocalTheme's constructor, not the table's column
 * order.
 */
private fun readTheme(st: SQLiteStatement) = LocalTheme(
    st.int("id"), st.int("server_id"), st.int("config_id"), st.text("preview"), st.int("weight"),
    st.text("name"), st.bool("is_new"), st.int("credit"), st.int("discount"),
)

private fun readCategory(st: SQLiteStatement) = LocalCategory(
    st.int("id"), st.int("config_id"), st.int("server_id"), st.int("weight"), st.text("gradient_colors"),
    st.text("preview_image"), st.text("landscape_image"), st.text("name"), st.int("type"), st.int("count"),
    st.bool("isNew"),
)

/**
 * Column names must match the schema exactly, including cached_icon's camel-case serverId and
 * cached_category's isNew.
 */
private fun readIcon(st: SQLiteStatement) = LocalIcon(
    id = st.int("id"), serverId = st.int("serverId"), name = st.text("name"), weight = st.int("weight"),
    isNew = st.bool("is_new"), thumb = st.text("thumb"), discount = st.int("discount"),
    credit = st.int("credit"), config = st.text("config"), configId = st.int("config_id"),
)

private fun readWallpaper(st: SQLiteStatement) = LocalWallpaper(
    st.int("id"), st.int("server_id"), st.int("config_id"), st.text("thumb"), st.int("weight"),
    st.text("name"), st.int("credit"),
)

/** The cache_config queries every DAO shares. */
private open class ConfigDao(protected val db: RoomDatabase) : CacheConfigDao {
    protected suspend fun <T> read(sql: String, vararg args: Any?, row: (SQLiteStatement) -> T): List<T> =
        performSuspending(db, true, false) { it.rows(sql, args, row) }

    // Returns last_insert_rowid, which means something only after an INSERT; the DELETE and UPDATE
    // callers ignore it.
    protected suspend fun exec(sql: String, vararg args: Any?): Long =
        performSuspending(db, false, true) { it.write(sql, *args) }

    /** Many rows in one go; an id of 0 lets SQLite pick the key. */
    protected suspend fun <T> execAll(sql: String, items: List<T>, args: (T) -> Array<Any?>) {
        // All items are written in one transaction, one prepared statement per item; an item that
        // throws ends the transaction, so the batch is rolled back.
        performSuspending(db, false, true) { c -> items.forEach { c.write(sql, *args(it)) } }
    }

    // One placeholder per id: [3, 5, 9] gives "?,?,?", later filled from the spread list.
    protected fun idsIn(ids: List<Int>) = ids.joinToString(",") { "?" }

    // nullif(?, 0) turns id 0 into NULL, so AUTOINCREMENT picks a new key, say 7, and that key is
    // returned; passing 7 again replaces row 7 in place.
    override suspend fun upsertConfig(config: CacheConfig): Long = exec(
        "INSERT OR REPLACE INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)",
        config.id, config.page, config.categoryId, config.type, config.lastUpdated, config.isLastPage,
    )

    // The row for one cached page; null if that page was never stored.
    override suspend fun getConfigById(category: Int, page: Int, type: CacheType): CacheConfig? =
        read("SELECT * FROM cache_config WHERE category_id = ? AND page = ? AND type = ?", category, page, type, row = ::readConfig).firstOrNull()

    override suspend fun getConfigById(id: Int): CacheConfig? =
        read("SELECT * FROM cache_config WHERE id = ?", id, row = ::readConfig).firstOrNull()

    override suspend fun getConfigsByCategoryId(category: Int, type: CacheType): List<CacheConfig> =
        read("SELECT * FROM cache_config WHERE category_id = ? AND type = ?", category, type, row = ::readConfig)

    // No foreign keys exist, so this leaves in their tables the items whose config_id pointed at
    // the deleted rows.
    override suspend fun deleteConfigByCategoryId(category: Int, type: CacheType) {
        exec("DELETE FROM cache_config WHERE category_id = ? AND type = ?", category, type)
    }

    // The row of the highest page stored for the category and type; null when none is.
    override suspend fun getMaxPageConfig(category: Int, type: CacheType): CacheConfig? =
        read("SELECT * FROM cache_config WHERE category_id = ? AND type = ? ORDER BY page DESC LIMIT 1", category, type, row = ::readConfig).firstOrNull()

    override suspend fun updateLastPage(configId: Int) {
        exec("UPDATE cache_config SET is_last_page = 1 WHERE id = ?", configId)
    }

    /** The rows of one table for a category, page by page, through Room's paging source. */
    protected fun <T : Any> paging(sql: String, table: String, args: Array<Any?>, row: (SQLiteStatement) -> T): PagingSource<Int, T> =
        object : LimitOffsetPagingSource<T>(RoomRawQuery(sql) { it.bindAll(args) }, db, table, "cache_config") {
            // Invalidated by writes to both the item table and cache_config.
            // LimitOffsetPagingSource hands in the query with LIMIT and OFFSET added; its binding
            // function binds the same args as the RoomRawQuery above.
            override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<T> =
                performSuspending(db, true, false) { c ->
                    c.prepare(limitOffsetQuery.sql).use { st ->
                        limitOffsetQuery.getBindingFunction().invoke(st)
                        // Rows are mapped with the same reader the non-paged queries use.
                        buildList { while (st.step()) add(row(st)) }
                    }
                }
        }
}

private class ThemeDao(db: RoomDatabase) : ConfigDao(db), ThemeCacheDao {
    /**
     * Nine placeholders and nine values, in the order of the column list.
     */
    override suspend fun upsertThemes(themes: List<LocalTheme>) = execAll(
        "INSERT OR REPLACE INTO `cached_theme` (`id`,`server_id`,`config_id`,`preview`,`weight`,`name`,`is_new`,`credit`,`discount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)",
        themes,
    ) { arrayOf(it.id, it.serverId, it.configId, it.preview, it.weight, it.name, it.isNew, it.credit, it.discount) }

    override suspend fun getThemes(configId: Int) = read("SELECT * FROM cached_theme WHERE config_id = ?", configId, row = ::readTheme)

    /**
     * Nothing makes server_id unique, so every stored copy under any config is returned.
     */
    override suspend fun getThemesByServerId(serverId: Int) =
        read("SELECT * FROM cached_theme WHERE server_id = ?", serverId, row = ::readTheme)

    override suspend fun deleteThemes(configId: Int) {
        exec("DELETE FROM cached_theme WHERE config_id = ?", configId)
    }

    override suspend fun deleteThemes(configId: List<Int>) {
        // Spreads the ids so each fills one placeholder from idsIn.
        exec("DELETE FROM cached_theme WHERE config_id IN (${idsIn(configId)})", *configId.toTypedArray())
    }

    /**
     * Everything the inherited body does runs in one transaction, and the read and exec calls
     * inside join it, so its statements commit together or not at all.
     */
    override suspend fun updateThemeCache(category: Int, page: Int, themes: List<LocalTheme>, isRefresh: Boolean) =
        db.withTransaction { super.updateThemeCache(category, page, themes, isRefresh) }

    /**
     * Items of every cached page of the category: page 1 comes before page 2 even where page 2
     * rows were stored earlier with lower ids, and ids order the rows within a page.
     */
    override fun getThemesPaging(category: Int): PagingSource<Int, LocalTheme> = paging(
        "SELECT cached_theme.* FROM cached_theme INNER JOIN cache_config ON config_id = cache_config.id WHERE cache_config.category_id = ? ORDER BY cache_config.page ASC, cached_theme.id ASC",
        "cached_theme", arrayOf(category), ::readTheme,
    )
}

private class CategoryDao(db: RoomDatabase) : ConfigDao(db), CategoryCacheDao {
    override suspend fun getCategories(configId: Int) =
        read("SELECT * FROM cached_category WHERE config_id = ?", configId, row = ::readCategory)

    /**
     * Eleven placeholders in the order of the column list, with isNew last.
     */
    override suspend fun upsertCategories(categories: List<LocalCategory>) = execAll(
        "INSERT OR REPLACE INTO `cached_category` (`id`,`config_id`,`server_id`,`weight`,`gradient_colors`,`preview_image`,`landscape_image`,`name`,`type`,`count`,`isNew`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)",
        categories,
    ) { arrayOf(it.id, it.configId, it.serverId, it.weight, it.gradientColors, it.previewImage, it.landscapeImage, it.name, it.type, it.count, it.isNew) }

    override suspend fun deleteCategories(configId: Int) {
        exec("DELETE FROM cached_category WHERE config_id = ?", configId)
    }

    /**
     * Runs the inherited body in one transaction, as updateThemeCache does.
     */
    override suspend fun updateCategoryCache(category: Int, page: Int, themes: List<LocalCategory>) =
        db.withTransaction { super.updateCategoryCache(category, page, themes) }
}

private class IconDao(db: RoomDatabase) : ConfigDao(db), IconCacheDao {
    /**
     * Ten placeholders; the values follow the column list, so config comes before config_id here.
     */
    override suspend fun upsertIcons(icons: List<LocalIcon>) = execAll(
        "INSERT OR REPLACE INTO `cached_icon` (`id`,`serverId`,`name`,`weight`,`is_new`,`thumb`,`discount`,`credit`,`config`,`config_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)",
        icons,
    ) { arrayOf(it.id, it.serverId, it.name, it.weight, it.isNew, it.thumb, it.discount, it.credit, it.config, it.configId) }

    override suspend fun getIcons(configId: Int) = read("SELECT * FROM cached_icon WHERE config_id = ?", configId, row = ::readIcon)

    /**
     * Looks the server id up in the camel-case serverId column.
     */
    override suspend fun getIconsByServerId(serverId: Int) =
        read("SELECT * FROM cached_icon WHERE serverId = ?", serverId, row = ::readIcon)

    override suspend fun deleteIcons(configId: Int) {
        exec("DELETE FROM cached_icon WHERE config_id = ?", configId)
    }

    override suspend fun deleteIcons(configId: List<Int>) {
        exec("DELETE FROM cached_icon WHERE config_id IN (${idsIn(configId)})", *configId.toTypedArray())
    }

    /**
     * Same single-transaction wrapping as updateThemeCache.
     */
    override suspend fun updateIconCache(category: Int, page: Int, icons: List<LocalIcon>, isRefresh: Boolean) =
        db.withTransaction { super.updateIconCache(category, page, icons, isRefresh) }

    override fun getIconsPaging(category: Int): PagingSource<Int, LocalIcon> = paging(
        "SELECT cached_icon.* FROM cached_icon INNER JOIN cache_config ON config_id = cache_config.id WHERE cache_config.category_id = ? ORDER BY cache_config.page ASC, cached_icon.id ASC",
        "cached_icon", arrayOf(category), ::readIcon,
    )
}

private class WallpaperDao(db: RoomDatabase) : ConfigDao(db), WallpaperCacheDao {
    /**
     * Seven values for the seven columns, with id first.
     */
    override suspend fun upsertWallpapers(wallpapers: List<LocalWallpaper>) = execAll(
        "INSERT OR REPLACE INTO `cached_wallpaper` (`id`,`server_id`,`config_id`,`thumb`,`weight`,`name`,`credit`) VALUES (nullif(?, 0),?,?,?,?,?,?)",
        wallpapers,
    ) { arrayOf(it.id, it.serverId, it.configId, it.thumb, it.weight, it.name, it.credit) }

    /**
     * No category filter and nothing to bind: all cached wallpapers, ordered by page and then id.
     */
    override fun getWallpapersPaging(): PagingSource<Int, LocalWallpaper> = paging(
        "SELECT cached_wallpaper.* FROM cached_wallpaper INNER JOIN cache_config ON config_id = cache_config.id ORDER BY cache_config.page ASC, cached_wallpaper.id ASC",
        "cached_wallpaper", arrayOf(), ::readWallpaper,
    )

    override suspend fun getWallpapersByServerId(serverId: Int) =
        read("SELECT * FROM cached_wallpaper WHERE server_id = ?", serverId, row = ::readWallpaper)

    override suspend fun getWallpapers(configId: Int) =
        read("SELECT * FROM cached_wallpaper WHERE config_id = ?", configId, row = ::readWallpaper)

    override suspend fun deleteWallpapers(configId: Int) {
        exec("DELETE FROM cached_wallpaper WHERE config_id = ?", configId)
    }

    override suspend fun deleteWallpapers(configId: List<Int>) {
        exec("DELETE FROM cached_wallpaper WHERE config_id IN (${idsIn(configId)})", *configId.toTypedArray())
    }

    /**
     * Same single-transaction wrapping as updateThemeCache.
     */
    override suspend fun updateWallpaperCache(category: Int, page: Int, wallpapers: List<LocalWallpaper>, isRefresh: Boolean) =
        db.withTransaction { super.updateWallpaperCache(category, page, wallpapers, isRefresh) }
}
