/*
 * Cache kinds, each with a lifetime in milliseconds, default one hour.
 */
package com.norravo.ralvetra.base.cache.entity

enum class CacheType(
    val cacheDuration: Long = 60 * 60 * 1000 // 60 minutes
) {
    THEME,
    WALLPAPER,
    ICON,
    CATEGORY(24 * 60 * 60 * 1000) // 24 hours
}
