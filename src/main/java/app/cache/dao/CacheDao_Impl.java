/*
 * Reads and writes two tables. cache_config holds one row per page of a category and cache type,
 * with a timestamp and a last-page flag; cached_wallpaper rows point at a config through
 * config_id. Every public method hands a lambda to DBUtil, and that lambda calls a worker that
 * takes the live SQLiteConnection, prepares SQL, binds arguments, maps rows to CacheConfig or
 * LocalWallpaper and closes the statement. CacheType is stored as text through a pair of
 * converters that must agree. Whole-entity writes go through two upsert adapters built in the
 * constructor, refreshWallpaperCache runs in one transaction, and getSettings pages over both
 * tables joined.
 */
package app.cache.dao;

import androidx.paging.PagingSource;

import Rf.yz.aMXYpo;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.annotation.SfSz.VImUClZsikS;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;

import com.norravo.ralvetra.base.cache.entity.CacheConfig;
import com.norravo.ralvetra.base.cache.entity.CacheType;
import com.norravo.ralvetra.base.cache.entity.LocalWallpaper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import wj.QIGh.OdgUbrEAwmV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Implements WallpaperCacheDao on top of database. Each query prepares a statement, binds it,
 * steps it and closes it in finally. Reads call DBUtil.performSuspending with (true, false), writes with (false,
 * true).
 */
