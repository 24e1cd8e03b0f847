/*
 * Gives the process one Room database file, custom_config.db, holding the icon_config table;
 * getInstance builds it on the first call, and Room supplies the concrete subclass behind
 * iconConfigDao.
 */
package com.norravo.iconconfig.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The launcher's per-app customisations (changed icons, titles, hidden apps). One instance per
 * process, on the application context.
 */
@Database(entities = [IconConfig::class], version = 1, exportSchema = false)
@TypeConverters(IconConfigConverters::class)
abstract class CustomConfigDatabase : RoomDatabase() {
    abstract fun iconConfigDao(): IconConfigDao

    companion object {
        @Volatile
        private var instance: CustomConfigDatabase? = null

        /**
         * Double-checked: the volatile read skips the lock once the database exists, and the
         * second check inside the lock stops two threads from each building one.
         */
        @JvmStatic
        fun getInstance(context: Context): CustomConfigDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, CustomConfigDatabase::class.java, "custom_config.db")
                    .build()
                    .also { instance = it }
            }
    }
}
