package com.norravo.searchmodel.discovery

import android.content.Context
import android.util.Log
import com.norravo.searchmodel.bestEffortCountryCode

/**
 * Initializer for Discovery module components
 */
object DiscoveryInitializer {

    private const val TAG = "DiscoveryInitializer"

    /**
     * Initialize Discovery-related data and background tasks
     * This method:
     * - Schedules worker to start at 6 hours and 18 hours UTC
     */
    fun initialize(context: Context) {
        Log.d(TAG, "Initializing Discovery module with scheduled refresh at 6h and 18h UTC")
        // Scheduling is left to DiscoveryDataWorker; this object keeps no state of its own.
        DiscoveryDataWorker.scheduleNextRefresh(context)
    }

    /**
     * Cancel scheduled discovery data refresh
     */
    fun cancelScheduledRefresh(context: Context) {
        Log.d(TAG, "Cancelling scheduled discovery data refresh")
        DiscoveryDataWorker.cancelScheduledWork(context)
    }

    /**
     * Get country code using best-effort method
     */
    private fun getCountryCode(context: Context): String {
        // Same best-effort lookup as Context.getCountryCodeOrDefault.
        return context.bestEffortCountryCode()
    }

}
