/*
 * Keeps unshown native ads in one process-wide priority queue ordered by NativeAdData.comparator.
 * Callers add loaded ads and later take the first one, optionally limited to one media type.
 */
package com.norravo.common.launcher.ads.nativead

import com.norravo.common.ads.adapter.nativead.NativeMediaType
import android.util.Log
import java.util.PriorityQueue

object NativeAdPool {
    private val pool = PriorityQueue<NativeAdData>(NativeAdData.comparator)

    fun tryAddToPool(nativeAdData: NativeAdData): Boolean {
        // Destroyed ads, already shown ads and ads already in the pool (compared by equals) are
        // rejected.
        if (!nativeAdData.isDestroyed && !nativeAdData.isShown && !pool.contains(nativeAdData)) {
            pool.add(nativeAdData)
            return true
        }
        return false
    }

    fun addAllToPool(nativeAdDataList: Collection<NativeAdData>): Int {
        // Only accepted items are counted: three ads, one of them already shown, return 2.
        val count = nativeAdDataList.count {
            tryAddToPool(it)
        }
        Log.d("NativePool", "addAll: success $count items to pool")
        return count
    }

    fun poll(): NativeAdData? {
        val result = pool.poll()
        Log.d("NativePool", "poll: ${if (result == null) "null" else "success"}")
        return result
    }

    fun pollByMediaType(nativeMediaType: NativeMediaType): NativeAdData? {
        if (nativeMediaType == NativeMediaType.ALL) return poll()
        // PriorityQueue iteration is not in priority order, so the matches are sorted with the
        // same comparator before the first one is taken.
        val ad = pool.filter { it.mediaType == nativeMediaType }.sortedWith(NativeAdData.comparator).firstOrNull()
        Log.d("NativePool", "poll with media type $nativeMediaType: ${if (ad == null) "null" else "success"}")
        if (ad != null) pool.remove(ad)
        return ad
    }
}
