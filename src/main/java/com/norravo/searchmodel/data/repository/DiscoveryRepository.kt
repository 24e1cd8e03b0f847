/*
 * Keeps a per-language cache of discovery items in the local database and decides when to refill
 * it from the network. A successful API fetch replaces that language's stored items and records a
 * timestamp under discovery_sync_<language>, the same key shouldRefreshFromApi reads to judge
 * staleness. Readers get items once from the database or as a Flow that re-emits when stored rows
 * change, mapped from entities to DiscoveryItem.
 */
package com.norravo.searchmodel.data.repository

import android.content.Context
import android.util.Log
import com.norravo.searchmodel.data.dao.DiscoveryDao
import com.norravo.searchmodel.data.entity.DiscoveryEntity
import com.norravo.searchmodel.data.entity.LastSyncEntity
import com.norravo.searchmodel.data.module_db.ModuleDatabase
import com.norravo.searchmodel.discovery.api.DiscoveryApi
import com.norravo.searchmodel.discovery.api.RetrofitClient
import com.norravo.searchmodel.discovery.model.DiscoveryItem
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DiscoveryRepository(private val context: Context) {
    private val discoveryApi: DiscoveryApi = RetrofitClient.discoveryApi
    private val discoveryDao: DiscoveryDao = ModuleDatabase.getInstance(context).discoveryDao()

    private val TAG = "DiscoveryRepository"
    /**
     * Hours of the day, in UTC as supplied by shouldRefreshFromApi, after which cached data counts
     * as stale.
     */
    private val REFRESH_HOURS = listOf(6, 18)

    /**
     * True when the sync was on a different calendar day, or when a refresh hour falls after the
     * sync hour and at or before the current hour. Example: sync at 05, now 07 crosses 6 and
     * returns true, while sync at 07, now 17 crosses neither and returns false.
     */
    private fun hasRefreshTimePassed(lastSync: Calendar, now: Calendar): Boolean {
        if (lastSync.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ||
            lastSync.get(Calendar.YEAR) != now.get(Calendar.YEAR)
        ) {
            return true
        }
        val lastHourUTC = lastSync.get(Calendar.HOUR_OF_DAY)
        val currentHourUTC = now.get(Calendar.HOUR_OF_DAY)
        for (refreshHour in REFRESH_HOURS) {
            if (lastHourUTC < refreshHour && currentHourUTC >= refreshHour) {
                return true
            }
        }
        return false
    }

    private suspend fun loadFromDatabaseAsFallback(language: String): List<DiscoveryItem> {
        return try {
            loadFromDatabase(language)
        } catch (e: Exception) {
            Log.e(TAG, "Error loading from database", e)
            emptyList()
        }
    }

    suspend fun fetchFromApiAndCache(language: String, page: Int): Unit = withContext(Dispatchers.IO) {
        try {
            val response = discoveryApi.getDiscovery(language, page)
            // Lets cancellation take effect after the network call, before any database write.
            yield()
            if (response.status) {
                val discoveryEntities = response.data.map { DiscoveryEntity.fromDiscoveryItem(it) }
                // Replaces rather than appends, so the stored list for this language matches the
                // latest response.
                discoveryDao.replaceDiscoveryItems(language, discoveryEntities)
                val lastSyncEntity = LastSyncEntity(
                    "discovery_sync_$language",
                    System.currentTimeMillis()
                )
                discoveryDao.insertLastSync(lastSyncEntity)
                Log.d(TAG, "Saved ${discoveryEntities.size} items to database")
            } else {
                Log.w(TAG, "fetchFromApiAndCache: Invalid response")
                loadFromDatabaseAsFallback(language)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Network error", e)
            loadFromDatabaseAsFallback(language)
        }
    }

    fun getDiscoveryItemsFlow(language: String): Flow<List<DiscoveryItem>> {
        return discoveryDao.getDiscoveryItemsFlow(language)
            .map { entities ->
                entities.map { DiscoveryEntity.toDiscoveryItem(it) }
            }
    }

    suspend fun loadFromDatabase(language: String): List<DiscoveryItem> {
        return discoveryDao.getDiscoveryItems(language).map { DiscoveryEntity.toDiscoveryItem(it) }
    }

    suspend fun shouldRefreshFromApi(language: String): Boolean {
        // No recorded sync for this language means the cache was never filled, so a refresh is
        // due.
        val lastSyncEntity = discoveryDao.getLastSync("discovery_sync_$language") ?: return true

        // Both calendars use UTC so hour comparisons do not depend on the device time zone.
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        cal.timeInMillis = lastSyncEntity.timestamp
        val currentTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

        return hasRefreshTimePassed(cal, currentTime)
    }
}
