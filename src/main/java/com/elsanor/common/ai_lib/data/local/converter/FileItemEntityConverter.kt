/*
 * Room type converters that store a FileItemEntity, or a list of them, as JSON text, using a Gson
 * instance with custom adapters for Uri and FileType. In every direction, null input and any
 * exception thrown during serialization or parsing produce null instead of an error.
 */
package com.elsanor.common.ai_lib.data.local.converter

import android.net.Uri
import androidx.room.TypeConverter
import com.elsanor.common.ai_lib.data.local.entity.FileItemEntity
import com.elsanor.common.ai_lib.model.FileType
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class FileItemEntityConverter {
    /**
     * Registering the adapters makes Uri and FileType fields go through UriTypeAdapter and
     * FileTypeAdapter.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(Uri::class.java, UriTypeAdapter())
        .registerTypeAdapter(FileType::class.java, FileTypeAdapter())
        .create()

    @TypeConverter
    fun fromFileItemEntity(fileItemEntity: FileItemEntity?): String? {
        return if (fileItemEntity == null) null else {
            try {
                gson.toJson(fileItemEntity)
            } catch (e: Exception) {
                null
            }
        }
    }

    @TypeConverter
    fun fromFileItemEntityList(fileItemEntities: List<FileItemEntity>?): String? {
        // An empty list is stored as null, so reading it back gives null, not an empty list.
        return if (fileItemEntities.isNullOrEmpty()) null else {
            try {
                gson.toJson(fileItemEntities)
            } catch (e: Exception) {
                null
            }
        }
    }

    @TypeConverter
    fun toFileItemEntity(json: String?): FileItemEntity? {
        // An empty column string is treated the same as null.
        return if (json.isNullOrEmpty()) null else {
            try {
                gson.fromJson(json, FileItemEntity::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    @TypeConverter
    fun toFileItemEntityList(json: String?): List<FileItemEntity>? {
        return if (json.isNullOrEmpty()) null else {
            try {
                // The TypeToken keeps the generic element type, so Gson builds FileItemEntity
                // elements instead of generic maps.
                val listType = object : TypeToken<List<FileItemEntity>>() {}.type
                gson.fromJson(json, listType)
            } catch (e: Exception) {
                null
            }
        }
    }
}
