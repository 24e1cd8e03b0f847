package helpers

import theme.ThemeType

/** The store's tab (RalveTraActivity's extra_theme_nav) of each kind of item. */
object ThemeNav {
    fun getNavIndex(type: ThemeType): Int = when (type) {
        ThemeType.THEME -> 0
        ThemeType.ICON -> 1
        ThemeType.WALLPAPER -> 2
        ThemeType.WIDGETS -> 3
    }
}
