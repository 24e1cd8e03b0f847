/*
 * Keeps a single shared DiscoveryData built from the application context, created lazily under a
 * lock and released by cleanup, which also cancels that instance's refresh coroutines.
 */
package com.norravo.searchmodel.discovery

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

/**
 * Singleton manager for DiscoveryData to prevent multiple instances
 */
internal object DiscoveryDataManager {

    @SuppressLint("StaticFieldLeak")
    @Volatile
    private var INSTANCE_DISCOVERY: DiscoveryData? = null
    private const val MANAGER_TAG = "DiscoveryDataManager"
    
    fun getInstance(context: Context): DiscoveryData {
        // Volatile makes the unlocked read see a published instance; the second null check inside
        // the lock keeps two racing threads from both creating one.
        return INSTANCE_DISCOVERY ?: synchronized(this) {
            INSTANCE_DISCOVERY ?: run {
                Log.d(MANAGER_TAG, "Creating new DiscoveryData instance")
                DiscoveryData(context.applicationContext).also { INSTANCE_DISCOVERY = it }
            }
        }
    }
    
    /**
     * Cleanup singleton instance
     */
    @Synchronized
    fun cleanup() {
        Log.d(MANAGER_TAG, "Cleaning up singleton instance")
        INSTANCE_DISCOVERY?.cleanup()
        INSTANCE_DISCOVERY = null
    }
    
    /**
     * Check if instance exists
     */
    fun hasInstance(): Boolean = INSTANCE_DISCOVERY != null
}
