/*
 * Reads and stores cached_icon rows as LocalIcon objects, and reads or updates cache_config rows,
 * with each step running on a Room connection through DBUtil.performSuspending. getIcons and
 * getConfig run read-only outside a transaction, while insertIcons and markConfigLastPage run as
 * writes inside a transaction. insertIcons goes through the cached_icon upsert adapter, which
 * inserts each icon and falls back to an update by id when that row already exists. CacheType
 * values are stored by their constant name, with categoryToString and stringToCategory converting
 * in each direction.
 */
package app.cache.dao;

import model.CacheConfig;
import model.CacheType;
import com.norravo.ralvetra.base.cache.entity.LocalIcon;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import sg.bigo.ads.common.view.oak.oyLIfNMznWVMWI;

public final class IconCacheDaoImpl implements IconCacheDao {
    private final RoomDatabase __db;
    private final EntityUpsertAdapter __insertionAdapterOfCacheConfig;
    /**
     * Upsert adapter used by insertIcons. Its insert and update statements bind the same ten
     * columns, and the update binds the id once more for WHERE.
     */
    private final EntityUpsertAdapter __insertionAdapterOfCachedIcon;

    public IconCacheDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCacheConfig = new EntityUpsertAdapter(new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindEntity(statement, (CacheConfig) entity);
            }

