/*
 * The three stages a wallpaper change moves through, in order.
 */
package com.norravo.common.startpage.startpage.wallpaper

enum class StartWallpaperState {
    INIT,
    LOADING,
    SUCCESS
}
