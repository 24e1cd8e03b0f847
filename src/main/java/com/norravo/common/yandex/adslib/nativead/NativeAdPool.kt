package com.norravo.common.yandex.adslib.nativead

import com.norravo.common.ads.adapter.nativead.NativeMediaType
import android.util.Log
import java.util.PriorityQueue

/**
 * Pool to hold and manage native ads
 */
object NativeAdPool {
    /**
     * Ordered by NativeAdHolder.comparator, so poll() always returns the head by that ordering.
     */
    private val pool = PriorityQueue(NativeAdHolder.comparator)
    
    /**
     * Add a native ad to the pool
     */
    fun offer(nativeAdData: NativeAdHolder): Boolean {
        // Don't add if already shown or destroyed
        if (nativeAdData.isDestroyed || nativeAdData.isShown) return false
        
        // Don't add duplicates
        if (pool.contains(nativeAdData)) return false
        
        return pool.add(nativeAdData)
    }
    
    /**
     * Add multiple native ads to the pool
     */
    fun addAll(nativeAdDataList: Collection<NativeAdHolder>): Int {
        // Counts only accepted ads, so it can be below the input size when ads are shown,
        // destroyed or duplicated.
        var count = 0
        nativeAdDataList.forEach { 
            if (offer(it)) count++
        }
        Log.d("NativePool", "addAll: success $count items to pool")
        return count
    }
    
    /**
     * Get the highest priority ad from the pool
     */
    fun poll(): NativeAdHolder? {
        // Returns null when the pool is empty.
        val nativeAd = pool.poll()
        Log.d("NativePool", "poll: " + (if (nativeAd == null) "null" else "success"))
        return nativeAd
    }
    
    /**
     * Take the first pooled ad (in iteration order) with a specific media type
     */
    fun pollByMediaType(mediaType: NativeMediaType): NativeAdHolder? {
        // ALL matches every ad, so the plain priority poll is used.
        if (mediaType == NativeMediaType.ALL) {
            return poll()
        }
        // PriorityQueue iteration order is not priority order, so this match need not be the
        // highest priority ad of that media type.
        val nativeAd = pool.firstOrNull { it.mediaType == mediaType }
        Log.d("NativePool", "poll with media type $mediaType: " + (if (nativeAd == null) "null" else "success"))
        if (nativeAd != null) {
            pool.remove(nativeAd)
        }
        return nativeAd
    }
}
