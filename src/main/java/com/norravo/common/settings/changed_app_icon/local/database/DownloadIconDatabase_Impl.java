/*
 * Implements a Room database with one data table, download_icon_pack, at schema version 1. When
 * Room opens the file it uses the delegate from createOpenDelegate, which creates the table and
 * the room_master_table identity row on first creation, checks the live columns against the
 * expected ones, and passes each opened connection to the invalidation tracker. The DAO is built
 * lazily and then shared through downloadIconDao. clearAllTables and the tracker both name this
 * same single table.
 */
package com.norravo.common.settings.changed_app_icon.local.database;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import iconpack.IconPackDao;
import iconpack.IconPackDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadIconDatabase_Impl extends DownloadIconDatabase {
    /**
     * Volatile so a DAO published inside the synchronized block in downloadIconDao is visible to
     * threads that read it on the unlocked fast path.
     */
    private volatile IconPackDao _downloadIconDao;

    @Override
    public void clearAllTables() {
        // Deletes rows from download_icon_pack only. The false flag tells Room the table has no
        // foreign keys, which matches the empty foreign key set in onValidateSchema.
        super.performClear(false, "download_icon_pack");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so both maps stay empty and only
        // download_icon_pack is watched for changes.
        HashMap<String, String> hs = new HashMap(0);
        HashMap<String, Set<String>> hs2 = new HashMap(0);
        return new InvalidationTracker(this, hs, hs2, "download_icon_pack");
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // Returns a new empty list, so Room runs no auto migrations for this database.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map getRequiredTypeConverters() {
        HashMap m = new HashMap();
        m.put(IconPackDao.class,  IconPackDaoImpl.emptyList());
        return m;
    }

    @Override
    public IconPackDao downloadIconDao() {
        // Double-checked locking: the unlocked read returns an existing DAO cheaply. The second
        // null check inside the lock stops two threads that both saw null from each building a
        // DAO.
        if (this._downloadIconDao != null) {
            return this._downloadIconDao;
        }
        synchronized (this) {
            if (this._downloadIconDao == null) {
                this._downloadIconDao = new IconPackDaoImpl(this);
            }
            return this._downloadIconDao;
        }
    }

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // Schema version 1, followed by the identity hash and the legacy hash. Room compares these
        // with the hash stored in room_master_table to detect a schema that differs from this
        // code.
        return new RoomOpenDelegate(1, "daf00e0a5a91d2627c3435144e0f8005", "c9468002590c49e283c0922a8e8a7cc4") {
            @Override
            public void createAllTables(SQLiteConnection db) {
                // Only id is the primary key. The columns declared NOT NULL here are exactly the
                // ones marked notNull true in onValidateSchema, so the two must change together.
                SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `download_icon_pack` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `thumbPath` TEXT, `iconPath` TEXT, `preview` TEXT, `urlDownload` TEXT, `unlock` INTEGER NOT NULL, `apply` INTEGER NOT NULL, `downloadedAt` INTEGER NOT NULL, `listIconUnlock` TEXT NOT NULL, `config` TEXT, PRIMARY KEY(`id`))");
                SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity hash given to the delegate under a fixed row id, so a
                // later open can compare the two. OR REPLACE keeps a single row.
                SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'daf00e0a5a91d2627c3435144e0f8005')");
            }

            @Override
            public void dropAllTables(SQLiteConnection db) {
                // Drops only the data table and leaves room_master_table in place.
                SQLite.execSQL(db, "DROP TABLE IF EXISTS `download_icon_pack`");
            }

            @Override
            public void onCreate(SQLiteConnection db) {
            }

            @Override
            public void onOpen(SQLiteConnection db) {
                // Hands each opened connection to the tracker built in createInvalidationTracker,
                // so change notifications work on that connection.
                DownloadIconDatabase_Impl.this.internalInitInvalidationTracker(db);
            }

            @Override
            public void onPostMigrate(SQLiteConnection db) {
            }

            @Override
            public void onPreMigrate(SQLiteConnection db) {
                // Removes full-text search sync triggers before a migration changes tables. This
                // schema declares no FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
                // Each expected column lists its name, SQL type, not-null flag, position in the
                // primary key (1 for id, 0 for every other column) and no default value. The last
                // argument is the same for all columns and records where Room took the definition
                // from.
                Map<String, TableInfo.Column> hashMap = new HashMap(11);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
                hashMap.put("iconPath", new TableInfo.Column("iconPath", "TEXT", false, 0, null, 1));
                hashMap.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, 1));
                hashMap.put("urlDownload", new TableInfo.Column("urlDownload", "TEXT", false, 0, null, 1));
                hashMap.put("unlock", new TableInfo.Column("unlock", "INTEGER", true, 0, null, 1));
                hashMap.put("apply", new TableInfo.Column("apply", "INTEGER", true, 0, null, 1));
                hashMap.put("downloadedAt", new TableInfo.Column("downloadedAt", "INTEGER", true, 0, null, 1));
                hashMap.put("listIconUnlock", new TableInfo.Column("listIconUnlock", "TEXT", true, 0, null, 1));
                hashMap.put("config", new TableInfo.Column("config", "TEXT", false, 0, null, 1));
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(0);
                TableInfo _infoDownloadIconPack = new r_2("download_icon_pack", hashMap, foreignKeys, indices);
                // Reads the table's actual columns, foreign keys and indices from the open
                // database.
                TableInfo _existingDownloadIconPack = TableInfo.read(db, "download_icon_pack");
                // Equality compares the whole table description. Any difference, such as a changed
                // type or nullability, fails validation with a message that prints both the
                // expected and the found layout.
                if (_infoDownloadIconPack.equals(_existingDownloadIconPack)) {
                    return new RoomOpenDelegate.ValidationResult(true, null);
                }
                return new RoomOpenDelegate.ValidationResult(false, "download_icon_pack(com.norravo.common.settings.changed_app_icon.local.entity.DownloadIconPackEntity).\n Expected:\n" + _infoDownloadIconPack + "\n Found:\n" + _existingDownloadIconPack);
            }
        };
    }
}
