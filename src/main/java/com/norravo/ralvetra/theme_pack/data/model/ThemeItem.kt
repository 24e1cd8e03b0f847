package com.norravo.ralvetra.theme_pack.data.model

import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.ralvetra.base.model.BaseItem

/**
 * An entry of the theme lists: a theme card, a native-ad slot or the cross-promotion banner (first
 * entry of the main category's first page). View types 0..2, one per kind.
 */
sealed class ThemeItem : BaseItem {

    /** A theme card; isPremium hides its price, page is the list page it was loaded from. */
    data class MyTheme(
        val theme: ThemeResponse? = null,
        val hasPremium: Boolean = false,
        val page: Int = 1,
    ) : ThemeItem() {
        val isPremium: Boolean
            get() = hasPremium

        override fun getId(): Int = theme?.id ?: -1

        override fun getType(): Int = 0

        /** Same card when the theme, its price and the premium flag match. */
        override fun isSame(other: BaseItem): Boolean =
            other is MyTheme && other.theme == theme && other.isPremium == isPremium
    }

    data class Native(
        val cachedKey: String = "",
        val nativeType: NativeType = NativeType.SMALL,
    ) : ThemeItem() {
        override fun getId(): Int = 0

        override fun getType(): Int = 1

        override fun isSame(other: BaseItem): Boolean = other is Native && other.cachedKey == cachedKey
    }

    data object Banner : ThemeItem() {
        override fun getId(): Int = 0

        override fun getType(): Int = 2

        override fun isSame(other: BaseItem): Boolean = other is Banner
    }

}
