/*
 * Holds one loaded native ad with its display flags and load timestamp. destroy detaches the ad's
 * event listener, drops the reference and marks the holder destroyed, logging a warning if it was
 * never shown.
 */
package com.norravo.common.yandex.adslib.nativead

import android.util.Log
import com.yandex.mobile.ads.nativeads.NativeAd
import com.norravo.common.ads.adapter.nativead.NativeMediaType

class NativeAdHolder {
    var nativeAd: NativeAd? = null
    var isShown: Boolean = false
    var isDestroyed: Boolean = false
        private set
    var mediaType: NativeMediaType = NativeMediaType.ALL
    var timestamp: Long = -1

    fun destroy() {
        if (!isShown) {
            Log.w("NativeAdData", "destroy: destroyed when not show")
        }

        nativeAd?.setNativeAdEventListener(null)
        nativeAd = null

        isDestroyed = true
    }

    companion object {
        /**
         * Orders holders by ascending timestamp, so an unset -1 sorts first.
         */
        val COMPARATOR: Comparator<NativeAdHolder> = compareBy { it.timestamp }
    }
}
