package com.norravo.searchmodel.discovery

import android.content.Context
import android.util.Log
import com.norravo.searchmodel.bestEffortCountryCode
import com.norravo.searchmodel.data.repository.DiscoveryRepository
import com.norravo.searchmodel.discovery.model.DiscoveryItem
import com.quaravex.eventlog.lib.common.EventConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Data manager for Discovery feature
 * Reads cached discovery items and periodically refreshes them from the API
 */
internal class DiscoveryData(private val context: Context) {

    interface FetchCallback {
        fun onSuccess(items: List<DiscoveryItem>)
        fun onError(error: String)
    }
    
    private val repository = DiscoveryRepository(context)
    /**
     * Work launched from this scope must switch dispatchers itself; the refresh loop runs on IO.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    private var refreshJob: Job? = null
    
    private val countryCode: String
        get() = context.bestEffortCountryCode()


    /**
     * Flow for discovered items (reactive), randomly shuffled on each emission
     */
    fun getDiscoveryItemsFlow(): Flow<List<DiscoveryItem>> {
        // The country code is read once, so the flow keeps this value until it is requested again.
        val countryCode = this.countryCode
        Log.d(TAG, "getDiscoveryItemsFlow: Creating flow for countryCode=$countryCode")
        return repository.getDiscoveryItemsFlow(countryCode)
            .map { originalList ->
                Log.d(TAG, "getDiscoveryItemsFlow: Applying sort to ${originalList.size} items")
                // The order is random on every emission, so callers must not rely on item order.
                return@map originalList.shuffled()
            }
    }
    
    /**
     * Start auto-refresh job - fetches immediately, then every 3 hours (every minute in debug builds).
     */
    fun startAutoRefresh() {
        // Cancels any earlier loop so that only one refresh loop runs.
        refreshJob?.cancel()
        refreshJob = coroutineScope.launch(Dispatchers.IO) {
            Log.d(TAG, "startAutoRefresh: Auto-refresh job start")
            while (isActive) {
                // A failed fetch leaves the cache as it was until the next cycle.
                try {
                    // Fetch from API
                    repository.fetchFromApiAndCache(countryCode, 1)
                } catch (e: Throwable) {
                    // Failures are ignored; the next cycle tries again
                }
                // Lets a pending cancellation stop the loop before the long delay starts.
                yield()
                // Fixed interval to load items on a steady cadence.
                delay(
                    if (EventConfig.getInstance().isDebug()) TimeUnit.MINUTES.toMillis(1)
                    else TimeUnit.HOURS.toMillis(3)
                )
            }
        }.also { job ->
            job.invokeOnCompletion {
                Log.d(TAG, "startAutoRefresh: Auto-refresh job stop")
            }
        }
    }
    
    /**
     * Cleanup: cancels the refresh job and all coroutines in the scope
     */
    fun cleanup() {
        Log.d(TAG, "cleanup: Cleaning up DiscoveryData, cancelling all coroutines")
        refreshJob?.cancel()
        // Cancels only the children, so the scope stays usable and startAutoRefresh can run again
        // after cleanup.
        coroutineScope.coroutineContext.cancelChildren()
        Log.d(TAG, "cleanup: Cleanup completed")
    }
    
    private companion object {
        const val TAG = "DiscoveryData"
    }
}
