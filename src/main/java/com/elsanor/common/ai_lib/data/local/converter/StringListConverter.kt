/*
 * Room converter between a list of strings and Gson JSON text; on read, null or empty text becomes
 * an empty list instead of null.
 */
package com.elsanor.common.ai_lib.data.local.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringListConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromStringList(list: List<String>?): String? {
        return gson.toJson(list)
    }

    @TypeConverter
    fun toStringList(json: String?): List<String>? {
        return if (json.isNullOrEmpty()) emptyList() else {
            // The TypeToken carries the List of String type so Gson can rebuild the list.
            val listType = object : TypeToken<List<String>>() {}.type
            gson.fromJson(json, listType)
        }
    }
}
