/*
 * Builds the SQLite open helper for event_log.db from Room's configuration: a RoomOpenHelper
 * delegate creates, drops, validates and opens tracking_events and forwards those moments to the
 * callbacks registered on the builder. Opening starts the invalidation tracker for
 * tracking_events, clearAllTables empties the table off the main thread and compacts the file, and
 * the DAO is created once on first request and then shared.
 */
package com.quaravex.eventlog.lib.database;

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
 * Room schema version 1 with the single tracking_events table. The CREATE statement and the
 * expected columns in onValidateSchema describe the same table as TrackingEvent and the column
 * lists in TrackingEventDao_Impl.
 */
public final class EventDB_Impl extends EventDB {
  /**
   * Written once under the lock in trackingEventDao; volatile lets the unlocked read see that
   * write.
   */
  private volatile TrackingEventDao _trackingEventDao;

  /**
   * Room calls this while building the database; the returned helper opens the file only when a
   * database is first requested, so the delegate methods below run then, not here.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The identity hash is written into room_master_table on create and checked on every open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // eid is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing ids and never
        // reuses the id of a deleted row; numeric fields are NOT NULL and text fields may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_events` (`eid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bundleId` TEXT, `platform` TEXT, `eventTime` INTEGER NOT NULL, `eventName` TEXT, `advertisingId` TEXT, `userId` TEXT, `experimentId` INTEGER NOT NULL, `variant` INTEGER NOT NULL, `screen` TEXT, `screenName` TEXT, `actionScreen` TEXT, `actionType` TEXT, `actionName` TEXT, `activeDay` INTEGER NOT NULL, `adPlace` TEXT, `adType` TEXT, `adEvent` TEXT, `adUnitId` TEXT, `eventParams` TEXT, `note` TEXT, `deviceId` TEXT, `deviceType` TEXT, `deviceBrand` TEXT, `deviceModel` TEXT, `deviceName` TEXT, `osVersion` TEXT, `locale` TEXT, `appVersion` TEXT, `appVersionCode` INTEGER NOT NULL, `hash` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the one row Room reads back; INSERT OR REPLACE keeps it single even if a row
        // with that id already exists.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '34e16077ebed2f216dfb16a412251b22')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Only tracking_events is dropped; the registered callbacks then hear of the destructive
        // migration with the same database handle.
        _db.execSQL("DROP TABLE IF EXISTS `tracking_events`");
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        // Runs when the file is first created, after createAllTables, so callbacks already find
        // the empty table.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, so a
        // callback already works against an opened database.
        mDatabase = _db;
        EventDB_Impl.this.internalInitInvalidationTracker(_db);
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
        // Removes Room's FTS content-sync triggers after a migration; tracking_events is a plain
        // table and has none of its own.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Room calls this after migrating to compare the file's tracking_events with the expected
      // definition; a false result makes Room refuse the file and report the message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // eid is the only primary-key column. The numeric columns are NOT NULL, the text columns
        // nullable, and none has a default value.
        final HashMap<String, TableInfo.Column> _columnsTrackingEvents = new HashMap<String, TableInfo.Column>(31);
        // Position 1 marks eid as the first and only primary-key column; every other column has 0.
        _columnsTrackingEvents.put("eid", new TableInfo.Column("eid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("bundleId", new TableInfo.Column("bundleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("advertisingId", new TableInfo.Column("advertisingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("experimentId", new TableInfo.Column("experimentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("variant", new TableInfo.Column("variant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("screen", new TableInfo.Column("screen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("actionScreen", new TableInfo.Column("actionScreen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("actionName", new TableInfo.Column("actionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("activeDay", new TableInfo.Column("activeDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("adPlace", new TableInfo.Column("adPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("adType", new TableInfo.Column("adType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("adEvent", new TableInfo.Column("adEvent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("adUnitId", new TableInfo.Column("adUnitId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("eventParams", new TableInfo.Column("eventParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("deviceBrand", new TableInfo.Column("deviceBrand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("appVersionCode", new TableInfo.Column("appVersionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty: no foreign keys and no indices are expected, so a file whose table
        // has an index fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackingEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackingEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackingEvents = new TableInfo("tracking_events", _columnsTrackingEvents, _foreignKeysTrackingEvents, _indicesTrackingEvents);
        // Reads the columns, foreign keys and indices of the table as it exists in the file.
        final TableInfo _existingTrackingEvents = TableInfo.read(_db, "tracking_events");
        // Any difference, such as eventTime becoming nullable or a column being renamed, fails
        // with both definitions in the message.
        if (! _infoTrackingEvents.equals(_existingTrackingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "tracking_events(com.quaravex.eventlog.lib.models.TrackingEvent).\n"
                  + " Expected:\n" + _infoTrackingEvents + "\n"
                  + " Found:\n" + _existingTrackingEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "34e16077ebed2f216dfb16a412251b22", "9837d31278134e7ad6a0c52cf10b75b7");
    // The helper opens the file named in Room's configuration and routes its create, upgrade and
    // open events through _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // Uses whichever SQLite open-helper factory Room was configured with.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless Room was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a Room transaction, so other users of the database see either all rows
      // removed or none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tracking_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, even when the DELETE failed; the FULL checkpoint
      // moves WAL contents into the main file before it is rebuilt.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when a caller's outer transaction is still
      // open the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tracking_events is observed; no FTS shadow tables or views are mapped.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tracking_events");
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Version 1 declares no auto-migrations, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, since no auto-migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters TrackingEventDao_Impl requires, so Room can check that each was
    // supplied to the builder.
    _typeConvertersMap.put(TrackingEventDao.class, TrackingEventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TrackingEventDao trackingEventDao() {
    // The unlocked read returns the DAO once it is built, and the check inside the lock stops two
    // threads from each creating one.
    if (_trackingEventDao != null) {
      return _trackingEventDao;
    } else {
      synchronized(this) {
        if(_trackingEventDao == null) {
          _trackingEventDao = new TrackingEventDao_Impl(this);
        }
        return _trackingEventDao;
      }
    }
  }
}
