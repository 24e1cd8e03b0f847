/*
 * Extension helpers that read a NativeConfig's type to decide three things: whether its layout
 * shows a media view, whether the whole ad is the click target, and which media shape to request.
 * toMediaAspectRatio then turns that shape into an integer code, so MEDIUM maps to 2 and
 * FULLSCREEN maps to 3.
 */
package com.norravo.common.launcher.ads.nativead

import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import com.norravo.common.ads.adapter.nativead.NativeType

/**
 * Types outside this list default to true, so only these small, search and library layouts leave
 * out the media view.
 */
val NativeConfig.hasMediaView: Boolean
    get() {
        return when (type) {
            NativeType.EXTREME_SMALL_FULL_CLICK,
            NativeType.SMALL_FULL_CLICK,
            NativeType.SEARCH_FULL_CLICK,
            NativeType.SEARCH_ITEM,
            NativeType.SEARCH_SIMPLE,
            NativeType.APP_LIBRARY,
            NativeType.SEARCH,
            NativeType.SMALL,
            NativeType.EXTREME_SMALL -> false
            else -> true
        }
    }

/**
 * All three full-click types are also in the no-media list of hasMediaView.
 */
fun NativeConfig.isFullClickType(): Boolean {
    return type == NativeType.SMALL_FULL_CLICK
            || type == NativeType.SEARCH_FULL_CLICK
            || type == NativeType.EXTREME_SMALL_FULL_CLICK
}
val NativeConfig.nativeMediaType: NativeMediaType
    get() {
        return when (type) {
            NativeType.MEDIUM -> NativeMediaType.LANDSCAPE
            NativeType.FULLSCREEN -> NativeMediaType.PORTRAIT
            else -> NativeMediaType.ALL
        }
    }

// Media aspect ratio codes: 1 any, 2 landscape, 3 portrait, 4 square
val NativeMediaType.toMediaAspectRatio: Int
    get() = when (this) {
        NativeMediaType.ALL -> 1
        NativeMediaType.PORTRAIT -> 3
        NativeMediaType.LANDSCAPE -> 2
        NativeMediaType.SQUARE -> 4
    }
