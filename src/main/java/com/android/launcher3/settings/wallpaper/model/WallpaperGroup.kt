/*
 * Groups wallpaper items under one category, together with that category's display name, colour,
 * icon, id and priority. Identity rests only on the category string, so hashed collections treat
 * groups with the same category as one.
 */
package com.android.launcher3.settings.wallpaper.model

import android.graphics.Bitmap
import java.util.Objects

class WallpaperGroup(
    var wallpaperItems: List<WallpaperItem> = emptyList(),
    val category: String = "",
    val name: String = "",
    val backgroundColor: Int = 0,
    val icon: Bitmap? = null,
    val categoryId: Long = 0,
    val categoryPriority: Int = 0,
) {
    /**
     * Items, name, colour and icon are ignored, so two groups with category "image" are equal even
     * if their items differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as WallpaperGroup
        return category == that.category
    }

    /**
     * Only category is hashed, so groups that are equal also share a hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(category)
    }

    companion object {
        const val CATEGORY_IMAGE = "image"
        const val CATEGORY_COLORS = "colors"
        const val CATEGORY_EMOJI = "emoji"
        const val CATEGORY_FEATURE = "featured"
        const val CATEGORY_NATIVE = "native"
        const val CATEGORY_CHRISTMAS = "christmas"
        const val CATEGORY_KALEIDOSCOPE = "kaleidoscope"
        const val CATEGORY_WEATHER = "weather"
        const val CATEGORY_COLLECTION = "collection"
    }
}
