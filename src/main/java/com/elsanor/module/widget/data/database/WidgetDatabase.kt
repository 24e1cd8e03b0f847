/*
 * Defines the Room database for widgets and widget components and caches a single instance for
 * callers. getDatabase builds the database on its first call and returns the cached object
 * afterward. The build step registers six chained migrations, each adding columns to the widget or
 * widget_component table. The two DAOs come from abstract accessors whose implementations Room
 * supplies.
 */
package com.elsanor.module.widget.data.database

import androidx.room.migration.Migration
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import paging.PageSource
import paging.WidgetComponentDao

abstract class WidgetDatabase : RoomDatabase() {
    abstract fun getWidgetDao(): PageSource

    abstract fun getComponentDao(): WidgetComponentDao

    companion object {
        /**
         * Null until the first getDatabase call; after that it holds the database returned to
         * every later caller.
         */
        private var instance: WidgetDatabase? = null

        fun getDatabase(context: Context): WidgetDatabase {
            if (instance == null) {
                instance = buildDatabase(context)
            }
            return instance!!
        }

        private fun buildDatabase(context: Context): WidgetDatabase =
            Room
                .databaseBuilder(context.applicationContext, WidgetDatabase::class.java, "widget_db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .addMigrations(
                    migration1To2,
                    migration2To3,
                    migration3To4,
                    migration4To5,
                    migration5To6,
                    migration6To7,
                ).build()

        private val migration1To2 =
            object : Migration(1, 2) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // For rows already present, SQLite fills a new column with its default, so
                    // existing widgets read 0. Room then compares the columns against the entity
                    // and throws on a mismatch.
                    db.execSQL("ALTER TABLE widget ADD COLUMN isBlur INTEGER DEFAULT 0")
                    db.execSQL("ALTER TABLE widget ADD COLUMN cornerRadius REAL DEFAULT 0")
                }
            }

        private val migration2To3 =
            object : Migration(2, 3) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL("ALTER TABLE widget_component ADD COLUMN backgroundImageList TEXT DEFAULT null")
                }
            }

        private val migration3To4 =
            object : Migration(3, 4) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL("ALTER TABLE widget_component ADD COLUMN textList TEXT DEFAULT null")
                }
            }

        private val migration4To5 =
            object : Migration(4, 5) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL("ALTER TABLE widget_component ADD COLUMN foregroundStrokeCap TEXT DEFAULT null")
                    db.execSQL("ALTER TABLE widget_component ADD COLUMN foregroundStrokeWidth REAL DEFAULT 0")
                }
            }

        private val migration5To6 =
            object : Migration(5, 6) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL("ALTER TABLE widget_component ADD COLUMN foregroundStrokeColor TEXT DEFAULT null")
                    db.execSQL("ALTER TABLE widget_component ADD COLUMN foregroundSpace REAL DEFAULT 0")
                }
            }

        private val migration6To7 =
            object : Migration(6, 7) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL("ALTER TABLE widget_component ADD COLUMN foregroundLine INTEGER DEFAULT 0")
                }
            }
    }
}
