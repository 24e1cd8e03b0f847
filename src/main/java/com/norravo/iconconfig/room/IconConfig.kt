package com.norravo.iconconfig.room

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import java.io.ByteArrayOutputStream

/**
 * What the user changed about one launcher entry: a custom icon, a custom title, or hidden from
 * the app list. The row is keyed by the launch intent, stored as its URI (so a '$' in the class
 * name is written "%24", which the repository's lookups also try). A null title or icon means the
 * app's own.
 */
@Entity(tableName = "icon_config")
class IconConfig(
    @PrimaryKey
    @ColumnInfo(name = "intent")
    var intent: Intent,
    @ColumnInfo(name = "title")
    var title: String?,
    @JvmField
    @ColumnInfo(name = "icon")
    var icon: Bitmap?,
    @ColumnInfo(name = "is_hided")
    var isHided: Boolean,
)

/** Intent as its URI text, Bitmap as PNG bytes. */
class IconConfigConverters {
    @TypeConverter
    fun fromIntent(intent: Intent): String = intent.toUri(0)

    @TypeConverter
    fun toIntent(uri: String): Intent = Intent.parseUri(uri, 0)

    @TypeConverter
    fun fromBitmap(bitmap: Bitmap?): ByteArray? = bitmap?.let {
        ByteArrayOutputStream().apply { it.compress(Bitmap.CompressFormat.PNG, 100, this) }.toByteArray()
    }

    @TypeConverter
    fun toBitmap(bytes: ByteArray?): Bitmap? = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
