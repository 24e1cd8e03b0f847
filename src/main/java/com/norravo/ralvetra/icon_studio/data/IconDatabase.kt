package com.norravo.ralvetra.icon_studio.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.norravo.ralvetra.icon_studio.model.IconConverters
import com.norravo.ralvetra.icon_studio.model.IconModel

/**
 * The icon studio's own icon packs (table icon_studio): packs designed in EditIconActivity and
 * packs downloaded from the store, kept as IconModel rows; the style is stored by its code.
 */
@Database(entities = [IconModel::class], version = 1, exportSchema = false)
@TypeConverters(IconConverters::class)
abstract class IconDatabase : RoomDatabase() {
    abstract fun getIconDao(): IconDao

    companion object {
        @Volatile
        private var instance: IconDatabase? = null

        fun getIconDatabase(context: Context): IconDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, IconDatabase::class.java, "icon_studio.db")
                    .fallbackToDestructiveMigration(true)
                    .build()
                    .also { instance = it }
            }
    }
}