            @Override
            protected String createQuery() {
                // As in the icon insert, an id of 0 becomes NULL so that SQLite picks the row id.
                return "INSERT INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            protected void bindEntity(SQLiteStatement statement, CacheConfig entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getPage());
                statement.bindLong(3, entity.getCategoryId());
                // The type column holds the enum's name; a null type makes categoryToString throw
                // NullPointerException.
                statement.bindText(4, IconCacheDaoImpl.this.categoryToString(entity.getType()));
                statement.bindLong(5, entity.getLastUpdated());
                statement.bindLong(6, entity.isLastPage() ? 1L : 0L);
            }
        }, new EntityDeleteOrUpdateAdapter() {
            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindEntity(statement, (CacheConfig) entity);
            }

            @Override
            protected String createQuery() {
                return "UPDATE `cache_config` SET `id` = ?,`page` = ?,`category_id` = ?,`type` = ?,`last_updated` = ?,`is_last_page` = ? WHERE `id` = ?";
            }

            protected void bindEntity(SQLiteStatement statement, CacheConfig entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getPage());
                statement.bindLong(3, entity.getCategoryId());
                statement.bindText(4, IconCacheDaoImpl.this.categoryToString(entity.getType()));
                statement.bindLong(5, entity.getLastUpdated());
                statement.bindLong(6, entity.isLastPage() ? 1L : 0L);
                // WHERE `id` = ?
                statement.bindLong(7, entity.getId());
            }
        });
        this.__insertionAdapterOfCachedIcon = new EntityUpsertAdapter(new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindEntity(statement, (LocalIcon) entity);
            }

            @Override
            protected String createQuery() {
                // nullif(?, 0) lets an icon built with id 0 get a new row id from SQLite. An icon
                // with id 12 inserts row 12, or, when row 12 already exists, the upsert runs the
                // update statement with WHERE id = 12.
                return "INSERT INTO `cached_icon` (`id`,`serverId`,`name`,`weight`,`is_new`,`thumb`,`discount`,`credit`,`config`,`config_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            protected void bindEntity(SQLiteStatement statement, LocalIcon entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getServerId());
                // name, thumb and config are the nullable text columns; each binds SQL NULL when
                // its getter returns null.
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getName());
                }
                statement.bindLong(4, entity.getWeight());
                // is_new is stored as 1 or 0, and findIconsByServerId reads any nonzero value back
                // as true.
                statement.bindLong(5, entity.isNew() ? 1L : 0L);
                if (entity.getThumb() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getThumb());
                }
                statement.bindLong(7, entity.getDiscount());
                statement.bindLong(8, entity.getCredit());
                if (entity.getConfig() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getConfig());
                }
                statement.bindLong(10, entity.getConfigId());
            }
        }, new EntityDeleteOrUpdateAdapter() {
            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindEntity(statement, (LocalIcon) entity);
            }

            @Override
            protected String createQuery() {
                // The eleventh parameter repeats the id for the WHERE clause.
                return "UPDATE `cached_icon` SET `id` = ?,`serverId` = ?,`name` = ?,`weight` = ?,`is_new` = ?,`thumb` = ?,`discount` = ?,`credit` = ?,`config` = ?,`config_id` = ? WHERE `id` = ?";
            }

            protected void bindEntity(SQLiteStatement statement, LocalIcon entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getServerId());
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getName());
                }
                statement.bindLong(4, entity.getWeight());
                statement.bindLong(5, entity.isNew() ? 1L : 0L);
                if (entity.getThumb() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getThumb());
                }
                statement.bindLong(7, entity.getDiscount());
                statement.bindLong(8, entity.getCredit());
                if (entity.getConfig() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getConfig());
                }
                statement.bindLong(10, entity.getConfigId());
                // WHERE `id` = ?
                statement.bindLong(11, entity.getId());
            }
        });
    }

    /**
     * Inverse of categoryToString. An unknown string throws IllegalArgumentException, and null
     * makes the switch throw NullPointerException.
     */
    private CacheType stringToCategory(String _value) {
        switch (_value) {
            case "WALLPAPER":
                return CacheType.WALLPAPER;
            case "ICON":
                return CacheType.ICON;
            case "THEME":
                return CacheType.THEME;
            case "CATEGORY":
                return CacheType.CATEGORY;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Returns no converter classes, because the CacheType mapping is handled by this class's own
     * switches.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    // Reads the cache config with the given id, or null when there is none.
    private CacheConfig findConfig(int id, SQLiteConnection connection) {
        // The id is bound to parameter 1, and the row is read by column name, so the result must
        // contain all six cache_config columns or getColumnIndexOrThrow throws.
        SQLiteStatement _stmt = connection.prepare(oyLIfNMznWVMWI.cOCrSBQrKhrvJ);
        CacheConfig _result;
        try {
            _stmt.bindLong(1, id);
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _cursorIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page");
            int _cursorIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_id");
            int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int _cursorIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_updated");
            int _cursorIndexOfIsLastPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_last_page");
            // Only the first row is used. When step finds no row, the method returns null.
            if (_stmt.step()) {
                int _tmpId = (int) _stmt.getLong(_cursorIndexOfId);
                int _tmpPage = (int) _stmt.getLong(_cursorIndexOfPage);
                int _tmpCategoryId = (int) _stmt.getLong(_cursorIndexOfCategoryId);
                CacheType _tmpType = stringToCategory(_stmt.getText(_cursorIndexOfType));
                long _tmpLastUpdated = _stmt.getLong(_cursorIndexOfLastUpdated);
                int _tmp = (int) _stmt.getLong(_cursorIndexOfIsLastPage);
                boolean _tmpIsLastPage = _tmp != 0;
                _result = new CacheConfig(_tmpId, _tmpPage, _tmpCategoryId, _tmpType, _tmpLastUpdated, _tmpIsLastPage);
            } else {
                _result = null;
            }
        } finally {
            _stmt.close();
        }
        return _result;
    }

    // Reads every cached icon with the given server id.
    private static List findIconsByServerId(int serverId, SQLiteConnection connection) {
        // Every matching row becomes one LocalIcon, in the order the query returns them. A server
        // id with no rows gives an empty list, not null.
        SQLiteStatement _stmt = connection.prepare("SELECT * FROM cached_icon WHERE serverId = ?");
        List _result;
        try {
            _stmt.bindLong(1, serverId);
            // Indices are resolved by name once, before the loop, and then reused for every row.
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverId");
            int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _cursorIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
            int _cursorIndexOfIsNew = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_new");
            int _cursorIndexOfThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb");
            int _cursorIndexOfDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discount");
            int _cursorIndexOfCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit");
            int _cursorIndexOfConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "config");
            int _cursorIndexOfConfigId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "config_id");
            // The list is created before stepping, so the result is empty rather than null when
            // nothing matches.
            _result = new ArrayList<>();
            while (_stmt.step()) {
                int _tmpId = (int) _stmt.getLong(_cursorIndexOfId);
                int _tmpServerId = (int) _stmt.getLong(_cursorIndexOfServerId);
                String _tmpName;
                // Nullable text columns are checked with isNull first, so SQL NULL becomes a Java
                // null.
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_cursorIndexOfName);
                }
                int _tmpWeight = (int) _stmt.getLong(_cursorIndexOfWeight);
                // Any nonzero stored value counts as true.
                boolean _tmpIsNew = (int) _stmt.getLong(_cursorIndexOfIsNew) != 0;
                String _tmpThumb = _stmt.isNull(_cursorIndexOfThumb) ? null : _stmt.getText(_cursorIndexOfThumb);
                int _tmpDiscount = (int) _stmt.getLong(_cursorIndexOfDiscount);
                int _tmpCredit = (int) _stmt.getLong(_cursorIndexOfCredit);
                String _tmpConfig;
                if (_stmt.isNull(_cursorIndexOfConfig)) {
                    _tmpConfig = null;
                } else {
                    _tmpConfig = _stmt.getText(_cursorIndexOfConfig);
                }
                int _tmpConfigId = (int) _stmt.getLong(_cursorIndexOfConfigId);
                // The arguments follow the column order of the insert statement, from id through
                // config_id.
                _result.add(new LocalIcon(_tmpId, _tmpServerId, _tmpName, _tmpWeight, _tmpIsNew, _tmpThumb, _tmpDiscount, _tmpCredit, _tmpConfig, _tmpConfigId));
            }
        } finally {
            // Closing in finally releases the statement even when a read or a column lookup
            // throws.
            _stmt.close();
        }
        return _result;
    }

    /**
     * Sets is_last_page to 1 for the given id. A missing id updates nothing and raises no error.
     */
    private static Unit markLastPage(int id, SQLiteConnection connection) {
        SQLiteStatement _stmt = connection.prepare("UPDATE cache_config SET is_last_page = 1 WHERE id = ?");
        try {
            _stmt.bindLong(1, id);
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Every element must be a LocalIcon, or the cast in bind throws ClassCastException.
     */
    private Unit upsertIcons(List list, SQLiteConnection connection) {
        // Each element is inserted or, on a key conflict, updated by id. Because insertIcons runs
        // this inside a transaction, an exception partway rolls back the rows already written in
        // this call.
        __insertionAdapterOfCachedIcon.upsert(connection, list);
        return Unit.INSTANCE;
    }

    /**
     * Writes the constant's name; any constant added to CacheType must also be added to
     * stringToCategory.
     */
    private String categoryToString(CacheType _value) {
        switch (_value) {
            case THEME:
                return "THEME";
            case WALLPAPER:
                return "WALLPAPER";
            case ICON:
                return "ICON";
            case CATEGORY:
                return "CATEGORY";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    @Override
    public Object getConfig(int i, Continuation continuation) {
        // Read-only and outside a transaction. The result is the CacheConfig, null, or the
        // suspension marker.
        return DBUtil.performSuspending(this.__db, true, false, connection -> findConfig(i, connection), continuation);
    }

    @Override
    public Object insertIcons(List list, Continuation continuation) {
        // Writes the whole list inside one transaction and completes with Unit.
        return DBUtil.performSuspending(this.__db, false, true, connection -> upsertIcons(list, connection), continuation);
    }

    @Override
    public Object getIcons(int i, Continuation continuation) {
        // Read-only. The int is matched against the serverId column, not the row id.
        return DBUtil.performSuspending(this.__db, true, false, connection -> findIconsByServerId(i, connection), continuation);
    }

    @Override
    public Object markConfigLastPage(int i, Continuation continuation) {
        // Runs the is_last_page update as a write inside a transaction.
        return DBUtil.performSuspending(this.__db, false, true, connection -> markLastPage(i, connection), continuation);
    }
}
