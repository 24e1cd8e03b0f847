package com.norravo.ralvetra.theme_pack.data.model

import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto

/**
 * An entry of the favourites list (MyFavoriteFragment): a favourite wallpaper, theme or icon pack,
 * or a native-ad slot. View types 0..3, one per kind; the adapter matches a view type against the
 * type of a default instance, so the type never depends on the arguments.
 */
sealed class MyFavoriteItem : BaseItem {

    data class Wallpaper(val wallpaper: WallpaperDto = WallpaperDto()) : MyFavoriteItem() {
        override fun getId(): Int = wallpaper.id ?: -1

        override fun getType(): Int = 0

        override fun isSame(other: BaseItem): Boolean =
            other is Wallpaper && other.wallpaper.thumb == wallpaper.thumb && other.wallpaper.price == wallpaper.price
    }

    data class Native(
        val cachedKey: String = "",
        val nativeType: NativeType = NativeType.SMALL,
    ) : MyFavoriteItem() {
        override fun getId(): Int = 0

        override fun getType(): Int = 1

        override fun isSame(other: BaseItem): Boolean = other is Native && other.cachedKey == cachedKey
    }

    data class Theme(val theme: ThemeResponse? = null) : MyFavoriteItem() {
        override fun getId(): Int = theme?.id ?: -1

        override fun getType(): Int = 2

        override fun isSame(other: BaseItem): Boolean = other is Theme && other.theme == theme
    }

    /** A favourite icon pack with its price and flags as the icon lists show them. */
    data class Icon(
        val iconModel: IconModel = IconModel(),
        val icons: List<String> = emptyList(),
        val credit: Int = 0,
        val discount: Int = 0,
        val isNew: Boolean = false,
        val isPremium: Boolean = false,
    ) : MyFavoriteItem() {
        override fun getId(): Int = iconModel.id

        override fun getType(): Int = 3

        override fun isSame(other: BaseItem): Boolean = other == this
    }
}
