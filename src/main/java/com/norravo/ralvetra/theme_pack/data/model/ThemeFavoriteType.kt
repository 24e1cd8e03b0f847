package com.norravo.ralvetra.theme_pack.data.model

/**
 * The tabs of the favourites screen, in tab order.
 */
enum class ThemeFavoriteType {
    THEME,
    ICON_PACK,
    WALLPAPER,
    WIDGETS
}
