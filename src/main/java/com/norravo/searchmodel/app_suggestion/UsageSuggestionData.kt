/*
 * Reads foreground-usage data from Android's UsageStatsManager and turns it into a list of
 * recently opened packages and into foreground-time totals over a window of days, either per
 * package or across all apps. Totals are memoized in two module-level concurrent maps, keyed by
 * package plus day window and by day window alone; each entry stores the value together with the
 * time it was computed. An entry is reused for two minutes, and clearUsageStatsCache empties both
 * maps. Each query function catches exceptions, logs them, and falls back to an empty or zero
 * result. isUsageStatsPermissionGranted checks the app-op that governs this data, but the query
 * functions never call it themselves.
 */
package com.norravo.searchmodel.app_suggestion

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

private const val TAG = "UsageSuggestionData"

// Cache thống kê sử dụng
private val usageStatsCache = ConcurrentHashMap<String, Pair<Long, Long>>() // packageName_days -> (usageTime, timestamp)
/**
 * Keyed by the day window only, so all-app totals for 7 days and for 30 days are cached as
 * separate entries; each value is (total foreground ms, time it was computed).
 */
private val totalUsageCache = ConcurrentHashMap<Long, Pair<Long, Long>>() // days -> (totalTime, timestamp)
/**
 * Shared by all three total functions: an entry computed at time t is returned up to t+119999 ms,
 * and from t+120000 the total is queried again.
 */
private const val CACHE_TTL = 2 * 60 * 1000L // 2 phút

/**
 * Collects each package that had at least one MOVE_TO_FOREGROUND event in the last `minutes`
 * minutes; the default of 60 gives a window of 3,600,000 ms ending now.
 */
fun appsOpenedInLastMinutes(context: Context, minutes: Long = 60): List<String> {
    return try {
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val endTime = System.currentTimeMillis()
        val startTime = endTime - (minutes * 60 * 1000L) // minutes to milliseconds

        val usageEvents = usageStatsManager.queryEvents(startTime, endTime)
        val packagesOpened = mutableSetOf<String>()
        // A single Event instance is refilled by getNextEvent on every iteration instead of
        // allocating one per event.
        val event = UsageEvents.Event()

        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packagesOpened.add(event.packageName)
            }
        }

        Log.d(TAG, "Found ${packagesOpened.size} apps opened in last $minutes minutes")
        // The set removes duplicates, so a package brought to the foreground many times appears
        // once, in the order of its first event.
        packagesOpened.toList()
    } catch (e: Exception) {
        Log.e(TAG, "Error getting recently opened apps: ${e.message}", e)
        emptyList()
    }
}

/**
 * Xóa cache thống kê sử dụng
 */
fun clearUsageStatsCache() {
    usageStatsCache.clear()
    totalUsageCache.clear()
    Log.d(TAG, "Usage stats cache cleared")
}

/**
 * Format thời gian sử dụng thành string
 */
fun formatDuration(ms: Long): String {
    // Each unit is taken from what remains after the larger units, and leftover seconds are
    // dropped; for example, 90,061,000 ms gives "1 ngày 1 giờ 1 phút".
    val days = TimeUnit.MILLISECONDS.toDays(ms)
    val hours = TimeUnit.MILLISECONDS.toHours(ms - TimeUnit.DAYS.toMillis(days))
    val minutes = TimeUnit.MILLISECONDS.toMinutes(ms - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours))
    return "$days ngày $hours giờ $minutes phút"
}

// ==================== HELPER FUNCTIONS ====================

/**
 * Lấy cache
 */
fun getUsageStatsCache(): ConcurrentHashMap<String, Pair<Long, Long>> {
    // Returns the live map, not a copy, so the per-app functions read and write the same entries
    // through this accessor.
    return usageStatsCache
}

/**
 * Kiểm tra quyền truy cập usage stats
 */
fun isUsageStatsPermissionGranted(context: Context): Boolean {
    return try {
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Uses unsafeCheckOpNoThrow only when the SDK level is above Q; any other result, or an
        // exception, makes the function report false.
        val mode =
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                appOpsManager.unsafeCheckOpNoThrow(
                    "android:get_usage_stats",
                    android.os.Process.myUid(), context.packageName
                )
            } else {
                appOpsManager.checkOpNoThrow(
                    "android:get_usage_stats",
                    android.os.Process.myUid(), context.packageName
                )
            }
        mode == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        Log.w(TAG, "Error checking usage stats permission: ${e.message}")
        false
    }
}

/**
 * Tính tổng thời gian sử dụng tất cả ứng dụng trong những ngày qua
 */
