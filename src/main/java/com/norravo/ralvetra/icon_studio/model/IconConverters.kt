/*
 * Room type converters save an IconStyle as an integer code for its Style and rebuild it from that
 * code via IconStyleFactory; both methods must use the same numbering.
 */
package com.norravo.ralvetra.icon_studio.model

import androidx.room.TypeConverter
import com.norravo.ralvetra.icon_studio.model.style.IconStyle
import com.norravo.ralvetra.icon_studio.model.style.IconStyleFactory

class IconConverters {
    @TypeConverter
    fun fromStyle(style: IconStyle): Int {
        return when (style.style) {
            IconStyle.Style.ADAPTIVE -> 1
            IconStyle.Style.NON_ADAPTIVE -> 2
            IconStyle.Style.SIMPLE -> 3
            IconStyle.Style.TEXTURE -> 4
        }
    }

    @TypeConverter
    fun toStyle(value: Int): IconStyle {
        // Unknown codes fall back to ADAPTIVE, so a stored value outside 1 to 4 still loads.
        val style = when (value) {
            1 -> IconStyle.Style.ADAPTIVE
            2 -> IconStyle.Style.NON_ADAPTIVE
            3 -> IconStyle.Style.SIMPLE
            4 -> IconStyle.Style.TEXTURE
            else -> IconStyle.Style.ADAPTIVE
        }

        return IconStyleFactory.create(style)
    }
}
