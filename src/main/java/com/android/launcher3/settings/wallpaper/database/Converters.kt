/*
 * Stores list-of-strings fields as one JSON text column and reads them back, using Gson for both
 * directions.
 */
package com.android.launcher3.settings.wallpaper.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Converters {

    @TypeConverter
    fun stringToWidgets(value : String?): List<String> {
        // Null or empty text gives an empty list without parsing, so a column holding '' reads
        // back as no entries.
        return if (!value.isNullOrEmpty()){
            Gson().fromJson(value, object : TypeToken<List<String>>() {}.type)
        }else{
            arrayListOf()
        }
    }

    @TypeConverter
    fun widgetsToString(widgets : List<String>): String =
        Gson().toJson(widgets)
}
