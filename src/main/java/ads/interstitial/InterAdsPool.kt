/*
 * Keeps one process-wide queue of ready interstitial ads: addAd admits only fresh entries, and
 * pollAd hands out the earliest-loaded one.
 */
package ads.interstitial

import android.util.Log
import app.strings.AppStrings
import java.util.PriorityQueue

object InterAdsPool {
    private val pool = PriorityQueue(InterAdData.COMPARATOR)

    fun addAd(interAdData: InterAdData): Boolean {
        if (interAdData.isDestroyed() || interAdData.isImpressed()) {
            Log.d("InterAdsPool", "add failed destroyed or impressed true")
            return false
        }
        // The duplicate check uses data-class equality, so two wrappers holding the same ad and
        // equal field values count as one entry.
        if (!pool.contains(interAdData)) {
            val isSuccess = pool.add(interAdData)
            Log.d("InterAdsPool", "add isSuccess $isSuccess ${interAdData.getInterAdData()?.adUnitId}")
            return isSuccess
        } else {
            Log.d("InterAdsPool", "add failed ${interAdData.getInterAdData()?.adUnitId}")
            return false
        }
    }

    /**
     * Removes the head of the queue; returns null when the pool is empty.
     */
    fun pollAd(): InterAdData? {
        val adData = pool.poll()
        Log.d(AppStrings.interAdsPoolTag, "poll: ${adData?.let { "success" } ?: "null"}")
        return adData
    }
}
