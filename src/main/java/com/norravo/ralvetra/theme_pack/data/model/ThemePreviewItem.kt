package com.norravo.ralvetra.theme_pack.data.model

import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.ralvetra.base.model.BaseItem
import model.DetailItem

/**
 * A row of the theme preview list: the thumbs pager, the theme's detail, a native-ad slot, a
 * header text and the suggested themes below it. View types 0..4, one per kind. They are the rows
 * of the theme's detail screen (DetailItem).
 */
sealed class ThemePreviewItem : DetailItem(), BaseItem {

    /** A suggested theme; isPremium hides its price. */
    data class ThemeSuggest(
        val theme: ThemeResponse? = null,
        val isPremium: Boolean = false,
    ) : ThemePreviewItem() {
        override fun getId(): Int = theme?.id ?: -1

        override fun getType(): Int = 0

        override fun isSame(other: BaseItem): Boolean =
            other is ThemeSuggest && other.theme == theme && other.isPremium == isPremium
    }

    /** The previewed theme: name, likes, favourite, price or owned state. */
    data class ThemeDetail(
        val theme: ThemeResponse? = null,
        val isPremium: Boolean = false,
    ) : ThemePreviewItem() {
        override fun getId(): Int = theme?.id ?: -1

        override fun getType(): Int = 1

        override fun isSame(other: BaseItem): Boolean =
            other is ThemeDetail && other.theme == theme && other.isPremium == isPremium
    }

    data class ThumbsPreview(val thumbs: List<ThumbPreview>? = null) : ThemePreviewItem() {
        override fun getId(): Int = 0

        override fun getType(): Int = 2

        override fun isSame(other: BaseItem): Boolean = other is ThumbsPreview && other.thumbs == thumbs
    }

    /** A title row; textRes is a string resource. */
    data class Header(val textRes: Int = 0) : ThemePreviewItem() {
        override fun getId(): Int = textRes

        override fun getType(): Int = 3

        override fun isSame(other: BaseItem): Boolean = other is Header && other.textRes == textRes
    }

    /** A native-ad slot showing the ad cached under key. */
    data class Native(
        val key: String = "",
        val nativeType: NativeType = NativeType.SMALL,
    ) : ThemePreviewItem() {
        val cachedKey: String
            get() = key

        override fun getId(): Int = 0

        override fun getType(): Int = 4

        override fun isSame(other: BaseItem): Boolean = other is Native && other.key == key
    }
}
