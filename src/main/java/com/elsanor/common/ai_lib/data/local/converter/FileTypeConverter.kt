/*
 * Room converter that stores a FileType as its enum constant name. Null maps to null in both
 * directions, empty text reads as null, and an unknown name reads as FileType.FILE instead of
 * throwing.
 */
package com.elsanor.common.ai_lib.data.local.converter

import androidx.room.TypeConverter
import com.elsanor.common.ai_lib.model.FileType

class FileTypeConverter {
    @TypeConverter
    fun fromFileType(fileType: FileType?): String? {
        return fileType?.name
    }

    @TypeConverter
    fun toFileType(name: String?): FileType? {
        return if (name.isNullOrEmpty()) null else {
            try {
                FileType.valueOf(name)
            } catch (e: Exception) {
                FileType.FILE // Default fallback
            }
        }
    }
}
