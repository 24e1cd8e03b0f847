/*
 * Room implementation of the lock-screen database at schema version 1. The open helper's callbacks
 * create, drop, open and validate the single LockScreenItem table. The other overrides wire up the
 * invalidation tracker, the type converters and the DAO. On open, Room compares the stored
 * identity hash, and onValidateSchema checks the live table against the expected columns.
 */
package com.alretra.lockscreen.database;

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

public final class LockscreenDatabase_Impl extends LockscreenDatabase {
  private volatile LockScreenItemDao _lock_screen_item_dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The two hash strings after the delegate are compared with the one stored in
    // room_master_table to detect a schema that no longer matches.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // lockId is an auto-incrementing primary key and font is the only other NOT NULL column;
        // the other four columns are nullable text, and onValidateSchema must describe exactly
        // these columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LockScreenItem` (`lockId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT, `font` INTEGER NOT NULL, `widgets` TEXT, `pathwallpapernormal` TEXT, `pathwallpaperblur` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, and INSERT OR REPLACE keeps it a single row when the
        // tables are recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e9c90faa166112d3bf0697798476a424')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // After the table is dropped, each registered callback receives onDestructiveMigration
        // with the same database.
        _db.execSQL("DROP TABLE IF EXISTS `LockScreenItem`");
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker initialised before user callbacks run,
        // so a query issued from an onOpen callback already has both.
        mDatabase = _db;
        LockscreenDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // This schema declares no FTS tables, so this only clears triggers Room would have left
        // behind.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null flag, primary-key position (1 for lockId, 0
        // otherwise), default value and origin; the six entries mirror the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsLockScreenItem = new HashMap<String, TableInfo.Column>(6);
        _columnsLockScreenItem.put("lockId", new TableInfo.Column("lockId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockScreenItem.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockScreenItem.put("font", new TableInfo.Column("font", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockScreenItem.put("widgets", new TableInfo.Column("widgets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockScreenItem.put("pathwallpapernormal", new TableInfo.Column("pathwallpapernormal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockScreenItem.put("pathwallpaperblur", new TableInfo.Column("pathwallpaperblur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockScreenItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockScreenItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockScreenItem = new TableInfo("LockScreenItem", _columnsLockScreenItem, _foreignKeysLockScreenItem, _indicesLockScreenItem);
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // prints both the expected and the found descriptions.
        final TableInfo _existingLockScreenItem = TableInfo.read(_db, "LockScreenItem");
        if (! _infoLockScreenItem.equals(_existingLockScreenItem)) {
          return new RoomOpenHelper.ValidationResult(false, "LockScreenItem(com.alretra.lockscreen.models.LockScreenItem).\n"
                  + " Expected:\n" + _infoLockScreenItem + "\n"
                  + " Found:\n" + _existingLockScreenItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e9c90faa166112d3bf0697798476a424", "c9e143d3de46769dbfe5256b9fd23fa7");
    // The configured factory builds the helper with the database name and the RoomOpenHelper above
    // as its callback, so creation and validation happen on first open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deleting rows inside a transaction means a failure rolls back through endTransaction and
      // the table keeps its rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LockScreenItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LockScreenItem is observed, with no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LockScreenItem");
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers, under the DAO interface, whatever converter classes the DAO implementation
    // reports it needs.
    _typeConvertersMap.put(LockScreenItemDao.class, LockScreenItemDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public LockScreenItemDao lockScreenItemDao() {
    // Lazy creation with double-checked locking on this database; the volatile field makes the
    // built DAO visible across threads, and every caller gets the same instance.
    if (_lock_screen_item_dao != null) {
      return _lock_screen_item_dao;
    } else {
      synchronized(this) {
        if(_lock_screen_item_dao == null) {
          _lock_screen_item_dao = new LockScreenItemDaoImpl(this);
        }
        return _lock_screen_item_dao;
      }
    }
  }
}
