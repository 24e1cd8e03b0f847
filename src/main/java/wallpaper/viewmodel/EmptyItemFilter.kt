/*
 * Replaces the group's items with only those that have a non-empty image URL.
 */
package wallpaper.viewmodel

import app.wallpaper2.WallpaperGroup

class EmptyItemFilter(
    private val group: WallpaperGroup
) {
    suspend fun run() {
        group.items = group.items.filter { it.imageUrl.isNotEmpty() }
    }
}
