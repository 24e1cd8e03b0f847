/*
 * Holds one loaded native ad with its shown, destroyed, timestamp and media-type state, and
 * supplies a comparator that orders instances by timestamp.
 */
package com.norravo.common.launcher.ads.nativead

import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd
import java.util.Comparator
import com.norravo.common.ads.adapter.nativead.NativeMediaType

class NativeAdData {
    var nativeAd: NativeAd? = null
    var isShown: Boolean = false
    var isDestroyed: Boolean = false
        private set
    var timestamp: Long = -1
    var mediaType: NativeMediaType = NativeMediaType.ALL

    /**
     * Warns when destroyed before being shown, then releases the ad; isDestroyed can only become
     * true here.
     */
    fun destroy() {
        if (!isShown) {
            Log.w("NativeAdData", "destroy: destroyed when not show")
        }
        nativeAd?.destroy()
        nativeAd = null
        isDestroyed = true
    }

    companion object{
        /**
         * Ascending by timestamp, so entries still at the default of -1 sort first.
         */
        val comparator: Comparator<NativeAdData> = Comparator { first, second ->
            first.timestamp.compareTo(second.timestamp)
        }
    }
}
