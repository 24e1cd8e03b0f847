/*
 * Maps a native ad config's adType to layout traits: whether the ad uses a fullscreen layout,
 * which media orientation to request from the loader, and whether the whole ad view is clickable.
 */
package com.norravo.common.yandex.adslib.nativead

import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import com.norravo.common.ads.adapter.nativead.NativeMediaType

/**
 * Only the eight listed compact, small and search types count as non-fullscreen; any other adType
 * is treated as fullscreen.
 */
fun NativeAdConfig.isFullscreenLayout(): Boolean {
    return when (adType) {
        NativeAdType.APP_LIBRARY -> false
        NativeAdType.SMALL -> false
        NativeAdType.EXTREME_SMALL -> false
        NativeAdType.SMALL_FULL_CLICK -> false
        NativeAdType.SEARCH -> false
        NativeAdType.SEARCH_FULL_CLICK -> false
        NativeAdType.SEARCH_SIMPLE -> false
        NativeAdType.EXTREME_SMALL_FULL_CLICK -> false
        else -> true
    }
}

/**
 * FULLSCREEN requests portrait media and MEDIUM requests landscape media; every other type accepts
 * ALL.
 */
fun NativeAdConfig.getOrientation(): NativeMediaType {
    return when (adType) {
        NativeAdType.FULLSCREEN -> NativeMediaType.PORTRAIT
        NativeAdType.MEDIUM -> NativeMediaType.LANDSCAPE
        else -> NativeMediaType.ALL
    }
}

fun NativeAdConfig.isFullClick(): Boolean {
    return adType == NativeAdType.SMALL_FULL_CLICK || adType == NativeAdType.SEARCH_FULL_CLICK
            || adType == NativeAdType.EXTREME_SMALL_FULL_CLICK
}
