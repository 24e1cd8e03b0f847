/*
 * Keeps a per-country table of discovery items in the local database refreshed at fixed UTC hours
 * through a WorkManager chain that schedules itself again after each run. scheduleNextRefresh
 * works out the delay to the next slot and enqueues one unique, network-constrained one-time
 * request for this worker. Each run of doWork calls refreshFromApi and then enqueues the following
 * run, so the chain continues without a periodic request. refreshFromApi reads the stored items
 * and fetches the API list. It rewrites the country's rows and sync timestamp only when
 * hasNewContent reports an added ID or a changed URL, and cancelScheduledWork ends the chain by
 * removing the unique work.
 */
package com.norravo.searchmodel.discovery

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.norravo.searchmodel.bestEffortCountryCode
import com.norravo.searchmodel.data.entity.DiscoveryEntity
import com.norravo.searchmodel.data.entity.LastSyncEntity
import com.norravo.searchmodel.data.module_db.ModuleDatabase
import com.norravo.searchmodel.discovery.api.RetrofitClient
import com.norravo.searchmodel.discovery.model.DiscoveryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class DiscoveryDataWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {
    private val TAG = "DiscoveryDataWorker"
    /**
     * Resolved at construction, so each worker instance reads and writes through the DAO of the
     * database returned by ModuleDatabase.getInstance.
     */
    private val discoveryDao = ModuleDatabase.getInstance(context).discoveryDao()

    companion object {
        // Unique work name that ties scheduling and cancelling together; because
        // scheduleNextRefresh enqueues with REPLACE, each call leaves one request under this name.
        private const val WORK_NAME = "discovery_data_refresh_worker"
        // Refresh slots as UTC hours of day in ascending order; calculateDelayToNextRefresh relies
        // on that order when it picks the first hour later than now and wraps to the first entry.
        private val REFRESH_HOURS = listOf(6, 18)

        // Returns the milliseconds from now until the next slot on the hour. At 10:25 UTC the
        // first hour above 10 is 18, so the target is 18:00 today, about 455 minutes away. At
        // 20:10 no hour exceeds 20, so it wraps to 6 and adds a day, giving 06:00 tomorrow. At
        // exactly 18:00 the strict comparison also yields 06:00 tomorrow rather than a zero delay.
        private fun calculateDelayToNextRefresh(): Long {
            val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val currentHour = now.get(Calendar.HOUR_OF_DAY)
            now.get(Calendar.MINUTE)
            now.get(Calendar.SECOND)
            val nextHour = REFRESH_HOURS.firstOrNull { it > currentHour } ?: REFRESH_HOURS[0]
            val nextDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // Only the wrapped case lands on or before the current hour, so only then does the
            // target move to the next day.
            if (nextHour <= currentHour) {
                nextDate.add(Calendar.DAY_OF_MONTH, 1)
            }
            nextDate.set(Calendar.HOUR_OF_DAY, nextHour)
            nextDate.set(Calendar.MINUTE, 0)
            nextDate.set(Calendar.SECOND, 0)
            nextDate.set(Calendar.MILLISECOND, 0)
            val delay = (nextDate.timeInMillis - now.timeInMillis)
            android.util.Log.d("DiscoveryDataWorker", "Current time: ${now.time}")
            android.util.Log.d("DiscoveryDataWorker", "Next refresh time: ${nextDate.time}")
            android.util.Log.d("DiscoveryDataWorker", "Delay: ${delay / 1000 / 60} minutes")
            return delay
        }

        private fun getCountryCode(context: Context): String = context.bestEffortCountryCode()

        fun cancelScheduledWork(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
            android.util.Log.d("DiscoveryDataWorker", "Cancelled scheduled discovery data refresh")
        }

        // Used both to start the chain and, from doWork, to continue it; each call replaces any
        // pending request, so repeated calls leave a single scheduled run.
        fun scheduleNextRefresh(context: Context) {
            val constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val delay = calculateDelayToNextRefresh()
            val nextRefreshRequest = OneTimeWorkRequestBuilder<DiscoveryDataWorker>()
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                nextRefreshRequest
            )
            android.util.Log.d(
                "DiscoveryDataWorker",
                "Scheduled next discovery data refresh in ${delay / 1000 / 60} minutes"
            )
        }
    }

    /**
     * Every branch schedules the next run unless the work was stopped, so the twice-daily chain
     * continues even after failures.
     * A failed refresh still returns success, and the next slot handles it instead of a backoff
     * retry.
     */
    override suspend fun doWork(): Result = coroutineScope {
        try {
            android.util.Log.d("DiscoveryDataWorker", "Starting scheduled refresh of discovery data at ${Date()}")

            yield()
            // The same code keys the database read, the API call and the replaced rows, so one run
            // touches a single country's data.
            val countryCode = getCountryCode(applicationContext)

            // Refresh discovery data
            val discoverySuccess = refreshFromApi(countryCode)

            // Schedule next refresh regardless of success, unless the work was stopped
            if (!isStopped) scheduleNextRefresh(applicationContext)

            if (discoverySuccess) {
                android.util.Log.d("DiscoveryDataWorker", "Successfully refreshed discovery data")
            } else {
                android.util.Log.d("DiscoveryDataWorker", "Failed to refresh discovery data, but next refresh is scheduled")
            }
            Result.success()
        } catch (e: CancellationException) {
            android.util.Log.d("DiscoveryDataWorker", "Worker cancelled")
            if (!isStopped) scheduleNextRefresh(applicationContext)
            Result.failure()
        } catch (e: Exception) {
            android.util.Log.e("DiscoveryDataWorker", "Error in worker", e)
            scheduleNextRefresh(applicationContext)
            Result.failure()
        }
    }

    /**
     * Refresh discovery data from API with enhanced cancellation support
     */
    private suspend fun refreshFromApi(countryCode: String): Boolean = coroutineScope {
        // Returns true both after a write and when nothing changed, and false only for a false
        // status flag, an exception or cancellation. The yield calls between steps are points
        // where a stop request ends the refresh before later steps run.
        try {
            yield()

            // Get current data from database
            val currentItems = withContext(Dispatchers.IO) {
                yield()
                discoveryDao.getDiscoveryItems(countryCode)
            }

            yield()

            // Fetch new data from API
            val response = RetrofitClient.discoveryApi.getDiscovery(countryCode, 1)

            // A false status ends the run before any write, so the stored rows stay as they were.
            if (!response.status) {
                android.util.Log.w(TAG, "Invalid API response")
                return@coroutineScope false
            }

            val newItems = response.data
            
            yield()

            // Check if there's new content
            if (newItems.isEmpty() || !hasNewContent(currentItems, newItems)) {
                android.util.Log.d(TAG, "No new content to update")
                return@coroutineScope true
            }

            yield()

            // Update database
            withContext(Dispatchers.IO) {
                yield()
                
                val entities = newItems.map { DiscoveryEntity.fromDiscoveryItem(it) }

                yield()

                // Replace all items for this country
                discoveryDao.replaceDiscoveryItems(countryCode, entities)

                // Update last sync timestamp
                discoveryDao.insertLastSync(
                    LastSyncEntity(
                        key = "discovery_sync_$countryCode",
                        timestamp = System.currentTimeMillis()
                    )
                )

                android.util.Log.d(TAG, "Updated ${entities.size} items in database")
            }

            true
        } catch (e: CancellationException) {
            android.util.Log.d(TAG, "Refresh from API cancelled")
            false
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Exception during refresh", e)
            false
        }
    }

    /**
     * Check if there's new content by comparing IDs and URLs
     */
    private fun hasNewContent(
        currentEntities: List<DiscoveryEntity>,
        newItems: List<DiscoveryItem>
    ): Boolean {
        // With stored IDs a and b, a response holding b with a new URL returns true through the
        // URL check, and a response containing c returns true through the ID check. A response of
        // a and b with unchanged URLs returns false, and items that are stored but missing from
        // the response are not examined.
        val currentIds = currentEntities.map { it.id }.toSet()

        // Check for new IDs
        val hasNewIds = newItems.any { !currentIds.contains(it.id) }

        // Check for URL changes (for existing IDs)
        val currentIdUrlMap = currentEntities.associateBy { it.id }
        // IDs that are not stored get a null lookup and are skipped here, since the ID check
        // already covers them.
        val hasUrlChanges = newItems.any { newItem ->
            val currentItem = currentIdUrlMap[newItem.id]
            currentItem != null && currentItem.url != newItem.url
        }

        return hasNewIds || hasUrlChanges
    }
}
