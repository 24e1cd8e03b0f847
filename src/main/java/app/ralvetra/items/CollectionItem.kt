/*
 * Wraps a wallpaper collection as a list item whose id is the collection id, or -1 when that is
 * null. Two items have the same content only when both are collection items with equal name and
 * preview image.
 */
package app.ralvetra.items

import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto

sealed interface CollectionItem : BaseItem {
    class WallpaperCollectionItem(val collection: WallpaperCollectionDto ) : CollectionItem {
        override fun getType(): Int = 0
        override fun getId(): Int = collection.id ?: -1

        override fun isSame(other: BaseItem): Boolean {
            if (other is WallpaperCollectionItem) {
                if (other.collection.name != collection.name
                    || other.collection.previewImage != collection.previewImage) {
                    return false
                }
            } else {
                return false
            }
            return true
        }

    }
}
