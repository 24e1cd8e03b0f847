/*
 * Stores and reads a paged cache in two SQLite tables through Room. A cache_config row describes
 * one cached page: its category, page number, type, last update time and last-page flag. A
 * cached_theme row holds one theme entry and points to its page through config_id. Each public
 * method hands a private statement helper to a DBUtil call, which supplies a connection and
 * resumes the caller's continuation; reads use read-only connections without a transaction, and
 * writes run inside one. Whole-entity writes go through the two upsert adapters built in the
 * constructor, and CacheType is stored as name text through typeToString and read back through
 * stringToType.
 */
package app.cache.dao;

import com.norravo.ralvetra.base.cache.entity.CacheConfig;
import com.norravo.ralvetra.base.cache.entity.CacheType;
import com.norravo.ralvetra.base.cache.entity.LocalTheme;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;

import kotlin.coroutines.Continuation;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * All fields are final and set once in the constructor. Every statement is prepared inside the
 * call that uses it and closed in a finally block, so no statement outlives its call.
 */
public final class CacheDaoImpl implements ThemeCacheDao {
    private final RoomDatabase database;
    /**
     * Insert-or-update writer for cache_config. Room's upsert runs the insert statement first and
     * falls back to the update statement below when the insert hits a uniqueness conflict on the
     * key.
     */
    private final EntityUpsertAdapter cacheConfigUpsertAdapter;
    /**
     * Same insert-then-update pattern for cached_theme rows; executeUpsertThemes feeds it whole
     * lists.
     */
    private final EntityUpsertAdapter cachedThemeUpsertAdapter;

