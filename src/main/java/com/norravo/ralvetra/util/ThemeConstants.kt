/*
 * Constants for the theme screens: a page size, an animation duration, a cache folder path, intent
 * extra keys, and the action that the theme-changed local broadcast uses.
 */
package com.norravo.ralvetra.util

object ThemeConstants {
    const val PAGE_SIZE = 24
    const val SHORT_ANIMATION_DURATION = 150L

    const val THEME_CACHE_FOLDER = "/ThemeJsonCache"

    const val EXTRA_THEME_ID = "extra_theme_id"
    const val ACTION_THEME_CHANGED = "com.norravo.ralvetra.ACTION_THEME_CHANGED"

    const val EXTRA_THEME_NAV = "extra_theme_nav"
    const val EXTRA_IS_DEEP_LINK = "extra_is_deep_link"
    const val EXTRA_DATA_CHANGED = "extra_theme_data_changed"
    const val KEY_SHOW_DEEP_LINK_ADS_ON_BACK = "show_deep_link_ads_on_back"
}
