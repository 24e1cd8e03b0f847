package com.norravo.searchmodel.app_suggestion

import android.content.ComponentName
import android.util.Log
import com.norravo.searchmodel.apps_search.AppModel
import com.norravo.searchmodel.apps_search.AppSearchEntity
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

object SuggestionPerformanceUtils {

    private const val TAG = "SuggestionPerformanceUtils"

    // Algorithm-specific caches
    private val scoreCache = ConcurrentHashMap<String, Pair<Double, Long>>() // Score result with timestamp
    /**
     * Expired entries are recomputed and overwritten, not removed. They stay until clearCaches.
     */
    private const val SCORE_CACHE_TTL = 30_000L // 30 seconds

    data class NormalizedValues(
        val maxTimeDiff: Long,
        val maxCount: Long,
        val maxHourCount: Long,
        val totalUsageTime: Long,
        val hour: Int,
        val isWeekend: Boolean,
        val timestamp: Long
    )

    /**
     * Efficient app scoring with adaptive weights
     * Combines recency, frequency, time of day, usage time and search history.
     * With usage stats the weights come from the config; without them fixed weights are used
     * and the usage time factor is left out.
     * Handles edge cases when UsageStats API is unavailable
     */
    fun calculateAppScore(
        app: AppModel,
        appSuggestModel: AppSuggestModel?,
        usageTime: Long,
        normalized: NormalizedValues,
        config: SuggestionConfig
    ): Double {
        val current = System.currentTimeMillis()

        // Extract data from AppSuggestModel
        val openTimeDiff = appSuggestModel?.timeClickOpenLatest ?: 0L
        val openCount = appSuggestModel?.countClickOpen ?: 0L
        val openHourWeekday = if (normalized.isWeekend) {
            appSuggestModel?.timeClickOpenHourWeekend?.get(normalized.hour) ?: 0
        } else {
            appSuggestModel?.timeClickOpenHourWeekDay?.get(normalized.hour) ?: 0
        }

        // Normalize all components to 0-1
        val recencyScore = if (openTimeDiff > 0) {
            // openTimeDiff is the last-open time in epoch millis, and this line subtracts it from
            // now. Example: opened 25,000 ms ago with maxTimeDiff 100,000 gives 0.75.
            1.0 - ((current - openTimeDiff).toDouble() / normalized.maxTimeDiff)
        } else 0.0

        /**
         * The max values act as divisors. A zero max gives NaN or Infinity instead of throwing.
         */
        val frequencyScore = openCount.toDouble() / normalized.maxCount

        val todScore = openHourWeekday.toDouble() / normalized.maxHourCount

        /**
         * Any history entry scores 1.0, whatever its counts.
         */
        val wasSearchedScore = if (appSuggestModel != null) 1.0 else 0.0

        val usageScore = if (normalized.totalUsageTime > 0) {
            usageTime.toDouble() / normalized.totalUsageTime
        } else 0.0

        // Calculate final score with appropriate weights
        return if (normalized.totalUsageTime > 0) {
            // All 5 factors are available
            (usageScore * config.wUsage) +
                    (recencyScore * config.wRecency) +
                    (frequencyScore * config.wFrequency) +
                    (todScore * config.wTimeOfDay) +
                    (wasSearchedScore * config.wSearchHistory)
        } else {
            // Only 4 factors available (exclude usage stats)
            (recencyScore * 0.3) +
                    (frequencyScore * 0.25) +
                    (todScore * 0.2) +
                    (wasSearchedScore * 0.05)
        }
    }

    /**
     * Calculate scores in parallel for better performance with large datasets
     * Caches scores per app and processes in batches
     * Receives all data pre-loaded by the caller
     */
    suspend fun calculateScoresInParallel(
        apps: List<AppSearchEntity>,
        historyMap: Map<ComponentName, AppSuggestModel>,
        usageMap: Map<String, Long>, // packageName -> usageTime (already loaded)
        normalizedValues: NormalizedValues,
        config: SuggestionConfig,
        batchSize: Int = 20
    ): Map<ComponentName, Double> = withContext(Dispatchers.Default) {

        // A single clock read lets every batch check TTL and stamp new entries with the same time.
        val current = System.currentTimeMillis()

        // Process in parallel batches for better CPU utilization
        val deferredResults = apps.chunked(batchSize).map { batch ->
            async {
                batch.associate { app ->
                    val appSearchItem = app.toSearchItem()
                    val componentName = appSearchItem.componentName
                    // The key pairs the component with the snapshot timestamp, so a new
                    // NormalizedValues snapshot never reuses an earlier score. Config and usage
                    // are not part of the key.
                    val cacheKey = "${componentName}_${normalizedValues.timestamp}"

                    val score = scoreCache[cacheKey]?.takeIf {
                        current - it.second < SCORE_CACHE_TTL
                    }?.first ?: run {
                        val computed = calculateAppScore(
                            app = app.toSearchItem(),
                            appSuggestModel = historyMap[componentName],
                            usageTime = usageMap[appSearchItem.packageName] ?: 0L,
                            normalized = normalizedValues,
                            config = config
                        )
                        scoreCache[cacheKey] = computed to current
                        computed
                    }

                    componentName to score
                }
            }
        }

        // Collect all results from parallel processing
        deferredResults.awaitAll()
            .flatMap { it.entries }
            .associate { it.key to it.value }
    }

    /**
     * Clear all performance caches (scores and usage stats)
     */
    fun clearCaches() {
        scoreCache.clear()
        clearUsageStatsCache() // From UsageSuggestionData
        Log.d(TAG, "Performance caches cleared")
    }

    /**
     * Filter apps to reduce processing load
     * Keeps apps with history or recent use, then fills up with other apps up to the limit
     */
    fun filterRelevantApps(
        allApps: List<AppSearchEntity>,
        appsWithHistory: Set<ComponentName>,
        recentApps: Set<ComponentName>,
        maxApps: Int = 100
    ): List<AppSearchEntity> {
        // Priority: apps with history or recent apps, then others up to limit
        val (priority1, others) = allApps.partition { app ->
            val componentName = app.toSearchItem().componentName
            appsWithHistory.contains(componentName) ||
                    recentApps.contains(componentName)
        }

        // maxOf keeps take() from getting a negative count. Priority apps are never cut, so 120 of
        // them with maxApps 100 returns all 120.
        val remaining = others.take(maxOf(0, maxApps - priority1.size))

        Log.d(TAG, "Filtered ${priority1.size} high-priority + ${remaining.size} other apps from ${allApps.size} total")

        // Priority apps come first, then others, each in input order.
        return priority1 + remaining
    }
}
