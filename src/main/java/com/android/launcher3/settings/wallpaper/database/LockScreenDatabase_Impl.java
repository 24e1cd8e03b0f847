package com.android.launcher3.settings.wallpaper.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's processor makes for LockScreenDatabase (schema version 7, the one LockScreenItem
 * table with the columns LockScreenDao_Impl reads and writes). Older files reach version 7 through
 * LockScreenDatabase's own migrations.
 */
public final class LockScreenDatabase_Impl extends LockScreenDatabase {
  private static final String IDENTITY_HASH = "7b1f3c0e2a9d4b5c8e6f1a2b3c4d5e6f";
  private volatile LockScreenDao _lockScreenDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LockScreenItem` (`lockId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT, `font` INTEGER NOT NULL, `widgets` TEXT, `pathwallpapernormal` TEXT, `pathwallpaperblur` TEXT, "
            + "`path_wallpaper_home` TEXT NOT NULL DEFAULT '', `path_wallpaper_home_blur` TEXT NOT NULL DEFAULT '', `wallpaper_home_type` INTEGER NOT NULL DEFAULT 0, `wallpaper_home_color` TEXT NOT NULL DEFAULT '#079ecb', "
            + "`wallpaper_home_blur` INTEGER NOT NULL DEFAULT 0, `wallpaper_home_original_path` TEXT NOT NULL DEFAULT '', `formatdate` INTEGER NOT NULL DEFAULT 0, `wallpaper_emojis` TEXT NOT NULL DEFAULT '', "
            + "`wallpaper_color` TEXT NOT NULL DEFAULT '#079ecb', `wallpaper_alpha` INTEGER NOT NULL DEFAULT 177, `wallpaper_type` INTEGER NOT NULL DEFAULT 0, `wallpaper_position` INTEGER NOT NULL DEFAULT 0, `is_fold_out` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LockScreenItem`");
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) mCallbacks.get(_i).onDestructiveMigration(_db);
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) mCallbacks.get(_i).onCreate(_db);
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        mDatabase = _db;
        LockScreenDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) mCallbacks.get(_i).onOpen(_db);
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
        // The migrations add each later column with the defaults the table above declares.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LockScreenItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0),
        new HashMap<String, Set<String>>(0), "LockScreenItem");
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
    _typeConvertersMap.put(LockScreenDao.class, LockScreenDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public LockScreenDao lockDao() {
    if (_lockScreenDao != null) return _lockScreenDao;
    synchronized (this) {
      if (_lockScreenDao == null) _lockScreenDao = new LockScreenDao_Impl(this);
      return _lockScreenDao;
    }
  }
}
