package com.elsanor.common.ai_lib.data.local.converter

import android.net.Uri
import com.elsanor.common.ai_lib.model.FileType
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Writes a Uri as its string and reads it back with Uri.parse, as UriConverter stores it; null
 * stays null.
 */
class UriTypeAdapter : TypeAdapter<Uri>() {
    override fun write(out: JsonWriter, value: Uri?) {
        if (value == null) out.nullValue() else out.value(value.toString())
    }

    override fun read(reader: JsonReader): Uri? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return Uri.parse(reader.nextString())
    }
}

/**
 * Writes a FileType as its name; an unknown name reads back as FILE, as FileTypeConverter does.
 */
class FileTypeAdapter : TypeAdapter<FileType>() {
    override fun write(out: JsonWriter, value: FileType?) {
        if (value == null) out.nullValue() else out.value(value.name)
    }

    override fun read(reader: JsonReader): FileType? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val name = reader.nextString()
        return FileType.entries.firstOrNull { it.name == name } ?: FileType.FILE
    }
}
