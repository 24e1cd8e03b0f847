/*
 * Wraps a wallpaper collection as a list row whose id comes from the collection id and whose shown
 * content is compared by name and preview image.
 */
package com.norravo.ralvetra.wallpaper_pack.model.item

import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto

sealed interface CollectionItem : BaseItem {
    class Collection(val collection: WallpaperCollectionDto) : CollectionItem {
        /**
         * A null collection id maps to -1, so every id-less collection reports the same id.
         */
        override fun getId(): Int = collection.id ?: -1
        override fun isSame(other: BaseItem): Boolean {
            return when (other) {
                is Collection -> {
                    other.collection.name == collection.name &&
                            other.collection.previewImage == collection.previewImage
                }
                else -> {
                    false
                }
            }
        }

        override fun getType(): Int = 0
    }
}