public final class CacheDao_Impl
implements WallpaperCacheDao {
    /**
     * Source of every connection: the DBUtil calls and the paging source all go through this one
     * database.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor; insertConfig2 uses it to insert a CacheConfig or, when the
     * insert fails on a key conflict, to run the matching UPDATE by id.
     */
    private final EntityUpsertAdapter configInsertAdapter;
    /**
     * Same insert-then-update pairing for LocalWallpaper rows; insertWallpapers passes whole lists
     * to it.
     */
    private final EntityUpsertAdapter wallpaperInsertAdapter;

    /**
     * Each adapter pairs an INSERT with an UPDATE that lists the same columns in the same order.
     * Adding or renaming a column means editing both SQL strings and both bind methods of that
     * adapter together, or values land in the wrong columns.
     */
    public CacheDao_Impl(RoomDatabase database) {
        this.database = database;
        this.configInsertAdapter = new EntityUpsertAdapter(new EntityInsertAdapter(){

            @Override
            protected String createQuery() {
                // nullif sends an id of 0 as NULL, letting the table assign the key; a nonzero id
                // is stored exactly as given.
                return "INSERT INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, Object object) {
                this.bindConfig(sqliteStatement, (CacheConfig)object);
            }

            protected void bindConfig(SQLiteStatement sqliteStatement, CacheConfig cacheConfig) {
                // Positions 1 to 6 follow the column list in the INSERT text. The type goes
                // through categoryTypeToString, so a null type throws before the statement runs.
                sqliteStatement.bindLong(1, cacheConfig.getId());
                sqliteStatement.bindLong(2, cacheConfig.getPage());
                sqliteStatement.bindLong(3, cacheConfig.getCategoryId());
                sqliteStatement.bindText(4, CacheDao_Impl.this.categoryTypeToString(cacheConfig.getType()));
                sqliteStatement.bindLong(5, cacheConfig.getLastUpdated());
                // The flag is stored as 1 or 0; the readers below turn any nonzero value back into
                // true.
                sqliteStatement.bindLong(6, cacheConfig.isLastPage() ? 1L : 0L);
            }
        }, new EntityDeleteOrUpdateAdapter(){

            @Override
            protected String createQuery() {
                // The id appears in both SET and WHERE, and both positions receive getId(), so the
                // update rewrites a row in place without changing its key.
                return "UPDATE `cache_config` SET `id` = ?,`page` = ?,`category_id` = ?,`type` = ?,`last_updated` = ?,`is_last_page` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, Object object) {
                this.bindConfigUpdate(sqliteStatement, (CacheConfig)object);
            }

            protected void bindConfigUpdate(SQLiteStatement sqliteStatement, CacheConfig cacheConfig) {
                sqliteStatement.bindLong(1, cacheConfig.getId());
                sqliteStatement.bindLong(2, cacheConfig.getPage());
                sqliteStatement.bindLong(3, cacheConfig.getCategoryId());
                sqliteStatement.bindText(4, CacheDao_Impl.this.categoryTypeToString(cacheConfig.getType()));
                sqliteStatement.bindLong(5, cacheConfig.getLastUpdated());
                sqliteStatement.bindLong(6, cacheConfig.isLastPage() ? 1L : 0L);
                // Example: a config with id 5 binds SET id = 5 … WHERE id = 5; a config with no
                // row for that id updates nothing.
                sqliteStatement.bindLong(7, cacheConfig.getId());
            }
        });
        this.wallpaperInsertAdapter = new EntityUpsertAdapter(new EntityInsertAdapter(){

            @Override
            protected String createQuery() {
                // The same nullif rule as the config insert applies here. Two new wallpapers that
                // both carry id 0 each get their own key instead of colliding on 0.
                return "INSERT INTO `cached_wallpaper` (`id`,`server_id`,`config_id`,`thumb`,`weight`,`name`,`credit`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, Object object) {
                this.bindWallpaper(sqliteStatement, (LocalWallpaper)object);
            }

            protected void bindWallpaper(SQLiteStatement sqliteStatement, LocalWallpaper cachedWallpaper) {
                sqliteStatement.bindLong(1, cachedWallpaper.getId());
                sqliteStatement.bindLong(2, cachedWallpaper.getServerId());
                sqliteStatement.bindLong(3, cachedWallpaper.getConfigId());
                // thumb and name are the only nullable text columns. They get bindNull rather than
                // bindText, which matches the isNull checks in the readers.
                if (cachedWallpaper.getThumb() == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindText(4, cachedWallpaper.getThumb());
                }
                sqliteStatement.bindLong(5, cachedWallpaper.getWeight());
                if (cachedWallpaper.getName() == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindText(6, cachedWallpaper.getName());
                }
                sqliteStatement.bindLong(7, cachedWallpaper.getCredit());
            }
        }, new EntityDeleteOrUpdateAdapter(){

            @Override
            protected String createQuery() {
                // Eight placeholders: seven SET values in column order, then the id again for
                // WHERE.
                return "UPDATE `cached_wallpaper` SET `id` = ?,`server_id` = ?,`config_id` = ?,`thumb` = ?,`weight` = ?,`name` = ?,`credit` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, Object object) {
                this.bindWallpaperUpdate(sqliteStatement, (LocalWallpaper)object);
            }

            // Mirrors bindWallpaper and adds the id at position 8 for the WHERE clause.
            protected void bindWallpaperUpdate(SQLiteStatement sqliteStatement, LocalWallpaper cachedWallpaper) {
                sqliteStatement.bindLong(1, cachedWallpaper.getId());
                sqliteStatement.bindLong(2, cachedWallpaper.getServerId());
                sqliteStatement.bindLong(3, cachedWallpaper.getConfigId());
                if (cachedWallpaper.getThumb() == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindText(4, cachedWallpaper.getThumb());
                }
                sqliteStatement.bindLong(5, cachedWallpaper.getWeight());
                if (cachedWallpaper.getName() == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindText(6, cachedWallpaper.getName());
                }
                sqliteStatement.bindLong(7, cachedWallpaper.getCredit());
                sqliteStatement.bindLong(8, cachedWallpaper.getId());
            }
        });
    }

    /**
     * Stores the enum under its exact constant name. stringToCategoryType must map the same
     * strings back, or rows already written become unreadable. A null argument fails inside the
     * switch with NullPointerException before reaching the throw.
     */
    private String categoryTypeToString(CacheType cacheType) {
        switch (cacheType) {
            case THEME: {
                return "THEME";
            }
            case WALLPAPER: {
                return "WALLPAPER";
            }
            case ICON: {
                return "ICON";
            }
            case CATEGORY: {
                return "CATEGORY";
            }
        }
        // Reached only if CacheType has a constant that none of the cases above lists.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + cacheType);
    }

    /**
     * Matching is exact and case-sensitive, so "theme" is rejected. Any stored text outside the
     * four names throws IllegalArgumentException, which aborts the whole read that reached that
     * row.
     */
    private CacheType stringToCategoryType(String string) {
        switch (string) {
            case "THEME": {
                return CacheType.THEME;
            }
            case "WALLPAPER": {
                return CacheType.WALLPAPER;
            }
            case "ICON": {
                return CacheType.ICON;
            }
            case "CATEGORY": {
                return CacheType.CATEGORY;
            }
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string);
    }

    // This DAO needs no type converters.
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Bridges refreshWallpaperCache to the static updater in WallpaperCacheDao, passing this DAO
     * and every argument unchanged. The continuation here is the one supplied by
     * performInTransactionSuspending, not the caller's.
     */
    private Object replaceConfigAndWallpapers(int categoryId, int page, List wallpapers, boolean isLastPage, Continuation continuation) {
        return WallpaperCacheDao.WallpaperCacheUpdater.updateWallpaperCache(this, categoryId, page, wallpapers, isLastPage, continuation);
    }

    @Override
    public Object loadWallpaperCache(int serverId, Continuation continuation) {
        // Read-only path with no transaction. It returns the list from getWallpapersByServerId,
        // which is empty when nothing matches.
        return DBUtil.performSuspending(this.database, true, false, connection -> CacheDao_Impl.getWallpapersByServerId(serverId, connection), continuation);
    }

    @Override
    public Object insertConfig(CacheConfig cacheConfig, Continuation continuation) {
        // Write path inside a transaction. The Long from insertConfig2 becomes the coroutine's
        // result.
        return DBUtil.performSuspending(this.database, false, true, connection -> this.insertConfig2(cacheConfig, connection), continuation);
    }

    private Long insertConfig2(CacheConfig cacheConfig, SQLiteConnection sqliteConnection) {
        // The returned id comes from the adapter itself, with no separate SELECT.
        return this.configInsertAdapter.upsertAndReturnId(sqliteConnection, cacheConfig);
    }

    @Override
    public Object markConfigLastPage(int configId, Continuation continuation) {
        // Calls the static two-argument overload below. The names match, but the overload takes a
        // connection where this one takes a continuation.
        return DBUtil.performSuspending(this.database, false, true, connection -> CacheDao_Impl.markConfigLastPage(configId, connection), continuation);
    }

    @Override
    public Object updateWallpaperCacheEntries(List wallpapers, Continuation continuation) {
        // The whole list is upserted inside one transactional write, so a failure on any row fails
        // the entire call rather than leaving only some rows written.
        return DBUtil.performSuspending(this.database, false, true, connection -> this.insertWallpapers(wallpapers, connection), continuation);
    }

    @Override
    public Object refreshWallpaperCache(int categoryId, int page, List wallpapers, boolean isLastPage, Continuation continuation) {
        // This is the only method here that goes through DBUtil.performInTransactionSuspending rather than performSuspending. Both the config
        // step and the wallpaper step of the refresh run inside that single call.
        return DBUtil.performInTransactionSuspending(this.database, transactionContinuation -> this.replaceConfigAndWallpapers(categoryId, page, wallpapers, isLastPage, transactionContinuation), continuation);
    }

    @Override
    public Object deleteConfigsByCategory(int categoryId, CacheType cacheType, Continuation continuation) {
        // Deletes only cache_config rows. Nothing in this worker touches cached_wallpaper.
        return DBUtil.performSuspending(this.database, false, true, connection -> this.deleteConfigsByCategory2(categoryId, cacheType, connection), continuation);
    }

    private Unit deleteConfigsByCategory2(int categoryId, CacheType cacheType, SQLiteConnection sqliteConnection) {
        // Removes every page of the category and type pair in one statement. A pair with no rows
        // deletes nothing and raises no error.
        SQLiteStatement sqliteStatement = sqliteConnection.prepare("DELETE FROM cache_config WHERE category_id = ? AND type = ?");
        try {
            sqliteStatement.bindLong(1, (long)categoryId);
            sqliteStatement.bindText(2, this.categoryTypeToString(cacheType));
            // The boolean from step() is ignored because a DELETE produces no result rows.
            sqliteStatement.step();
            Unit unit = Unit.INSTANCE;
            return unit;
        }
        finally {
            // Closing in finally releases the statement even when a bind or step throws. Every
            // worker in this class follows this shape.
            sqliteStatement.close();
        }
    }

    private static Unit markConfigLastPage(int configId, SQLiteConnection sqliteConnection) {
        // Sets the flag to 1 for one id. An id with no row updates nothing, and the UPDATE adapter
        // above can still write the flag back to 0.
        SQLiteStatement sqliteStatement = sqliteConnection.prepare("UPDATE cache_config SET is_last_page = 1 WHERE id = ?");
        try {
            sqliteStatement.bindLong(1, (long)configId);
            sqliteStatement.step();
            Unit unit = Unit.INSTANCE;
            return unit;
        }
        finally {
            sqliteStatement.close();
        }
    }

    @Override
    public Object getConfigByCategoryPageType(int categoryId, int page, CacheType cacheType, Continuation continuation) {
        // Read-only path; the worker returns null when no row matches.
        return DBUtil.performSuspending(this.database, true, false, connection -> this.getConfigByCategoryPageType2(categoryId, page, cacheType, connection), continuation);
    }

    private CacheConfig getConfigByCategoryPageType2(int categoryId, int page, CacheType cacheType, SQLiteConnection sqliteConnection) {
        // step() runs at most once below, so if several rows share the category, page and type,
        // only the first one SQLite yields is returned.
        SQLiteStatement sqliteStatement = sqliteConnection.prepare("SELECT * FROM cache_config WHERE category_id = ? AND page = ? AND type = ?");
        try {
            sqliteStatement.bindLong(1, (long)categoryId);
            sqliteStatement.bindLong(2, page);
            sqliteStatement.bindText(3, this.categoryTypeToString(cacheType));
            // Column positions are resolved by name before stepping. A missing column throws here
            // instead of reading the wrong field.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, aMXYpo.fpwrnVS);
            int pageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "page");
            int categoryIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "category_id");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "type");
            int lastUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "last_updated");
            int isLastPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "is_last_page");
            CacheConfig cacheConfig = null;
            if (sqliteStatement.step()) {
                // Integer columns are read as long and narrowed to int, so a stored value outside
                // int range wraps; only last_updated keeps the full long.
                int configId = (int)sqliteStatement.getLong(idIndex);
                int configPage = (int)sqliteStatement.getLong(pageIndex);
                int configCategoryId = (int)sqliteStatement.getLong(categoryIdIndex);
                CacheType type = this.stringToCategoryType(sqliteStatement.getText(typeIndex));
                long lastUpdated = sqliteStatement.getLong(lastUpdatedIndex);
                // Any nonzero stored value counts as true, the reverse of the 1/0 written by the
                // bind methods.
                boolean lastPage = (int)sqliteStatement.getLong(isLastPageIndex) != 0;
                cacheConfig = new CacheConfig(configId, configPage, configCategoryId, type, lastUpdated, lastPage);
            }
            // Null when step() found no row; callers of getConfigByCategoryPageType receive that
            // null as the result.
            return cacheConfig;
        }
        finally {
            sqliteStatement.close();
        }
    }

    @Override
    public Object getConfigById(int configId, Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, connection -> this.getConfigById2(configId, connection), continuation);
    }

    /**
     * Binds one id and maps at most one row, exactly as getConfigByCategoryPageType2 does. The
     * result is null when no row has that id.
     */
    private CacheConfig getConfigById2(int configId, SQLiteConnection sqliteConnection) {
        SQLiteStatement sqliteStatement = sqliteConnection.prepare(OdgUbrEAwmV.retZskBspStl);
        try {
            sqliteStatement.bindLong(1, (long)configId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "id");
            int pageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "page");
            int categoryIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "category_id");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "type");
            int lastUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "last_updated");
            int isLastPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "is_last_page");
            CacheConfig cacheConfig = null;
            if (sqliteStatement.step()) {
                int id = (int)sqliteStatement.getLong(idIndex);
                int page = (int)sqliteStatement.getLong(pageIndex);
                int categoryId = (int)sqliteStatement.getLong(categoryIdIndex);
                CacheType cacheType = this.stringToCategoryType(sqliteStatement.getText(typeIndex));
                long lastUpdated = sqliteStatement.getLong(lastUpdatedIndex);
                boolean lastPage = (int)sqliteStatement.getLong(isLastPageIndex) != 0;
                cacheConfig = new CacheConfig(id, page, categoryId, cacheType, lastUpdated, lastPage);
            }
            return cacheConfig;
        }
        finally {
            sqliteStatement.close();
        }
    }

    @Override
    public Object deleteWallpaperCacheByIds(List configIds, Continuation continuation) {
        // The SQL is built on the calling thread from the list size: three ids give "IN (?,?,?)"
        // and an empty list gives "IN ()". A null list throws at size() before any database work
        // starts. The list must not change before binding, or the placeholder count and the bound
        // values disagree.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DELETE FROM cached_wallpaper WHERE config_id IN (");
        StringUtil.appendPlaceholders(stringBuilder, configIds.size());
        stringBuilder.append(")");
        String sql = stringBuilder.toString();
        return DBUtil.performSuspending(this.database, false, true, connection -> CacheDao_Impl.executeDeleteWithIds(sql, configIds, connection), continuation);
    }

    /**
     * Elements are cast to Integer, so the list must hold Integer values. A null element binds
     * NULL, which matches no row, because config_id IN (NULL) is never true in SQL.
     */
    private static Unit executeDeleteWithIds(String sql, List configIds, SQLiteConnection sqliteConnection) {
        SQLiteStatement sqliteStatement = sqliteConnection.prepare(sql);
        try {
            // Bind each id to its placeholder; null ids are bound as NULL.
            Iterator iterator = configIds.iterator();
            // Placeholders are numbered from 1, in the list's iteration order.
            int index = 1;
            while (iterator.hasNext()) {
                Integer configId = (Integer)iterator.next();
                if (configId == null) {
                    sqliteStatement.bindNull(index);
                } else {
                    sqliteStatement.bindLong(index, configId.intValue());
                }
                index++;
            }
            sqliteStatement.step();
            return Unit.INSTANCE;
        }
        finally {
            sqliteStatement.close();
        }
    }

    @Override
    public Object getConfigsByCategoryType(int categoryId, CacheType cacheType, Continuation continuation) {
        // Read-only path returning the full list of matching configs.
        return DBUtil.performSuspending(this.database, true, false, connection -> this.getConfigsByCategoryType2(categoryId, cacheType, connection), continuation);
    }

    /**
     * Collects every matching row into a new list, empty rather than null when nothing matches.
     * The query has no ORDER BY, so the order is whatever SQLite returns.
     */
    private List getConfigsByCategoryType2(int categoryId, CacheType cacheType, SQLiteConnection sqliteConnection) {
        SQLiteStatement sqliteStatement = sqliteConnection.prepare("SELECT * FROM cache_config WHERE category_id = ? AND type = ?");
        try {
            sqliteStatement.bindLong(1, (long)categoryId);
            sqliteStatement.bindText(2, this.categoryTypeToString(cacheType));
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "id");
            int pageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "page");
            int categoryIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "category_id");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "type");
            int lastUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "last_updated");
            int isLastPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "is_last_page");
            List configs = new ArrayList();
            while (sqliteStatement.step()) {
                int configId = (int)sqliteStatement.getLong(idIndex);
                int page = (int)sqliteStatement.getLong(pageIndex);
                int configCategoryId = (int)sqliteStatement.getLong(categoryIdIndex);
                CacheType type = this.stringToCategoryType(sqliteStatement.getText(typeIndex));
                long lastUpdated = sqliteStatement.getLong(lastUpdatedIndex);
                boolean lastPage = (int)sqliteStatement.getLong(isLastPageIndex) != 0;
                configs.add(new CacheConfig(configId, page, configCategoryId, type, lastUpdated, lastPage));
            }
            return configs;
        }
        finally {
            sqliteStatement.close();
        }
    }

    @Override
    public PagingSource getSettings() {
        // Sorting by page, then by wallpaper id, gives every row a fixed place, so
        // limit-and-offset paging walks the pages in order without skipping or repeating rows
        // between loads.
        RoomRawQuery query = new RoomRawQuery("SELECT * FROM cached_wallpaper INNER JOIN cache_config ON config_id = cache_config.id ORDER BY cache_config.page ASC, cached_wallpaper.id ASC");
        // The two table names tell LimitOffsetPagingSource which tables to watch, so a write to
        // either one invalidates the source and triggers a reload.
        return new LimitOffsetPagingSource(query, this.database, "cached_wallpaper", "cache_config"){

            @Override
            protected Object convertRows(RoomRawQuery pagedQuery, int itemCount, Continuation continuation) {
                // convertRows receives the query with the page's limit and offset already applied.
                // itemCount is not used here; the row count comes from stepping.
                return DBUtil.performSuspending(CacheDao_Impl.this.database, true, false, connection -> CacheDao_Impl.queryWallpapers(pagedQuery, connection), continuation);
            }
        };
    }

    private static List queryWallpapers(RoomRawQuery query, SQLiteConnection sqliteConnection) {
        SQLiteStatement sqliteStatement = sqliteConnection.prepare(query.getSql());
        // The binding function fills in whatever arguments the paged query carries before any row
        // is read.
        query.getBindingFunction().invoke(sqliteStatement);
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "id");
            int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "server_id");
            int configIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "config_id");
            int thumbIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "thumb");
            int weightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "weight");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "name");
            int creditIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "credit");
            List wallpapers = new ArrayList();
            while (sqliteStatement.step()) {
                int id = (int)sqliteStatement.getLong(idIndex);
                int serverId = (int)sqliteStatement.getLong(serverIdIndex);
                int configId = (int)sqliteStatement.getLong(configIdIndex);
                // thumb and name can be NULL. isNull is checked first so they come back as Java
                // null instead of text.
                String thumb = sqliteStatement.isNull(thumbIndex) ? null : sqliteStatement.getText(thumbIndex);
                int weight = (int)sqliteStatement.getLong(weightIndex);
                String name = sqliteStatement.isNull(nameIndex) ? null : sqliteStatement.getText(nameIndex);
                int credit = (int)sqliteStatement.getLong(creditIndex);
                wallpapers.add(new LocalWallpaper(id, serverId, configId, thumb, weight, name, credit));
            }
            return wallpapers;
        }
        finally {
            sqliteStatement.close();
        }
    }

    @Override
    public Object deleteWallpaperCacheById(int configId, Continuation continuation) {
        // Deletes by config_id, not by wallpaper id. Every wallpaper attached to the given config
        // goes; for example, config 7 holding 20 wallpapers loses all 20.
        return DBUtil.performSuspending(this.database, false, true, connection -> CacheDao_Impl.deleteWallpapersByConfig(configId, connection), continuation);
    }

    @Override
    public Object getLatestConfigByCategoryType(int categoryId, CacheType cacheType, Continuation continuation) {
        // Read-only path; null when the category and type have no config yet.
        return DBUtil.performSuspending(this.database, true, false, connection -> this.getLatestConfigByCategoryType2(categoryId, cacheType, connection), continuation);
    }

    private CacheConfig getLatestConfigByCategoryType2(int categoryId, CacheType cacheType, SQLiteConnection sqliteConnection) {
        // ORDER BY page DESC LIMIT 1 picks the highest page number. With pages 1, 2 and 3 stored,
        // the page 3 config comes back.
        SQLiteStatement sqliteStatement = sqliteConnection.prepare("SELECT * FROM cache_config WHERE category_id = ? AND type = ? ORDER BY page DESC LIMIT 1");
        try {
            sqliteStatement.bindLong(1, (long)categoryId);
            sqliteStatement.bindText(2, this.categoryTypeToString(cacheType));
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, VImUClZsikS.pkyMcfU);
            int pageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "page");
            int categoryIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "category_id");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "type");
            int lastUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "last_updated");
            int isLastPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "is_last_page");
            CacheConfig cacheConfig = null;
            if (sqliteStatement.step()) {
                int configId = (int)sqliteStatement.getLong(idIndex);
                int page = (int)sqliteStatement.getLong(pageIndex);
                int configCategoryId = (int)sqliteStatement.getLong(categoryIdIndex);
                CacheType type = this.stringToCategoryType(sqliteStatement.getText(typeIndex));
                long lastUpdated = sqliteStatement.getLong(lastUpdatedIndex);
                boolean lastPage = (int)sqliteStatement.getLong(isLastPageIndex) != 0;
                cacheConfig = new CacheConfig(configId, page, configCategoryId, type, lastUpdated, lastPage);
            }
            return cacheConfig;
        }
        finally {
            sqliteStatement.close();
        }
    }

    private static Unit deleteWallpapersByConfig(int configId, SQLiteConnection sqliteConnection) {
        // Single-id form of the IN-list delete in executeDeleteWithIds. A config with no
        // wallpapers deletes nothing.
        SQLiteStatement sqliteStatement = sqliteConnection.prepare("DELETE FROM cached_wallpaper WHERE config_id = ?");
        try {
            sqliteStatement.bindLong(1, (long)configId);
            sqliteStatement.step();
            Unit unit = Unit.INSTANCE;
            return unit;
        }
        finally {
            sqliteStatement.close();
        }
    }

    private static List getWallpapersByServerId(int serverId, SQLiteConnection sqliteConnection) {
        // There is no filter on config, so rows with the same server_id under different configs
        // all come back.
        SQLiteStatement sqliteStatement = sqliteConnection.prepare("SELECT * FROM cached_wallpaper WHERE server_id = ?");
        try {
            sqliteStatement.bindLong(1, (long)serverId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "id");
            int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "server_id");
            int configIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "config_id");
            int thumbIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "thumb");
            int weightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "weight");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "name");
            int creditIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "credit");
            // Stays empty when nothing matches; the caller never receives null.
            ArrayList<LocalWallpaper> arrayList = new ArrayList<LocalWallpaper>();
            while (sqliteStatement.step()) {
                int id = (int)sqliteStatement.getLong(idIndex);
                int wallpaperServerId = (int)sqliteStatement.getLong(serverIdIndex);
                int configId = (int)sqliteStatement.getLong(configIdIndex);
                String thumb = sqliteStatement.isNull(thumbIndex) ? null : sqliteStatement.getText(thumbIndex);
                int weight = (int)sqliteStatement.getLong(weightIndex);
                String name = sqliteStatement.isNull(nameIndex) ? null : sqliteStatement.getText(nameIndex);
                int credit = (int)sqliteStatement.getLong(creditIndex);
                arrayList.add(new LocalWallpaper(id, wallpaperServerId, configId, thumb, weight, name, credit));
            }
            return arrayList;
        }
        finally {
            sqliteStatement.close();
        }
    }

    private Unit insertWallpapers(List list, SQLiteConnection sqliteConnection) {
        // upsert walks the list, inserting each row or, on a key conflict, updating it by id. An
        // empty list writes nothing.
        this.wallpaperInsertAdapter.upsert(sqliteConnection, list);
        return Unit.INSTANCE;
    }
}
