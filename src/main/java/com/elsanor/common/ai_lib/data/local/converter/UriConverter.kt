/*
 * Room converter that stores a Uri as its string form; null or empty text reads back as null, and
 * an exception during parsing also yields null.
 */
package com.elsanor.common.ai_lib.data.local.converter

import android.net.Uri
import androidx.room.TypeConverter

class UriConverter {
    @TypeConverter
    fun fromUri(uri: Uri?): String? {
        return uri?.toString()
    }

    @TypeConverter
    fun toUri(uriString: String?): Uri? {
        return if(uriString.isNullOrEmpty()) null else {
            try {
                Uri.parse(uriString)
            } catch (e: Exception) {
                null
            }
        }
    }
}
