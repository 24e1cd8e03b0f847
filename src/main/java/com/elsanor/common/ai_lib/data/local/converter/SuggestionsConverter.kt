package com.elsanor.common.ai_lib.data.local.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores an answer's suggested follow-up questions as a JSON array; null stays null.
 */
class SuggestionsConverter {
    private val gson = Gson()

    @TypeConverter
    fun toJson(list: List<Any?>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun fromJson(json: String?): List<Any?>? {
        if (json.isNullOrEmpty()) return null
        return runCatching {
            gson.fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)
        }.getOrNull()
    }
}
