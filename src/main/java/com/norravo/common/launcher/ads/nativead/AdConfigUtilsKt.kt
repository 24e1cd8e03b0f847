/*
 * Derives layout and media choices from a native ad config's type: whether it counts as a large
 * layout, which media orientation it asks for, an integer code for that orientation, and whether
 * it is a full-click variant.
 */
@file:JvmName("AdConfigUtilsKt")
package com.norravo.common.launcher.ads.nativead

import com.norravo.common.ads.adapter.nativead.NativeConfig as NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import com.norravo.common.ads.adapter.nativead.NativeMediaType

/**
 * Any type not among the nine compact, search and library types listed falls into the else branch
 * and counts as large, including types added later.
 */
internal val NativeAdConfig.isLargeLayout: Boolean get() {
    return when(type) {
        NativeAdType.EXTREME_SMALL_FULL_CLICK,
        NativeAdType.SMALL_FULL_CLICK,
        NativeAdType.SEARCH_FULL_CLICK,
        NativeAdType.SEARCH_ITEM,
        NativeAdType.SEARCH_SIMPLE,
        NativeAdType.APP_LIBRARY,
        NativeAdType.SEARCH,
        NativeAdType.SMALL,
        NativeAdType.EXTREME_SMALL -> {
            false
        }

        else -> {
            true
        }
    }

}

/**
 * Only FULLSCREEN and MEDIUM ask for a fixed orientation; every other type accepts ALL.
 */
internal val NativeAdConfig.mediaType: NativeMediaType get() {
    return when(type) {
        NativeAdType.FULLSCREEN -> {
            NativeMediaType.PORTRAIT
        }
        NativeAdType.MEDIUM -> {
            NativeMediaType.LANDSCAPE
        }
        else -> {
            NativeMediaType.ALL
        }
    }
}

/**
 * There is no else branch, so a new media type must be given its own code here.
 */
internal val NativeMediaType.orientationCode: Int get() {
    return when(this) {
        NativeMediaType.ALL -> 1
        NativeMediaType.PORTRAIT -> 3
        NativeMediaType.LANDSCAPE -> 2
        NativeMediaType.SQUARE -> 4
    }
}

/**
 * True for the three FULL_CLICK types, each of which isLargeLayout also reports as not large.
 */
internal val NativeAdConfig.isFullClickLayout: Boolean get() {
    return type == NativeAdType.SMALL_FULL_CLICK || type == NativeAdType.SEARCH_FULL_CLICK || type == NativeAdType.EXTREME_SMALL_FULL_CLICK
}