fun totalUsageTimeAllApp(context: Context, days: Long = 7): Long {
    // The current time is read once and serves as the cache check time, the query end time and the
    // new cache timestamp.
    val currentTime = System.currentTimeMillis()

    // Kiểm tra cache
    totalUsageCache[days]?.let { (cachedTime, timestamp) ->
        if (currentTime - timestamp < CACHE_TTL) {
            Log.d(TAG, "Returning cached total usage: $cachedTime ms")
            return cachedTime
        }
    }

    // If this throws, 0 is returned and nothing is written to the cache, so the next call queries
    // again.
    return try {
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val startTime = currentTime - TimeUnit.DAYS.toMillis(days)

        // Từ Android P dùng queryAndAggregateUsageStats
        val usageStats = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // On P and later, the framework merges all buckets in the window into one UsageStats
            // per package.
            usageStatsManager.queryAndAggregateUsageStats(startTime, currentTime)
        } else {
            usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, currentTime)
                .groupBy { it.packageName }
                .mapValues { it.value.first() } // Lấy entry đầu tiên cho mỗi package
        }

        // Before P, the sum is taken over a fresh daily query of every bucket, so a package's time
        // across several days is added up rather than taken from the grouped map above.
        val totalTime = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            usageStats.values.sumOf { it.totalTimeInForeground }
        } else {
            val array = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_DAILY, startTime, currentTime
            ) ?: emptyList()
            array.sumOf { it.totalTimeInForeground }
        }

        // Cập nhật cache
        totalUsageCache[days] = Pair(totalTime, currentTime)

        Log.d(TAG, "Calculated total usage: $totalTime ms for $days days")
        totalTime
    } catch (e: Exception) {
        Log.e(TAG, "Error getting total usage time: ${e.message}", e)
        0L
    }
}

/**
 * Tính tổng thời gian sử dụng của một ứng dụng cụ thể
 */
fun totalUsageTimeForApp(context: Context, packageName: String, days: Long = 7): Long {
    // The cache key joins the package name and the window, so "com.x" with 7 days becomes
    // "com.x_7".
    val currentTime = System.currentTimeMillis()

    // Kiểm tra cache
    val cacheKey = "${packageName}_$days"
    getUsageStatsCache()[cacheKey]?.let { (cachedTime, timestamp) ->
        if (currentTime - timestamp < CACHE_TTL) {
            return cachedTime
        }
    }

    return try {
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val startTime = currentTime - TimeUnit.DAYS.toMillis(days)

        // Both branches give 0 for a package with no usage records, and that zero is cached like
        // any other value.
        val totalTime = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val packageUsageStats = usageStatsManager.queryAndAggregateUsageStats(startTime, currentTime)
            packageUsageStats[packageName]?.totalTimeInForeground ?: 0L
        } else {
            // A null result from the daily query returns 0 right away, without caching it.
            val array = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_DAILY, startTime, currentTime
            ) ?: return 0L
            // Adds up the daily buckets of the matching package only.
            array.filter { it.packageName == packageName }.sumOf { it.totalTimeInForeground }
        }

        // Cập nhật cache
        getUsageStatsCache()[cacheKey] = Pair(totalTime, currentTime)

        totalTime
    } catch (e: Exception) {
        Log.e(TAG, "Error getting usage time for $packageName: ${e.message}", e)
        0L
    }
}

/**
 * Batch tính usage time cho nhiều app
 */
fun totalUsageTimeForApps(context: Context, packageNames: List<String>, days: Long = 7): Map<String, Long> {
    // For each package the result holds a fresh cached value if one exists; otherwise it is filled
    // from one shared query covering all packages that are missing or stale.
    if (packageNames.isEmpty()) return emptyMap()

    val currentTime = System.currentTimeMillis()
    val result = mutableMapOf<String, Long>()
    val uncachedPackages = mutableListOf<String>()

    // Kiểm tra cache trước
    packageNames.forEach { packageName ->
        val cacheKey = "${packageName}_$days"
        // A missing key, or an entry that is two minutes old or older, both place the package in
        // uncachedPackages.
        getUsageStatsCache()[cacheKey]?.let { (cachedTime, timestamp) ->
            if (currentTime - timestamp < CACHE_TTL) {
                result[packageName] = cachedTime
            } else {
                uncachedPackages.add(packageName)
            }
        } ?: uncachedPackages.add(packageName)
    }

    // When every package was served from the cache, no system query is made.
    if (uncachedPackages.isEmpty()) return result

    // Query một lần cho tất cả uncached packages
    return try {
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val startTime = currentTime - TimeUnit.DAYS.toMillis(days)

        // Each uncached package is looked up in one aggregated query; packages with no records get
        // 0, which is cached too.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val usageStats = usageStatsManager.queryAndAggregateUsageStats(startTime, currentTime)

            uncachedPackages.forEach { packageName ->
                val totalTime = usageStats[packageName]?.totalTimeInForeground ?: 0L

                result[packageName] = totalTime

                // Update cache
                val cacheKey = "${packageName}_$days"
                getUsageStatsCache()[cacheKey] = Pair(totalTime, currentTime)
            }
        } else {
            // A null result returns only the entries already taken from the cache, so uncached
            // packages are absent from the map rather than set to 0.
            val array = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_DAILY, startTime, currentTime
            ) ?: return result
            // Tổng thời gian foreground theo package
            val usageTimes = array
                .groupBy { it.packageName }
                .mapValues { it.value.sumOf { stats -> stats.totalTimeInForeground } }

            // Before P, daily buckets are grouped by package and summed, then looked up per
            // uncached package.
            uncachedPackages.forEach { packageName ->
                val totalTime = usageTimes[packageName] ?: 0L

                result[packageName] = totalTime

                // Update cache
                val cacheKey = "${packageName}_$days"
                getUsageStatsCache()[cacheKey] = Pair(totalTime, currentTime)
            }
        }

        Log.d(TAG, "Batch processed ${uncachedPackages.size} apps, ${packageNames.size - uncachedPackages.size} from cache")
        result
    } catch (e: Exception) {
        Log.e(TAG, "Error getting batch usage time: ${e.message}", e)
        // On an exception the map still holds the cached values and any packages filled before the
        // failure; the rest are left out.
        result
    }
}
