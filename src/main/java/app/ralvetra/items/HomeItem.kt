package app.ralvetra.items

import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.yandex.div.core.view2.items.Jmm.eoJWKkeaXgv

/**
 * Defines the row kinds of a home feed list. Each kind reports a fixed view type number, an id and
 * a content check that ItemDiffCallback uses. Most kinds return id 0, so their identity rests on
 * their type. Header uses its text resource as its id, and Wallpaper uses its wallpaper id, or -1
 * when that is null.
 */
sealed interface HomeItem: BaseItem {

    data object Banner : HomeItem {
        override val type: Int
            get() = 5

        override val id: Int
            get() = 0

        override fun isSame(other: BaseItem): Boolean {
            // Banner is a single object, so only that same object matches.
            return other == Banner
        }
        override fun toString(): String {
            return "Banner"
        }
    }

    data class ListFeatured(val featuredList: List<WallpaperDto> = emptyList()) : HomeItem {
        override val type: Int
            get() = 1

        override val id: Int
            get() = 0

        override fun isSame(other: BaseItem): Boolean {
            // Any two featured lists match, so a change only in featuredList reports unchanged
            // contents.
            return other is ListFeatured
        }
    }

    data class ListCollections(val collections: List<Any> = emptyList()) : HomeItem {
        override val type: Int
            get() = 2

        override val id: Int
            get() = 0

        override fun isSame(other: BaseItem): Boolean {
            // Any two collection rows match, whatever their collections hold.
            return other is ListCollections
        }
    }

    data class Header(val textRes: Int = R.string.header_default) : HomeItem {
        override val type: Int
            get() = 3
        override val id: Int
            get() = textRes

        override fun isSame(other: BaseItem): Boolean {
            // Headers match on the text resource, which is also their id.
            return other is Header && other.textRes == textRes
        }
    }

    data class NativeAdItem(
        val cachedKey: String = "",
        val nativeType: NativeAdType = NativeAdType.SMALL
    ) : HomeItem {
        override val type: Int
            get() = 4

        override val id: Int
            get() = 0

        override fun isSame(other: BaseItem): Boolean {
            // Ads match on the cache key alone; nativeType is not compared.
            return other is NativeAdItem && other.cachedKey == cachedKey
        }

        override fun toString(): String {
            return eoJWKkeaXgv.ZfEHPx + cachedKey + ", nativeType=" + nativeType + ")"
        }
    }

    data class Wallpaper(
        val wallpaper: WallpaperDto = WallpaperDto(),
        val isPremium: Boolean = false,
    ) : HomeItem {
        override val type: Int
            get() = 0

        override val id: Int
            get() = wallpaper.id ?: -1

        override fun isSame(other: BaseItem): Boolean {
            // Contents compare only thumb, premium flag and price; other wallpaper fields are
            // ignored.
            if (other is Wallpaper) {
                if (other.wallpaper.thumb != wallpaper.thumb
                    || other.isPremium != isPremium
                    || other.wallpaper.price != wallpaper.price) {
                    return false
                }
            } else {
                return false
            }
            return true
        }

    }
}
