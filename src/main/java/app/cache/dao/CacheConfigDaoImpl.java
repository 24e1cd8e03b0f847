/*
 * Maps cache_config rows to CacheConfig objects and marks a config's final page, running each
 * query on a Room connection through suspending calls. getConfig and markConfigLastPage each pass
 * a lambda to DBUtil.performSuspending, which supplies the connection: the read runs read-only
 * outside a transaction, and the write runs inside a transaction. The type column stores the
 * CacheType constant's name, which categoryToString writes and stringToCategory reads back, so
 * both switches must list the same names. The constructor also builds upsert adapters for
 * cache_config and cached_category rows, which bind every column of an entity in the table's
 * column order.
 */
package app.cache.dao;

import model.CacheConfig;
import model.CacheType;
import com.norravo.ralvetra.base.cache.entity.LocalCategory;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class CacheConfigDaoImpl implements CacheConfigDao {
    /**
     * Database whose connections run every statement here; each public method hands it to
     * performSuspending.
     */
    private final RoomDatabase __db;
    /**
     * Upsert for CacheConfig: the insert statement runs first, and when it fails on a key conflict
     * the update statement with the same values rewrites the row whose id matches.
     */
    private final EntityUpsertAdapter __insertionAdapterOfCacheConfig;
    private final EntityUpsertAdapter __insertionAdapterOfCachedCategory;

    public CacheConfigDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCacheConfig = new EntityUpsertAdapter(new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindEntity(statement, (CacheConfig) entity);
            }

            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id. For
                // example, id 0 inserts a new row, while id 5 inserts row 5 or, if that row
                // exists, falls through to the update for id 5.
                return "INSERT INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            protected void bindEntity(SQLiteStatement statement, CacheConfig entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getPage());
                statement.bindLong(3, entity.getCategoryId());
                // The type column holds the enum's name, so WALLPAPER is stored as "WALLPAPER". A
                // null type makes the switch in categoryToString throw NullPointerException.
                statement.bindText(4, CacheConfigDaoImpl.this.categoryToString(entity.getType()));
                statement.bindLong(5, entity.getLastUpdated());
                // Booleans are stored as 1 or 0, and findConfig reads any nonzero value back as
                // true.
                statement.bindLong(6, entity.isLastPage() ? 1L : 0L);
            }
        }, new EntityDeleteOrUpdateAdapter() {
            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindEntity(statement, (CacheConfig) entity);
            }

            @Override
            protected String createQuery() {
                // The id appears both in SET and in WHERE, so the matching bind method fills seven
                // parameters, with the last one for the WHERE clause.
                return "UPDATE `cache_config` SET `id` = ?,`page` = ?,`category_id` = ?,`type` = ?,`last_updated` = ?,`is_last_page` = ? WHERE `id` = ?";
            }

            protected void bindEntity(SQLiteStatement statement, CacheConfig entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getPage());
                statement.bindLong(3, entity.getCategoryId());
                statement.bindText(4, CacheConfigDaoImpl.this.categoryToString(entity.getType()));
                statement.bindLong(5, entity.getLastUpdated());
                statement.bindLong(6, entity.isLastPage() ? 1L : 0L);
                // WHERE `id` = ?
                statement.bindLong(7, entity.getId());
            }
        });
        // Upsert for LocalCategory rows in cached_category, built the same way as the config
        // adapter: an insert with nullif on the id, then an update by id on conflict.
        this.__insertionAdapterOfCachedCategory = new EntityUpsertAdapter(new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindEntity(statement, (LocalCategory) entity);
            }

            @Override
            protected String createQuery() {
                return "INSERT INTO `cached_category` (`id`,`config_id`,`server_id`,`weight`,`gradient_colors`,`preview_image`,`landscape_image`,`name`,`type`,`count`,`isNew`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            protected void bindEntity(SQLiteStatement statement, LocalCategory entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getConfigId());
                statement.bindLong(3, entity.getServerId());
                statement.bindLong(4, entity.getWeight());
                // Each nullable text column gets an explicit bindNull when its getter returns
                // null, and bindText otherwise; the same pattern covers columns 5 to 8.
                if (entity.getGradientColors() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getGradientColors());
                }
                if (entity.getPreviewImage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getPreviewImage());
                }
                if (entity.getLandscapeImage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getLandscapeImage());
                }
                if (entity.getName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getName());
                }
                statement.bindLong(9, entity.getType());
                statement.bindLong(10, entity.getCount());
                // isNew is stored as 1 or 0.
                statement.bindLong(11, entity.isNew() ? 1L : 0L);
            }
        }, new EntityDeleteOrUpdateAdapter() {
            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindEntity(statement, (LocalCategory) entity);
            }

            @Override
            protected String createQuery() {
                return "UPDATE `cached_category` SET `id` = ?,`config_id` = ?,`server_id` = ?,`weight` = ?,`gradient_colors` = ?,`preview_image` = ?,`landscape_image` = ?,`name` = ?,`type` = ?,`count` = ?,`isNew` = ? WHERE `id` = ?";
            }

            protected void bindEntity(SQLiteStatement statement, LocalCategory entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getConfigId());
                statement.bindLong(3, entity.getServerId());
                statement.bindLong(4, entity.getWeight());
                if (entity.getGradientColors() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getGradientColors());
                }
                if (entity.getPreviewImage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getPreviewImage());
                }
                if (entity.getLandscapeImage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getLandscapeImage());
                }
                if (entity.getName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getName());
                }
                statement.bindLong(9, entity.getType());
                statement.bindLong(10, entity.getCount());
                statement.bindLong(11, entity.isNew() ? 1L : 0L);
                // WHERE `id` = ?
                statement.bindLong(12, entity.getId());
            }
        });
    }

    /**
     * Lists the type converter classes Room must supply to this DAO. None are needed, because the
     * CacheType mapping is done by the private methods in this class.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    // Reads the cache config with the given id, or null when there is none.
    private CacheConfig findConfig(int id, SQLiteConnection connection) {
        // Column indices are looked up by name below, so the order of the columns returned by
        // SELECT * does not matter. A missing column makes getColumnIndexOrThrow throw
        // IllegalArgumentException.
        SQLiteStatement _stmt = connection.prepare("SELECT * FROM cache_config WHERE id = ?");
        CacheConfig _result;
        try {
            _stmt.bindLong(1, id);
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _cursorIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page");
            int _cursorIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_id");
            int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int _cursorIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_updated");
            int _cursorIndexOfIsLastPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_last_page");
            // Only the first row is read. step returns false when no row has this id, and the
            // method then returns null.
            if (_stmt.step()) {
                // Columns are read as long and narrowed to int, so stored values outside the int
                // range would wrap.
                int _tmpId = (int) _stmt.getLong(_cursorIndexOfId);
                int _tmpPage = (int) _stmt.getLong(_cursorIndexOfPage);
                int _tmpCategoryId = (int) _stmt.getLong(_cursorIndexOfCategoryId);
                // The stored name must be one that stringToCategory knows, or reading the row
                // throws IllegalArgumentException.
                CacheType _tmpType = stringToCategory(_stmt.getText(_cursorIndexOfType));
                long _tmpLastUpdated = _stmt.getLong(_cursorIndexOfLastUpdated);
                int _tmp = (int) _stmt.getLong(_cursorIndexOfIsLastPage);
                boolean _tmpIsLastPage = _tmp != 0;
                _result = new CacheConfig(_tmpId, _tmpPage, _tmpCategoryId, _tmpType, _tmpLastUpdated, _tmpIsLastPage);
            } else {
                _result = null;
            }
        } finally {
            // Closing in finally releases the statement even when a column lookup or a conversion
            // throws.
            _stmt.close();
        }
        return _result;
    }

    /**
     * Sets is_last_page to 1 for the given id. When no row has that id, the update changes nothing
     * and raises no error. It returns Unit so the lambda fits the suspending call.
     */
    private static Unit markLastPage(int id, SQLiteConnection connection) {
        SQLiteStatement _stmt = connection.prepare("UPDATE cache_config SET is_last_page = 1 WHERE id = ?");
        try {
            _stmt.bindLong(1, id);
            // A single step executes the update.
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Writes the enum constant's name. stringToCategory is its inverse, so a constant added to
     * CacheType has to be added to both switches.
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

    /**
     * An unknown string throws IllegalArgumentException, and a null string makes the switch throw
     * NullPointerException.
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

    @Override
    public Object getConfig(int i, Continuation continuation) {
        // Runs read-only and outside a transaction. The returned Object is either the CacheConfig
        // (or null) or the coroutine suspension marker when the call suspends.
        return DBUtil.performSuspending(this.__db, true, false, connection -> findConfig(i, connection), continuation);
    }

    @Override
    public Object markConfigLastPage(int i, Continuation continuation) {
        // Runs the update as a write inside a transaction and completes with Unit.
        return DBUtil.performSuspending(this.__db, false, true, connection -> markLastPage(i, connection), continuation);
    }
}
