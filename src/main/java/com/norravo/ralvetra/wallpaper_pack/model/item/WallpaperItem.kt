/*
 * Defines the row kinds of a wallpaper list, each a BaseItem giving an id, a content check and a
 * view type, with values 0 to 5 across the six kinds. Wallpaper carries one wallpaper with its
 * premium flag. The other kinds hold a featured list, a collections list, a header string
 * resource, a native ad slot keyed by cachedKey with a size, or a banner. ListFeatured,
 * ListCollections, Native and Banner all report id 0, so they are told apart by type and isSame
 * rather than by id.
 */
package com.norravo.ralvetra.wallpaper_pack.model.item

import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperFeaturedDto

sealed interface WallpaperItem : BaseItem {
    class Wallpaper(val wallpaper: WallpaperDto = WallpaperDto(), val isPremium: Boolean = false) : WallpaperItem {
        /**
         * A missing id becomes -1.
         */
        override fun getId(): Int = wallpaper.id ?: -1
        /**
         * Compares thumb, premium state and price.
         */
        override fun isSame(other: BaseItem): Boolean {
            return if (other is Wallpaper) {
                other.wallpaper.thumb == wallpaper.thumb &&
                        other.isPremium == isPremium &&
                        other.wallpaper.price == wallpaper.price
            } else {
                false
            }
        }

        override fun getType(): Int = 0

        /**
         * component1 and component2 allow destructuring, as in val (dto, premium) = item.
         */
        operator fun component1(): WallpaperDto = wallpaper

        operator fun component2(): Boolean = isPremium

        /**
         * Mirrors a data class copy, keeping whichever argument is left out.
         */
        fun copy(wallpaper: WallpaperDto = this.wallpaper, isPremium: Boolean = this.isPremium): Wallpaper =
            Wallpaper(wallpaper, isPremium)

        /**
         * Equality and hashCode depend only on wallpaper, so equal items hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Wallpaper) return false
            return wallpaper == other.wallpaper
        }

        /**
         * isPremium plays no part here; the added term is the same constant for every item.
         */
        override fun hashCode(): Int = wallpaper.hashCode() * 31 + true.hashCode()

        override fun toString(): String = "Wallpaper(wallpaper=$wallpaper, isPremium=$isPremium)"
    }

    data class ListFeatured(val featuredList: List<WallpaperFeaturedDto> = emptyList()) : WallpaperItem {
        override fun getId(): Int = 0
        override fun isSame(other: BaseItem): Boolean {
            // Any two ListFeatured rows count as the same content, even when their featuredList
            // differs.
            return other is ListFeatured
        }

        override fun getType(): Int = 1
    }

    data class ListCollections(val collections: List<WallpaperCollectionDto> = emptyList()) : WallpaperItem {
        override fun getId(): Int = 0
        override fun isSame(other: BaseItem): Boolean {
            return other is ListCollections
        }

        override fun getType(): Int = 2
    }

    data class Header(val textRes: Int = R.string.for_you_icon) : WallpaperItem {
        /**
         * The string resource id doubles as the row id, so two headers with the same text share an
         * id.
         */
        override fun getId(): Int = textRes
        override fun isSame(other: BaseItem): Boolean {
            return when (other) {
                is Header -> {
                    other.textRes == textRes
                }
                else -> false
            }
        }

        override fun getType(): Int = 3
    }

    data class Native(
        val cachedKey: String = "",
        val nativeType: NativeType = NativeType.SMALL
    ) : WallpaperItem {
        override fun getId(): Int = 0
        override fun isSame(other: BaseItem): Boolean {
            // Native rows all share id 0, so cachedKey is what tells two ad slots apart;
            // nativeType is not compared.
            return other is Native && other.cachedKey == cachedKey
        }

        override fun getType(): Int = 4
    }

    data object Banner : WallpaperItem {
        override fun getId(): Int {
            return 0
        }

        override fun isSame(other: BaseItem): Boolean {
            return other is Banner
        }

        override fun getType(): Int = 5
    }
}
