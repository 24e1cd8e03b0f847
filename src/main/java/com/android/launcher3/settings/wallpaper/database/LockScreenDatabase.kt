/*
 * Builds one shared Room database file holding LockScreenItem rows and hands out its DAO.
 * getDatabase creates the database on its first call and caches it in a companion field. Each
 * later call returns that same object. When an older file is opened, Room runs the registered
 * migrations in sequence, and each one adds columns to the single table. This brings any version
 * from 1 through 6 up to the current schema.
 */
package com.android.launcher3.settings.wallpaper.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.android.launcher3.settings.wallpaper.model.LockScreenItem

/**
 * Version 7 equals the end version of the newest migration. Raising it needs a new Migration
 * passed to the builder, or Room cannot open files at the older version.
 */
@Database(
    entities = [LockScreenItem::class],
    version = 7,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class LockScreenDatabase : RoomDatabase() {

    companion object {
        /**
         * Holds the one database that getDatabase builds.
         */
        @Volatile
        private var INSTANCE: LockScreenDatabase? = null

        /**
         * Synchronized, so concurrent first calls build only one database. Only the context from
         * the first call is used; contexts from later calls are ignored.
         */
        @Synchronized
        fun getDatabase(appContext: Context): LockScreenDatabase {
            if (INSTANCE == null) {
                // allowMainThreadQueries lets calls such as getLockByIdBlocking run on the main
                // thread. The migration list lets a version 3 file run 3→4, then 4→5, 5→6 and 6→7.
                INSTANCE = Room.databaseBuilder(
                    appContext, LockScreenDatabase::class.java, "lockscreen_database"
                )
                    .allowMainThreadQueries()
                    .addMigrations(Migration1To2(), Migration2To3(), Migration3To4(), Migration4To5(), Migration5To6() , Migration6To7())
                    .build()
            }
            return INSTANCE!!
        }
    }

    abstract fun lockDao(): LockScreenDao


    /**
     * Each migration only adds NOT NULL columns with defaults, so existing rows stay valid and
     * take the default value.
     */
    private class Migration1To2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN formatdate INTEGER NOT NULL DEFAULT 0")
        }
    }
    private class Migration2To3 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_emojis TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_color TEXT NOT NULL DEFAULT ''")
            // 177 equals the alpha default in the entity.
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_alpha INTEGER NOT NULL DEFAULT 177")
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_type INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_position INTEGER NOT NULL DEFAULT 0")
        }
    }
    private class Migration3To4 : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN path_wallpaper_home TEXT NOT NULL DEFAULT ''")
        }
    }
    private class Migration4To5 : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_type INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_blur INTEGER NOT NULL DEFAULT 0")
            // Equals the homeColor default in the entity.
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_color TEXT NOT NULL DEFAULT '#079ecb'")
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_original_path TEXT NOT NULL DEFAULT ''")
        }
    }
    private class Migration5To6 : Migration(5,6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN path_wallpaper_home_blur TEXT NOT NULL DEFAULT ''")
        }
    }
    private class Migration6To7 : Migration(6,7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows get 0, so they read as isFoldOut false and are returned by
            // getAll(false).
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN is_fold_out INTEGER NOT NULL DEFAULT 0")
        }
    }

}
