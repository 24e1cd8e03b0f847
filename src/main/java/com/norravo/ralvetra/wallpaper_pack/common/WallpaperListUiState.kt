/*
 * FAILED, EMPTY and NO_NETWORK flag a warning; the other states default to none.
 */
package com.norravo.ralvetra.wallpaper_pack.common

enum class WallpaperListUiState(val showWarningMessage: Boolean = false) {
    LOADING,
    IDLE,
    FAILED(true),
    EMPTY(true),
    NO_NETWORK(true),
    SUCCESS
}
