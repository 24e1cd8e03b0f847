package com.elsanor.common.ai_lib.data.local.converter

import android.net.Uri
import androidx.room.TypeConverter
import app.chat.model.FileItemEntity
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

/**
 * Stores a chat message's attachments (app.chat.model.FileItemEntity) as JSON; a Uri is kept as
 * its string. Null and empty lists are stored as null; unreadable JSON reads back as null.
 */
class FileItemsConverter {
    private val gson = GsonBuilder()
        .registerTypeHierarchyAdapter(
            Uri::class.java,
            JsonSerializer<Uri> { src, _, _ -> JsonPrimitive(src.toString()) }
        )
        .registerTypeHierarchyAdapter(
            Uri::class.java,
            JsonDeserializer { json, _, _ -> Uri.parse(json.asString) }
        )
        .create()

    @TypeConverter
    fun toJson(list: List<Any?>?): String? =
        if (list.isNullOrEmpty()) null else runCatching { gson.toJson(list) }.getOrNull()

    @TypeConverter
    fun fromJson(json: String?): List<Any?>? {
        if (json.isNullOrEmpty()) return null
        return runCatching {
            gson.fromJson<List<FileItemEntity>>(json, object : TypeToken<List<FileItemEntity>>() {}.type)
        }.getOrNull()
    }
}
