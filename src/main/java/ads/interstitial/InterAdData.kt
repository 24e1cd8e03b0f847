/*
 * Wraps one loaded interstitial ad with its impressed, load-time and destroyed flags; the pool
 * orders these wrappers by load time and admits only ones neither destroyed nor impressed.
 */
package ads.interstitial

import android.util.Log
import com.google.android.gms.ads.interstitial.InterstitialAd

data class InterAdData(
    private var interAdData: InterstitialAd?,
    private var impressed: Boolean,
    private var loadedTime: Long,
    private var destroyed: Boolean
) {
    /**
     * Detaches both callbacks before dropping the reference; afterwards both getters return null
     * and addAd rejects the entry.
     */
    fun destroy() {
        if (!impressed) {
            Log.w("InterAdData", "destroy: destroyed when not show")
        }
        interAdData?.fullScreenContentCallback = null
        interAdData?.onPaidEventListener = null
        interAdData = null
        destroyed = true
    }

    fun isDestroyed(): Boolean {
        return destroyed
    }

    fun isImpressed(): Boolean {
        return impressed
    }

    fun getInterAdData(): InterstitialAd? {
        return interAdData
    }

    fun getInterAd(): InterstitialAd? = interAdData

    fun setImpressed(impressed: Boolean) {
        this.impressed = impressed
    }

    companion object {
        /**
         * Ascending load time, so a priority queue yields the earliest-loaded ad first.
         */
        val COMPARATOR: Comparator<InterAdData> =
            Comparator { first, second -> first.loadedTime.compareTo(second.loadedTime) }
    }
}
