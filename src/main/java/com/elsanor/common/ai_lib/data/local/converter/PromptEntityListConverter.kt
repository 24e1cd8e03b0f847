/*
 * Room converter that writes a list of SubPromptCategoryEntity as Gson JSON and reads it back,
 * returning an empty list for null or empty column text.
 */
package com.elsanor.common.ai_lib.data.local.converter

import androidx.room.TypeConverter
import com.elsanor.common.ai_lib.data.local.entity.SubPromptCategoryEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PromptEntityListConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromPromptEntityList(list: List<SubPromptCategoryEntity>?): String {
        return gson.toJson(list)
    }

    @TypeConverter
    fun toPromptEntityList(json: String?): List<SubPromptCategoryEntity> {
        if (json.isNullOrEmpty()) return emptyList()

        val listType = object : TypeToken<List<SubPromptCategoryEntity>>() {}.type
        // Malformed JSON is not caught here, so the Gson exception reaches the caller.
        return gson.fromJson(json, listType)
    }
}
