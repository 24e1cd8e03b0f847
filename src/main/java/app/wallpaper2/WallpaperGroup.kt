/*
 * Groups wallpaper items under a category with display metadata; equality and hashing use only the
 * category, so groups sharing a category match in sets and maps whatever their items or version.
 */
package app.wallpaper2

import android.graphics.Bitmap
import java.util.Objects

class WallpaperGroup(
    var wallpaperItems: List<WallpaperData> = emptyList(),
    val category: String = "",
    val name: String = "",
    val count: Int = 0,
    val thumbnail: Bitmap? = null,
    val lastUpdated: Long = 0L,
    val version: Int = 0,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing exact classes keeps a subclass instance from ever equaling a plain group.
        if (other == null || WallpaperGroup::class.java != other.javaClass) {
            return false
        }
        val group = other as WallpaperGroup
        return category == group.category
    }

    override fun hashCode(): Int {
        return Objects.hash(category)
    }

    companion object
}
