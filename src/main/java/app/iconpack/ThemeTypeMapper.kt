/*
 * Maps each ApplyType to a fixed index from 0 to 3, with no else so a new type must be added here,
 * and reads a remote wallpaper-navigation flag.
 */
package app.iconpack

import ads3.AppConfig
import brivenix.ApplyType

object ThemeTypeMapper {
    fun isWallpaperNavEnabled(): Boolean {
        return AppConfig.getInstance().getBoolean("theme_pack_wallpaper_nav_higher_order")
    }

    fun themeTypeToIndex(applyThemeType: ApplyType): Int {
        return when (applyThemeType) {
            ApplyType.THEME -> 0
            ApplyType.ICON -> 1
            ApplyType.WALLPAPER -> 2
            ApplyType.WIDGETS -> 3
        }
    }

}
