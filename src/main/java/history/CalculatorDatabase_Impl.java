/*
 * Implements CalculatorDatabase on Room with one History table at schema version 1.
 * createOpenHelper wraps a delegate that builds the tables on a fresh file, checks an existing
 * file's History columns on open, and forwards lifecycle events to the registered callbacks. Room
 * opens the file through the factory in the supplied configuration. clearAllTables empties
 * History, the invalidation tracker watches History for change notices, and historyDao builds its
 * DAO once per database on first use.
 */
package history;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room schema version 1 with the single History table. The CREATE statement and the expected
 * columns in onValidateSchema describe the same table as the column lists in HistoryDao_Impl.
 */
public final class CalculatorDatabase_Impl extends CalculatorDatabase {
  /**
   * Volatile so that the unlocked first read in historyDao sees a fully built instance once
   * another thread has set it.
   */
  private volatile HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 1 is the schema version Room compares with the one stored in the file.
    // createAllTables runs on a new file, and onValidateSchema runs on an existing one.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // The three unit and category columns are the only nullable ones, which matches notNull
        // false for them in onValidateSchema. is_conversion keeps a boolean as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `epoch_day` TEXT NOT NULL, `expression` TEXT NOT NULL, `result` TEXT NOT NULL, `is_conversion` INTEGER NOT NULL, `from_unit_symbol` TEXT, `to_unit_symbol` TEXT, `category_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This row stores the schema identity hash, which Room reads back on later opens to detect
        // a changed schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c1f0e9a4b7d2c3e8f5a1b0d9e7c6a52')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Room calls this when it falls back to destructive migration. Callbacks hear
        // onDestructiveMigration only after the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `History`");
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker starts so the tracker can install itself on
        // it. Callbacks run last and see a ready database.
        mDatabase = _db;
        CalculatorDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Expected shape of History: id has primary-key position 1 and every other column 0.
        // notNull mirrors NOT NULL in the CREATE statement. Any difference from TableInfo.read
        // fails validation, and Room then refuses to open.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(8);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("epoch_day", new TableInfo.Column("epoch_day", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("expression", new TableInfo.Column("expression", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("result", new TableInfo.Column("result", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("is_conversion", new TableInfo.Column("is_conversion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("from_unit_symbol", new TableInfo.Column("from_unit_symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("to_unit_symbol", new TableInfo.Column("to_unit_symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("History", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "History");
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "History(app.history.model.HistoryEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6c1f0e9a4b7d2c3e8f5a1b0d9e7c6a52", "b3d8f1c27e4a9065d1c8e2f7a3b4c5d6");
    // The helper uses the configured file name and routes every create, open and upgrade event to
    // the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction makes the delete all-or-nothing. Afterwards the WAL checkpoint and VACUUM
      // shrink the file. VACUUM is skipped inside an outer transaction because SQLite rejects it
      // there.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `History`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so writes to History alone trigger observer
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "History");
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // HistoryDao declares no type converters.
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public HistoryDao historyDao() {
    // Double-checked locking: the fast path skips the lock, and the second check inside stops two
    // threads from each building a DAO.
    if (_historyDao != null) {
      return _historyDao;
    }
    synchronized (this) {
      if (_historyDao == null) {
        _historyDao = new HistoryDao_Impl(this);
      }
      return _historyDao;
    }
  }
}
