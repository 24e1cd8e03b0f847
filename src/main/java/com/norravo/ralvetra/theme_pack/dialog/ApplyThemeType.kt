/*
 * Gives each kind of applicable content its string resources for a singular label, a plural label
 * and an unlock-all message.
 */
package com.norravo.ralvetra.theme_pack.dialog

import androidx.annotation.StringRes
import com.norravo.ralvetra.R

enum class ApplyThemeType(
    @StringRes val labelRes: Int,
    @StringRes val labelManyRes: Int,
    @StringRes val unlockRes: Int,
) {
    THEME(R.string.theme, R.string.themes, R.string.unlock_all_themes),
    ICON(R.string.icon_pack, R.string.icon_packs, R.string.unlock_all_icon),
    WALLPAPER(R.string.wallpaper, R.string.wallpapers, R.string.unlock_all_wallpaper)
}
