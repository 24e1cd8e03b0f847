/*
 * Defines the app's Room database at schema version 5, holding image label results, discovery
 * items, last-sync records and app suggestions, and hands out one shared instance. getDatabase
 * builds it lazily under a lock from the application context and registers four migrations, so an
 * existing file at versions 1 through 4 is upgraded one step at a time. The first two migrations
 * rebuild the image label table by copying into a new table and renaming it. The third adds the
 * discovery and sync tables, and the fourth adds a favourite flag and the app suggestions table.
 */
package com.norravo.searchmodel.data.module_db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.norravo.searchmodel.app_suggestion.suggestion_data.AppSuggestEntity
import com.norravo.searchmodel.data.dao.AppSuggestDao
import com.norravo.searchmodel.data.dao.DiscoveryDao
import com.norravo.searchmodel.data.dao.ImageLabelDao
import com.norravo.searchmodel.data.entity.DiscoveryEntity
import com.norravo.searchmodel.data.entity.LastSyncEntity
import com.norravo.searchmodel.image_search.ImageLabelResult

/**
 * The version must equal the end version of the last registered migration; raising it needs a
 * matching Migration in addMigrations, or Room cannot open an older file.
 */
@Database(entities = [ImageLabelResult::class, DiscoveryEntity::class, LastSyncEntity::class, AppSuggestEntity::class], version = 5)
abstract class ModuleDatabase : RoomDatabase() {
    abstract fun imageLabelDao(): ImageLabelDao
    abstract fun discoveryDao(): DiscoveryDao
    abstract fun appSuggestDao(): AppSuggestDao

    companion object {
        /**
         * Makes a write to INSTANCE visible to other threads, so the unlocked first read in
         * getDatabase sees a fully built instance.
         */
        @Volatile
        private var INSTANCE: ModuleDatabase? = null

        /**
         * The source table must already have all eight listed columns, including hasText and
         * textContent, or the INSERT fails and the whole upgrade aborts.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Recreate the table with the new schema
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS image_label_results_new (uri TEXT NOT NULL PRIMARY KEY, labels TEXT NOT NULL, timestamp INTEGER NOT NULL, location TEXT, locationName TEXT, albumName TEXT, hasText INTEGER NOT NULL DEFAULT 0, textContent TEXT)"
                )

                // Copy the data
                database.execSQL(
                    "INSERT INTO image_label_results_new (uri, labels, timestamp, location, locationName, albumName, hasText, textContent) SELECT uri, labels, timestamp, location, locationName, albumName, hasText, textContent FROM image_label_results"
                )

                // Remove the old table
                database.execSQL("DROP TABLE image_label_results")

                // Change the table name to the correct one
                database.execSQL("ALTER TABLE image_label_results_new RENAME TO image_label_results")
            }
        }

        /**
         * The new table has no hasText column, so those values are dropped while the other seven
         * columns are copied across.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Step 1: Create a new table with the correct schema
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS ImageLabelResult_new (
                        uri TEXT NOT NULL PRIMARY KEY,
                        labels TEXT NOT NULL,
                        timestamp INTEGER NOT NULL,
                        location TEXT,
                        locationName TEXT,
                        albumName TEXT,
                        textContent TEXT
                    )
                """.trimIndent()
                )

                // Step 2: Copy data from the old table to the new one
                database.execSQL(
                    """
                    INSERT INTO ImageLabelResult_new (uri, labels, timestamp, location, locationName, albumName, textContent)
                    SELECT uri, labels, timestamp, location, locationName, albumName, textContent
                    FROM image_label_results
                """.trimIndent()
                )

                // Step 3: Drop the old table
                database.execSQL("DROP TABLE image_label_results")

                // Step 4: Rename the new table to the original table name
                database.execSQL("ALTER TABLE ImageLabelResult_new RENAME TO image_label_results")
            }
        }

        /**
         * Adds two empty tables without touching existing data; IF NOT EXISTS keeps a rerun from
         * failing when the tables are already present.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS discovery_items (
                        id INTEGER NOT NULL PRIMARY KEY,
                        language TEXT NOT NULL,
                        type TEXT NOT NULL,
                        title TEXT NOT NULL,
                        thumbnail TEXT NOT NULL,
                        url TEXT NOT NULL,
                        time INTEGER NOT NULL,
                        tags TEXT NOT NULL
                    )
                """.trimIndent()
                )
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS last_sync (
                        key TEXT NOT NULL PRIMARY KEY,
                        timestamp INTEGER NOT NULL
                    )
                """.trimIndent()
                )
            }
        }

        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                val cursor = db.query("PRAGMA table_info('image_label_results')")
                var columnExists = false

                while (cursor.moveToNext()) {
                    val nameIndex = cursor.getColumnIndex("name")
                    val columnName = cursor.getString(nameIndex)
                    if (columnName == "isFavorited") {
                        columnExists = true
                        break
                    }
                }
                cursor.close()

                if (!columnExists) {
                    // SQLite needs a non-null default to add a NOT NULL column, and every existing
                    // row receives 0.
                    db.execSQL(
                        """
                        ALTER TABLE image_label_results 
                        ADD COLUMN isFavorited INTEGER NOT NULL DEFAULT 0
                    """.trimIndent()
                    )
                }
                // No earlier step creates app_suggestions; IF NOT EXISTS keeps a table already present.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `app_suggestions` (`id` TEXT NOT NULL, `appName` TEXT NOT NULL, `packageName` TEXT NOT NULL, `className` TEXT NOT NULL, `timeClickOpenLatest` INTEGER NOT NULL, `countClickOpen` INTEGER NOT NULL, `timeClickOpenHourWeekDay` TEXT NOT NULL, `timeClickOpenHourWeekend` TEXT NOT NULL, PRIMARY KEY(`id`))"
                )
            }
        }

        /**
         * Same shared instance as getDatabase.
         */
        fun getInstance(context: Context): ModuleDatabase = getDatabase(context)

        fun getDatabase(context: Context): ModuleDatabase {
            // The fast path returns without locking; INSTANCE is checked again inside the lock, so
            // two threads that both find null on the first call still build only one database.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room
                    .databaseBuilder(
                        context.applicationContext,
                        ModuleDatabase::class.java,
                        "search_module_db"
                    )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