    public CacheDaoImpl(RoomDatabase database) {
        this.database = database;
        this.cacheConfigUpsertAdapter = new EntityUpsertAdapter(new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement sqliteStatement, Object entity) {
                bindInsert(sqliteStatement, (CacheConfig) entity);
            }

            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, which SQLite replaces with a fresh rowid for
                // an integer primary key. For example, id 0 gets a new id, while id 5 is inserted
                // as 5; if row 5 already exists, the upsert falls back to the update path.
                return "INSERT INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            // Bind positions follow the column order in createQuery(). Reordering one without the other puts
            // values into the wrong columns.
            protected void bindInsert(SQLiteStatement sqliteStatement, CacheConfig cacheConfig) {
                sqliteStatement.bindLong(1, cacheConfig.getId());
                sqliteStatement.bindLong(2, cacheConfig.getPage());
                sqliteStatement.bindLong(3, cacheConfig.getCategoryId());
                // The enum is bound as its name text. A type outside the four known cases makes
                // typeToString throw before the statement runs.
                sqliteStatement.bindText(4, CacheDaoImpl.this.typeToString(cacheConfig.getType()));
                sqliteStatement.bindLong(5, cacheConfig.getLastUpdated());
                // Booleans are stored as 1 or 0, and the readers below treat any nonzero value as
                // true.
                sqliteStatement.bindLong(6, cacheConfig.isLastPage() ? 1L : 0L);
            }
        }, new EntityDeleteOrUpdateAdapter() {
            @Override
            protected void bind(SQLiteStatement sqliteStatement, Object entity) {
                bindUpdate(sqliteStatement, (CacheConfig) entity);
            }

            @Override
            protected String createQuery() {
                // id appears both in SET and in WHERE. Both are bound from the same getId(), so
                // the row keeps its id and only the other columns change.
                return "UPDATE `cache_config` SET `id` = ?,`page` = ?,`category_id` = ?,`type` = ?,`last_updated` = ?,`is_last_page` = ? WHERE `id` = ?";
            }

            protected void bindUpdate(SQLiteStatement sqliteStatement, CacheConfig cacheConfig) {
                sqliteStatement.bindLong(1, cacheConfig.getId());
                sqliteStatement.bindLong(2, cacheConfig.getPage());
                sqliteStatement.bindLong(3, cacheConfig.getCategoryId());
                sqliteStatement.bindText(4, CacheDaoImpl.this.typeToString(cacheConfig.getType()));
                sqliteStatement.bindLong(5, cacheConfig.getLastUpdated());
                sqliteStatement.bindLong(6, cacheConfig.isLastPage() ? 1L : 0L);
                // Position 7 feeds the WHERE clause. If no row has this id, the update changes
                // nothing.
                sqliteStatement.bindLong(7, cacheConfig.getId());
            }
        });
        this.cachedThemeUpsertAdapter = new EntityUpsertAdapter(new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement sqliteStatement, Object entity) {
                bindInsert(sqliteStatement, (LocalTheme) entity);
            }

            @Override
            protected String createQuery() {
                // Same nullif rule as cache_config: a LocalTheme with id 0 is inserted with an id
                // that SQLite picks.
                return "INSERT INTO `cached_theme` (`id`,`server_id`,`config_id`,`preview`,`weight`,`name`,`is_new`,`credit`,`discount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            protected void bindInsert(SQLiteStatement sqliteStatement, LocalTheme cachedTheme) {
                sqliteStatement.bindLong(1, cachedTheme.getId());
                sqliteStatement.bindLong(2, cachedTheme.getServerId());
                sqliteStatement.bindLong(3, cachedTheme.getConfigId());
                // preview and name may be null and are bound as SQL NULL. The query helpers check
                // isNull before getText, so a null written here comes back as null.
                if (cachedTheme.getPreview() == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindText(4, cachedTheme.getPreview());
                }
                sqliteStatement.bindLong(5, cachedTheme.getWeight());
                if (cachedTheme.getName() == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindText(6, cachedTheme.getName());
                }
                // is_new is stored as 1 or 0, and any nonzero value read back becomes true.
                sqliteStatement.bindLong(7, cachedTheme.isNew() ? 1L : 0L);
                sqliteStatement.bindLong(8, cachedTheme.getCredit());
                sqliteStatement.bindLong(9, cachedTheme.getDiscount());
            }
        }, new EntityDeleteOrUpdateAdapter() {
            @Override
            protected void bind(SQLiteStatement sqliteStatement, Object entity) {
                bindUpdate(sqliteStatement, (LocalTheme) entity);
            }

            @Override
            protected String createQuery() {
                // All nine columns are overwritten from the entity, and the row is matched by its
                // current id.
                return "UPDATE `cached_theme` SET `id` = ?,`server_id` = ?,`config_id` = ?,`preview` = ?,`weight` = ?,`name` = ?,`is_new` = ?,`credit` = ?,`discount` = ? WHERE `id` = ?";
            }

            protected void bindUpdate(SQLiteStatement sqliteStatement, LocalTheme cachedTheme) {
                sqliteStatement.bindLong(1, cachedTheme.getId());
                sqliteStatement.bindLong(2, cachedTheme.getServerId());
                sqliteStatement.bindLong(3, cachedTheme.getConfigId());
                if (cachedTheme.getPreview() == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindText(4, cachedTheme.getPreview());
                }
                sqliteStatement.bindLong(5, cachedTheme.getWeight());
                if (cachedTheme.getName() == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindText(6, cachedTheme.getName());
                }
                sqliteStatement.bindLong(7, cachedTheme.isNew() ? 1L : 0L);
                sqliteStatement.bindLong(8, cachedTheme.getCredit());
                sqliteStatement.bindLong(9, cachedTheme.getDiscount());
                // The tenth placeholder is the WHERE id, bound from the same getId() as position
                // 1.
                sqliteStatement.bindLong(10, cachedTheme.getId());
            }
        });
    }

    /**
     * Maps each of the four CacheType values to its exact name. The text must stay identical to
     * the cases in stringToType, or stored rows cannot be read back. Switching on a null enum
     * throws NullPointerException before any case is tried.
     */
    private final String typeToString(CacheType type) {
        switch (type) {
            case THEME:
                return "THEME";
            case WALLPAPER:
                return "WALLPAPER";
            case ICON:
                return "ICON";
            case CATEGORY:
                return "CATEGORY";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
        }
    }

    /**
     * Inverse of typeToString. The match is case-sensitive, so "theme" throws
     * IllegalArgumentException, and a null value throws NullPointerException from the string
     * switch.
     */
    private final CacheType stringToType(String value) {
        switch (value) {
            case "THEME":
                return CacheType.THEME;
            case "WALLPAPER":
                return CacheType.WALLPAPER;
            case "ICON":
                return CacheType.ICON;
            case "CATEGORY":
                return CacheType.CATEGORY;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object refreshThemeCache(final int themeId, final int appId, final List<LocalTheme> list, final boolean lastPage, Continuation continuation) {
        // Runs the ThemeCacheUpdater step inside one suspending transaction, so every database
        // call it makes commits or rolls back together. The lambda receives the transaction's own
        // continuation, not the caller's.
        return DBUtil.performInTransactionSuspending(this.database, innerContinuation -> executeReplaceConfigs(themeId, appId, list, lastPage, innerContinuation), continuation);
    }

    private Object executeReplaceConfigs(int themeId, int appId, List<LocalTheme> list, boolean lastPage, Continuation continuation) {
        // Passes this DAO to the static helper in ThemeCacheDao so the helper can reach the
        // database through these methods while the transaction opened in refreshThemeCache is
        // active.
        return ThemeCacheDao.ThemeCacheUpdater.updateThemeCache(this, themeId, appId, list, lastPage, continuation);
    }

    @Override
    public Object getThemeCacheCount(final int configId, Continuation continuation) {
        // Read-only and outside a transaction (true, false). Despite the method's name, the result
        // is the list of cached_theme rows for configId, which is empty when none match.
        return DBUtil.performSuspending(this.database, true, false, connection -> queryThemesByConfigId(configId, connection), continuation);
    }

    @Override
    public Object deleteThemeCacheByIds(final List<Integer> list, Continuation continuation) {
        // The SQL is built on every call because the placeholder count follows the list size. A
        // list of 3 ids gives "DELETE FROM cached_theme WHERE config_id IN (?,?,?)". The list
        // values match config_id, not the row id.
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM cached_theme WHERE config_id IN (");
        StringUtil.appendPlaceholders(sb, list.size());
        sb.append(")");
        final String query = sb.toString();
        // A write, so a writable connection and a transaction (false, true). The finished query
        // string is captured by the lambda and bound in executeDeleteThemesByConfigIds.
        return DBUtil.performSuspending(this.database, false, true, connection -> executeDeleteThemesByConfigIds(query, list, connection), continuation);
    }

    @Override
    public Object deleteThemeCacheById(final int configId, Continuation continuation) {
        // Removes every theme row linked to one config in a single transaction.
        return DBUtil.performSuspending(this.database, false, true, connection -> executeDeleteThemesByConfigId(configId, connection), continuation);
    }

    @Override
    public Object getConfigsByCategoryType(final int categoryId, final CacheType cacheType, Continuation continuation) {
        // Returns every config row for this category and type, in whatever order SQLite yields
        // them. The list is empty when nothing matches.
        return DBUtil.performSuspending(this.database, true, false, connection -> queryConfigsByCategoryAndType(categoryId, cacheType, connection), continuation);
    }

    @Override
    public Object getConfigByCategoryPageType(final int categoryId, final int page, final CacheType cacheType, Continuation continuation) {
        // Resolves to one CacheConfig, or null when no row has this category, page and type.
        return DBUtil.performSuspending(this.database, true, false, connection -> queryConfigByCategoryPageType(categoryId, page, cacheType, connection), continuation);
    }

    @Override
    public Object insertConfig(final CacheConfig cacheConfig, Continuation continuation) {
        // Resolves to the Long row id that the upsert adapter returns.
        return DBUtil.performSuspending(this.database, false, true, connection -> executeUpsertConfig(cacheConfig, connection), continuation);
    }

    @Override
    public Object loadThemeCache(final int serverId, Continuation continuation) {
        // Looks up theme rows by server_id, not by config. One server id may match rows under
        // several configs.
        return DBUtil.performSuspending(this.database, true, false, connection -> queryThemesByServerId(serverId, connection), continuation);
    }

    @Override
    public Object getConfigById(final int configId, Continuation continuation) {
        // Resolves to the matching config, or null when no row has this id.
        return DBUtil.performSuspending(this.database, true, false, connection -> queryConfigById(configId, connection), continuation);
    }

    @Override
    public Object deleteConfigsByCategory(final int categoryId, final CacheType cacheType, Continuation continuation) {
        // Deletes config rows only. Theme rows that still point to them need a separate
        // deleteThemeCacheById or deleteThemeCacheByIds call.
        return DBUtil.performSuspending(this.database, false, true, connection -> deleteConfigsByCategoryAndType(categoryId, cacheType, connection), continuation);
    }

    @Override
    public Object updateThemeCacheEntries(final List<LocalTheme> list, Continuation continuation) {
        // The whole list is upserted inside one transaction, so an exception partway through rolls
        // back the earlier rows as well.
        return DBUtil.performSuspending(this.database, false, true, connection -> executeUpsertThemes(list, connection), continuation);
    }

    @Override
    public Object markConfigLastPage(final int configId, Continuation continuation) {
        // Sets only the last-page flag and leaves the other columns unchanged.
        return DBUtil.performSuspending(this.database, false, true, connection -> executeMarkLastPage(configId, connection), continuation);
    }

    /**
     * Deletes cache_config rows only. cached_theme rows with those config ids stay in the table.
     */
    private Unit deleteConfigsByCategoryAndType(int categoryId, CacheType cacheType, SQLiteConnection sqliteConnection) {
        SQLiteStatement statement = sqliteConnection.prepare("DELETE FROM cache_config WHERE category_id = ? AND type = ?");
        try {
            statement.bindLong(1, categoryId);
            statement.bindText(2, typeToString(cacheType));
            // One step runs the DELETE. Unit is returned because the suspend bridge expects a
            // value.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * Static because it uses only its arguments: the prepared SQL and the values for its
     * placeholders.
     */
    private static Unit executeDeleteThemesByConfigIds(String query, List<Integer> list, SQLiteConnection sqliteConnection) {
        SQLiteStatement statement = sqliteConnection.prepare(query);
        try {
            // SQLite bind indexes start at 1. Each list element fills the next placeholder in
            // iteration order, so the list must not change between building the query and binding
            // it.
            int i = 1;
            for (Integer configId : list) {
                // A null element is bound as NULL. Under SQL rules, config_id IN (NULL) is never
                // true, so that slot deletes nothing.
                if (configId == null) {
                    statement.bindNull(i);
                } else {
                    statement.bindLong(i, configId.intValue());
                }
                i++;
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    private static Unit executeDeleteThemesByConfigId(int configId, SQLiteConnection sqliteConnection) {
        SQLiteStatement statement = sqliteConnection.prepare("DELETE FROM cached_theme WHERE config_id = ?");
        try {
            statement.bindLong(1, configId);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * SELECT * columns are found by name, so their table order does not matter. A missing column
     * throws before any row is read.
     */
    private static List<LocalTheme> queryThemesByConfigId(int configId, SQLiteConnection sqliteConnection) {
        SQLiteStatement statement = sqliteConnection.prepare("SELECT * FROM cached_theme WHERE config_id = ?");
        try {
            statement.bindLong(1, configId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
            int configIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "config_id");
            int previewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preview");
            int weightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "weight");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int isNewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_new");
            int creditIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "credit");
            int discountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "discount");
            ArrayList<LocalTheme> arrayList = new ArrayList<>();
            // Each step advances to the next row. Integer columns are read as long and narrowed to
            // int by cast, so values beyond the int range wrap.
            while (statement.step()) {
                arrayList.add(new LocalTheme((int) statement.getLong(idIndex), (int) statement.getLong(serverIdIndex), (int) statement.getLong(configIdIndex), statement.isNull(previewIndex) ? null : statement.getText(previewIndex), (int) statement.getLong(weightIndex), statement.isNull(nameIndex) ? null : statement.getText(nameIndex), ((int) statement.getLong(isNewIndex)) != 0, (int) statement.getLong(creditIndex), (int) statement.getLong(discountIndex)));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Same row mapping as queryThemesByConfigId; only the filter column differs.
     */
    private static List<LocalTheme> queryThemesByServerId(int serverId, SQLiteConnection sqliteConnection) {
        SQLiteStatement statement = sqliteConnection.prepare("SELECT * FROM cached_theme WHERE server_id = ?");
        try {
            statement.bindLong(1, serverId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
            int configIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "config_id");
            int previewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preview");
            int weightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "weight");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int isNewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_new");
            int creditIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "credit");
            int discountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "discount");
            ArrayList<LocalTheme> arrayList = new ArrayList<>();
            while (statement.step()) {
                arrayList.add(new LocalTheme((int) statement.getLong(idIndex), (int) statement.getLong(serverIdIndex), (int) statement.getLong(configIdIndex), statement.isNull(previewIndex) ? null : statement.getText(previewIndex), (int) statement.getLong(weightIndex), statement.isNull(nameIndex) ? null : statement.getText(nameIndex), ((int) statement.getLong(isNewIndex)) != 0, (int) statement.getLong(creditIndex), (int) statement.getLong(discountIndex)));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * The type filter is bound as enum name text, so it matches only rows written through
     * typeToString.
     */
    private List<CacheConfig> queryConfigsByCategoryAndType(int categoryId, CacheType cacheType, SQLiteConnection sqliteConnection) {
        SQLiteStatement statement = sqliteConnection.prepare("SELECT * FROM cache_config WHERE category_id = ? AND type = ?");
        try {
            statement.bindLong(1, categoryId);
            statement.bindText(2, typeToString(cacheType));
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int pageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "page");
            int categoryIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category_id");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int lastUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_updated");
            int isLastPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_last_page");
            ArrayList<CacheConfig> arrayList = new ArrayList<>();
            while (statement.step()) {
                // Each row's type text is decoded by stringToType. One unrecognized value throws
                // and fails the whole read, not just that row.
                arrayList.add(new CacheConfig((int) statement.getLong(idIndex), (int) statement.getLong(pageIndex), (int) statement.getLong(categoryIdIndex), stringToType(statement.getText(typeIndex)), statement.getLong(lastUpdatedIndex), ((int) statement.getLong(isLastPageIndex)) != 0));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Reads at most one row, even if several rows share this category, page and type.
     */
    private CacheConfig queryConfigByCategoryPageType(int categoryId, int page, CacheType cacheType, SQLiteConnection sqliteConnection) {
        SQLiteStatement statement = sqliteConnection.prepare("SELECT * FROM cache_config WHERE category_id = ? AND page = ? AND type = ?");
        try {
            statement.bindLong(1, categoryId);
            statement.bindLong(2, page);
            statement.bindText(3, typeToString(cacheType));
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int pageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "page");
            int categoryIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category_id");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int lastUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_updated");
            int isLastPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_last_page");
            CacheConfig cacheConfig = null;
            // A single step, not a loop: with no row the result stays null, and with several rows
            // only the first one SQLite returns is used.
            if (statement.step()) {
                cacheConfig = new CacheConfig((int) statement.getLong(idIndex), (int) statement.getLong(pageIndex), (int) statement.getLong(categoryIdIndex), stringToType(statement.getText(typeIndex)), statement.getLong(lastUpdatedIndex), ((int) statement.getLong(isLastPageIndex)) != 0);
            }
            return cacheConfig;
        } finally {
            statement.close();
        }
    }

    /**
     * Same single-row mapping as queryConfigByCategoryPageType, filtered by id alone.
     */
    private CacheConfig queryConfigById(int configId, SQLiteConnection sqliteConnection) {
        SQLiteStatement statement = sqliteConnection.prepare("SELECT * FROM cache_config WHERE id = ?");
        try {
            statement.bindLong(1, configId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int pageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "page");
            int categoryIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category_id");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int lastUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_updated");
            int isLastPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_last_page");
            CacheConfig cacheConfig = null;
            if (statement.step()) {
                cacheConfig = new CacheConfig((int) statement.getLong(idIndex), (int) statement.getLong(pageIndex), (int) statement.getLong(categoryIdIndex), stringToType(statement.getText(typeIndex)), statement.getLong(lastUpdatedIndex), ((int) statement.getLong(isLastPageIndex)) != 0);
            }
            return cacheConfig;
        } finally {
            statement.close();
        }
    }

    private static Unit executeMarkLastPage(int configId, SQLiteConnection sqliteConnection) {
        // The literal 1 matches the 1/0 encoding used by the adapters. An id with no row leaves
        // the table unchanged and raises no error.
        SQLiteStatement statement = sqliteConnection.prepare("UPDATE cache_config SET is_last_page = 1 WHERE id = ?");
        try {
            statement.bindLong(1, configId);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    private Long executeUpsertConfig(CacheConfig cacheConfig, SQLiteConnection sqliteConnection) {
        // Returns the Long that the adapter's upsertAndReturnId call gives back for this config.
        return this.cacheConfigUpsertAdapter.upsertAndReturnId(sqliteConnection, cacheConfig);
    }

    private Unit executeUpsertThemes(List<LocalTheme> list, SQLiteConnection sqliteConnection) {
        // Each element goes through the insert-then-update path on its own. Elements with id 0
        // always insert new rows, and the generated ids are not returned.
        this.cachedThemeUpsertAdapter.upsert(sqliteConnection, list);
        return Unit.INSTANCE;
    }
}
