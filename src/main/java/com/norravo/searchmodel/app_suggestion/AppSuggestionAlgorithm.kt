/*
 * Ranks installed apps for a suggestion list by blending stored launch history (latest open time,
 * open count, per-hour weekday and weekend counts), recent searches and OS usage totals, then
 * publishes the top entries through a StateFlow. Callers hand in the app pool with
 * initOnUpdateAllApps and report launches with logAppLaunch. Both trigger a 300 ms debounced
 * recompute that runs getSuggestionsEntities off the main thread and writes the result to
 * suggestionListState, which collectSuggestionList forwards to a callback. Launch history is
 * loaded once at construction by initJob, so launches reported before that load finishes are
 * replayed after it. Normalization maxima and usage totals are cached for five minutes, and both
 * caches are invalidated whenever history changes.
 */
package com.norravo.searchmodel.app_suggestion

import android.content.ComponentName
import android.content.Context
import android.util.Log
import com.norravo.searchmodel.apps_search.AppSearchEntity
import com.norravo.searchmodel.utils.enableSmartSuggestion
import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Scores apps and pins highPriority entries, whose keys are target positions in the final list and
 * whose values are the components placed there; config supplies the weights used when usage data
 * is available.
 */
class AppSuggestionAlgorithm @JvmOverloads constructor(
    context: Context,
    private val suggestionRepository: SuggestionRepository,
    private val highPriority: Map<Int, ComponentName> = emptyMap(),
    private val config: SuggestionConfig = SuggestionConfig()
) {
    /**
     * Only the application context is kept; it is used for the smart-suggestion setting check and
     * the usage queries.
     */
    private val appContext = context.applicationContext
    /**
     * Under a SupervisorJob, one failing child coroutine does not cancel its siblings; destroy
     * cancels this job and with it every coroutine launched below.
     */
    private val parentJob = SupervisorJob()
    /**
     * Coroutines start on the main thread, and the expensive work switches to IO or Default
     * through withContext.
     */
    private val scope = CoroutineScope(Dispatchers.Main + parentJob)
    
    private var currentSuggestionsList: List<AppSuggestModel> = emptyList()
    /**
     * Starts loading stored history as soon as the object is built; logAppLaunch and
     * refreshSuggestions join this job so they never work against the empty initial list.
     */
    private val initJob = scope.launch {
        val suggestionsList = suggestionRepository.loadSuggestions()
        currentSuggestionsList = suggestionsList
    }
    /**
     * Apps from recent searches count as candidates even without launch history;
     * updateRecentSearchApps replaces the list and logAppLaunch appends to it.
     */
    private var recentSearchApp: List<AppSearchEntity> = emptyList()

    /**
     * Candidate pool for ranking; while it is empty getSuggestionsEntities returns an empty list.
     */
    private var allApps : List<AppSearchEntity> = emptyList()

    /**
     * Holds the latest ranked list, starting empty; StateFlow skips a new value equal to the
     * current one.
     */
    private val _suggestionListState = MutableStateFlow<List<AppSearchEntity>>(emptyList())
    val suggestionListState: StateFlow<List<AppSearchEntity>> = _suggestionListState.asStateFlow()

    // Track update jobs for cancellation
    private var updateStateJob: Job? = null
    /**
     * Pending debounce timer; it is cancelled and replaced on each new request, so only the last
     * request in a burst runs.
     */
    private var debounceJob: Job? = null

    // Cache for expensive calculations
    data class NormalizedScoreCache(
        val maxTimeDiff: Long,
        val maxCount: Long,
        val maxHourCount: Long,
        val timestamp: Long
    )
    
    /**
     * Null means the maxima must be recomputed on the next read.
     */
    private var normalizedCache: NormalizedScoreCache? = null
    
    // Cache for total usage time and per-app usage (updated periodically)
    private var totalUsageTimeCache: Long = 0L
    private var usageStatsCache: Map<String, Long> = emptyMap()
    /**
     * A value of 0 forces a refresh on the next read, because the current time minus 0 always
     * exceeds the TTL.
     */
    private val usageCacheLastUpdate = AtomicLong(0L)

    companion object {
        private const val DEBOUNCE_DELAY = 300L // 300ms debounce
        private const val TAG = "AppSuggestionAlgorithm"
        // Shared lifetime for both the normalization cache and the usage cache, in milliseconds.
        private const val USAGE_CACHE_TTL = 5 * 60 * 1000L // 5 phút
    }

    /**
     * Clear all caches to free memory
     */
    private fun clearCaches() {
        // Resets every field, including the published list, so collectors receive an empty list.
        usageStatsCache = emptyMap()
        totalUsageTimeCache = 0L
        normalizedCache = null
        _suggestionListState.value = emptyList()
        recentSearchApp = emptyList()
        allApps = emptyList()
        currentSuggestionsList = emptyList()
    }

    /**
     * Get cached normalized values or calculate new ones
     */
    private fun getCachedNormalizedValues(): NormalizedScoreCache {
        val currentTime = System.currentTimeMillis()
        
        // Recomputed at most every USAGE_CACHE_TTL. logAppLaunch and refreshSuggestions null the
        // cache to force a recompute on the next call. The field is read once, so a reset between
        // this check and the return below cannot hand back null.
        val cached = normalizedCache
        // Recomputes when there is no cache or the cache is older than USAGE_CACHE_TTL.
        if (cached == null || 
            currentTime - cached.timestamp > USAGE_CACHE_TTL) {
            
            // Calculate normalized values
            val maxTimeDiff = currentSuggestionsList
                .maxOfOrNull { currentTime - it.timeClickOpenLatest } ?: 0L
            val maxCount = currentSuggestionsList
                .maxOfOrNull { it.countClickOpen.toLong() } ?: 0L
            
            val calendar = Calendar.getInstance().apply {
                timeInMillis = currentTime
            }
            val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            val isWeekend = dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY
            
            // Takes the highest launch count in the current hour bucket, read from the weekend or
            // weekday map depending on today.
            val maxHourCount = currentSuggestionsList.maxOfOrNull { suggest ->
                if (isWeekend) suggest.timeClickOpenHourWeekend[currentHour] ?: 0
                else suggest.timeClickOpenHourWeekDay[currentHour] ?: 0
            } ?: 0
            
            // Each maximum is floored at 1 so the later divisions never divide by zero; an empty
            // history gives 1, 1 and 1.
            val computed = NormalizedScoreCache(
                maxTimeDiff = maxOf(1L, maxTimeDiff),
                maxCount = maxOf(1L, maxCount),
                maxHourCount = maxOf(1, maxHourCount.toLong()),
                timestamp = currentTime
            )
            normalizedCache = computed
            return computed
        }
        
        return cached
    }

    /**
     * Get cached usage stats or fetch new ones
     */
    private suspend fun getCachedUsageStats(): Pair<Long, Map<String, Long>> {
        val currentTime = System.currentTimeMillis()
        
        // Usage totals are refetched at most once per TTL unless something resets
        // usageCacheLastUpdate.
        if (currentTime - usageCacheLastUpdate.get() > USAGE_CACHE_TTL) {
            return refreshUsageStatsCache()
        }
        
        return totalUsageTimeCache to usageStatsCache
    }
    
    /**
     * Get top app suggestions asynchronously
     * Uses cached computations for better performance
     */
    private suspend fun getSuggestionsEntities(
        numSuggestions: Int = 10,
        allApps: List<AppSearchEntity> = this.allApps
    ): List<AppSearchEntity> {
        // An empty pool ends the ranking before any cache or usage query runs.
        if(allApps.isEmpty()) return emptyList()
        
        val currentComponentNames = currentSuggestionsList.map { it.componentName }.toSet()
        val recentAppComponentNames = recentSearchApp.map { it.toSearchItem().componentName }.toSet()
        // Apps with history or a recent search come first, and other apps only fill the pool up to
        // three times the requested count; for example, a request for 50 with 40 known apps adds
        // 110 others, while 150 or more known apps add none.
        val (apps, rest) = allApps.partition { app ->
            app.toSearchItem().componentName in currentComponentNames ||
                    app.toSearchItem().componentName in recentAppComponentNames
        }
        val combined = apps + rest.take(maxOf(0, numSuggestions * 3 - apps.size))
        val appSearchItemList = combined.map { it.toSearchItem() }
        // Maps each component back to its entity so the ranking result and the pins can be turned
        // into entities; a duplicated component keeps its last entity.
        val map = appSearchItemList.zip(combined).associate { (item, entity) -> item.componentName to entity }

        // Use cached values
        val cache = getCachedNormalizedValues()
        // Usage totals come from the cache or a fresh query.
        val (totalUsageTime, perAppUsage) = getCachedUsageStats()
        
        val currentTime = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply {
            timeInMillis = currentTime
        }
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val isWeekend = dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY
        
        // Yield để tránh block UI queue
        yield()
        
        // Scores are computed on Default in chunks of 20 running in parallel, then merged into one
        // component-to-score map.
        val componentNameToScore = withContext(Dispatchers.Default) {
            appSearchItemList.chunked(20).map { chunk ->
                async {
                    chunk.associate { app ->
                        val suggestItem = currentSuggestionsList.firstOrNull { 
                            it.componentName == app.componentName 
                        }
                        
                        val lastOpened = suggestItem?.timeClickOpenLatest ?: 0L
                        val hourCount = if (isWeekend) {
                            suggestItem?.timeClickOpenHourWeekend?.get(currentHour) ?: 0
                        } else {
                            suggestItem?.timeClickOpenHourWeekDay?.get(currentHour) ?: 0
                        }
                        val clickCount = suggestItem?.countClickOpen?.toLong() ?: 0L
                        
                        // Calculate scores with cached normalization values
                        val recencyScore = if (lastOpened > 0) {
                            // Recency falls linearly with age; with maxTimeDiff at 10 h, an app
                            // opened 2 h ago scores 1 - 2/10 = 0.8, and an app never opened scores
                            // 0.
                            1.0 - (currentTime - lastOpened).toDouble() / cache.maxTimeDiff
                        } else 0.0
                        
                        val usageScore = if (totalUsageTime > 0) {
                            val appUsage = perAppUsage[app.packageName] ?: 0L
                            // Usage is this package's share of total usage time; 30 min out of 300
                            // min gives 0.1.
                            appUsage.toDouble() / totalUsageTime
                        } else 0.0
                        
                        val frequencyScore = clickCount.toDouble() / cache.maxCount
                        val timeScore = hourCount.toDouble() / cache.maxHourCount
                        val searchHistoryScore = if (suggestItem != null) 1.0 else 0.0
                        
                        // When usage data is present, the configured weights apply. When total
                        // usage is 0, because the smart-suggestion setting is off or nothing was
                        // recorded, fixed weights apply without a usage term; for example, recency
                        // 0.8, frequency 0.5, time 0 and history 1 give 0.24 + 0.125 + 0 + 0.05 =
                        // 0.415.
                        val normalScore = if (totalUsageTime > 0) {
                            (config.wUsage * usageScore) +
                            (config.wRecency * recencyScore) +
                            (config.wFrequency * frequencyScore) +
                            (config.wTimeOfDay * timeScore) +
                            (config.wSearchHistory * searchHistoryScore)
                        } else {
                            (0.3 * recencyScore) + 
                            (0.25 * frequencyScore) + 
                            (0.2 * timeScore) +
                            (0.05 * searchHistoryScore)
                        }
                        
                        app.componentName to normalScore
                    }
                }
            }.flatMap { it.await().entries }.associate { it.key to it.value }
        }
        
        // Yield trước khi sort
        yield()

        // Sorts by score with a stable sort, so ties keep the partition order and apps with
        // history or a recent search stay ahead of the rest; unscored apps count as 0.
        val topEntity = appSearchItemList
            .sortedByDescending { componentNameToScore[it.componentName] ?: 0.0 }
            .take(numSuggestions)
            .mapNotNull { map[it.componentName] }
        yield() // Yield sau khi process xong

        // Without pins, the ranked list is returned as it is.
        if(highPriority.isEmpty()) return topEntity
        
        // Create mutable list for high priority processing
        val mutableList = topEntity.toMutableList()
        // Pins are applied in ascending position order. Each pin removes any existing copy of the
        // app and inserts it at its key, clamped to the list size; a pin at 0 moves its app to the
        // front. A pinned app that is not in the candidate pool is skipped.
        highPriority.entries.sortedBy { it.key }.forEach {
            val index = it.key
            val componentName = it.value
            val entity = map[componentName]
            if(entity != null) {
                mutableList.removeAll { it.toSearchItem().componentName == componentName }
                mutableList.add(index.coerceIn(0, mutableList.size), entity)
            }
        }
        // Inserted pins can push the list past the requested size, so it is trimmed again.
        return mutableList.take(numSuggestions)
    }

    /**
     * Refresh usage stats cache
     */
    private suspend fun refreshUsageStatsCache(): Pair<Long, Map<String, Long>> = withContext(Dispatchers.IO) {
        // When smart suggestion is off, the timestamp is still stamped so the check is not
        // repeated within the TTL, and zeros are returned without touching the stored totals.
        if (!appContext.enableSmartSuggestion) {
            usageCacheLastUpdate.set(System.currentTimeMillis())
            // Return empty cache when smart suggestion is disabled
            return@withContext 0L to emptyMap()
        }
        // Parallel calculation
        val totalUsageTimeDeferred = async { 
            // The total-usage query runs in parallel with building the package filter below.
            totalUsageTimeAllApp(appContext, 7L)
        }
        val currentPackageSet = currentSuggestionsList.map { it.packageName }.toSet()
        // Per-app usage is queried only for packages that have history or appear in recent
        // searches; other apps get 0 usage in scoring.
        val list = allApps
            .filter {
                val packageName = it.toSearchItem().packageName
                packageName in currentPackageSet
                        || recentSearchApp.any { recent -> recent.toSearchItem().packageName == packageName }
            }
        
        val totalUsageTime = totalUsageTimeDeferred.await()
        
        val perAppUsage = totalUsageTimeForApps(
            appContext,
            list.map { it.toSearchItem().packageName },
            7L,
        )
        
        // Update cache
        totalUsageTimeCache = totalUsageTime
        usageStatsCache = perAppUsage
        // The timestamp is stamped after both fields are written.
        usageCacheLastUpdate.set(System.currentTimeMillis())
        
        Log.d(TAG, "Refreshed usage cache for ${perAppUsage.size} apps")
        
        totalUsageTime to perAppUsage
    }

    /**
     * Update suggestion list state with current data
     */
    private fun updateSuggestionListState() {
        // Cancels any earlier computation so an older result cannot overwrite a newer one.
        updateStateJob?.cancel()
        updateStateJob = scope.launch {
            val suggestions = withContext(Dispatchers.IO) {
                // The published list holds up to 50 entries.
                getSuggestionsEntities(50)
            }
            // Yield trước khi update StateFlow để tránh block UI
            yield()
            // The result is written back on the main dispatcher after the IO work returns.
            _suggestionListState.value = suggestions
        }
    }
    
    /**
     * Debounced version for frequent calls
     */
    private fun updateSuggestionListStateDebounced() {
        debounceJob?.cancel()
        debounceJob = scope.launch {
            // Each call restarts the 300 ms wait, so five calls 100 ms apart cause one recompute
            // 300 ms after the last call.
            delay(DEBOUNCE_DELAY)
            updateSuggestionListState()
        }
    }
    
    /**
     * Clear app usage cache
     */
    fun clearAppUsageCache() {
        usageStatsCache = emptyMap()
        totalUsageTimeCache = 0L
        // Resetting the timestamp to 0 makes the next scoring refetch usage totals.
        usageCacheLastUpdate.set(0L)
    }

    /**
     * Initialize algorithm with all apps
     */
    fun initOnUpdateAllApps(allApps : List<AppSearchEntity>) {
        // Replaces the pool and schedules a debounced recompute instead of ranking right away.
        this.allApps = allApps
        // Use debounced update
        updateSuggestionListStateDebounced()
    }

    /**
     * Subscribe to suggestion list changes
     */
    fun collectSuggestionList(onCollected : SuggestResultCallback): Runnable {
        val job = scope.launch {
            // The callback gets the current list at once and then each change, until the returned
            // Runnable cancels the collection.
            suggestionListState.collectLatest {
                onCollected.onResult(it)
            }
        }
        return Runnable {
            job.cancel()
        }
    }

    /**
     * Log app launch event to update suggestion data
     */
    fun logAppLaunch(componentInfo : ComponentName) {
        // Before history has loaded, the call is replayed after initJob finishes so the launch
        // counts against the loaded list; the replay sees a completed job and proceeds.
        if (!initJob.isCompleted) {
            scope.launch {
                initJob.join()
                logAppLaunch(componentInfo)
            }
            return
        }
        val item = currentSuggestionsList.firstOrNull { it.componentName == componentInfo }

        val currentTime = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply {
            timeInMillis = currentTime
        }
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        
        // For a known app, the launch updates its counters; for example, count 4 becomes 5 and the
        // weekday bucket for 9 o'clock goes from 2 to 3, with copies of the maps being changed.
        val suggestChanged = if(item != null) {
            val newTimeWeekend = item.timeClickOpenHourWeekend.toMutableMap()
            val newTimeWeekDay = item.timeClickOpenHourWeekDay.toMutableMap()
            if(dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
                newTimeWeekend[currentHour] = (newTimeWeekend[currentHour] ?: 0) + 1
            } else {
                newTimeWeekDay[currentHour] = (newTimeWeekDay[currentHour] ?: 0) + 1
            }
            item.copy(
                timeClickOpenLatest = currentTime,
                countClickOpen = item.countClickOpen + 1,
                timeClickOpenHourWeekDay = newTimeWeekDay,
                timeClickOpenHourWeekend = newTimeWeekend,
            )
        } else {
            // An unseen app gets a new record with count 1 and a single bucket of 1 for the
            // current hour in the weekend or weekday map.
            AppSuggestModel(
                "",
                componentInfo.packageName,
                componentInfo.className,
                currentTime,
                1,
                timeClickOpenHourWeekDay = if(dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
                    emptyMap()
                } else {
                    mapOf(currentHour to 1)
                },
                timeClickOpenHourWeekend = if(dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
                    mapOf(currentHour to 1)
                } else {
                    mapOf()
                }
            )
        }
        
        // Update local list
        currentSuggestionsList = if(item != null) {
            currentSuggestionsList.map {
                if(it.componentName == componentInfo) suggestChanged
                else it
            }
        } else {
            currentSuggestionsList + suggestChanged
        }
        // Only an app present in the current pool is added to the recent list.
        val entity = allApps.firstOrNull { it.toSearchItem().componentName == componentInfo }
        
        if(entity != null) {
            val updatedRecentApps = recentSearchApp
                .plus(entity)
                .distinctBy { it.toSearchItem().componentName }
            recentSearchApp = updatedRecentApps
        }
        // Clear normalized cache để recalculate
        normalizedCache = null
        // Clear usage cache để refresh với dữ liệu mới (nếu cần)
        usageCacheLastUpdate.set(0L)
        // Use debounced update for suggestions
        updateSuggestionListStateDebounced()
        scope.launch {
            // Persisting runs in its own coroutine, so the method returns before the save
            // finishes.
            suggestionRepository.saveSuggestion(suggestChanged)
            Log.d(TAG, "logAppLaunch: $suggestChanged")
        }
    }

    /**
     * Update recent search apps
     */
    fun updateRecentSearchApps(newRecentSearchApps: List<AppSearchEntity>) {
        // Replaces the list without triggering a recompute; the change shows up at the next
        // debounced update.
        recentSearchApp = newRecentSearchApps
    }

    /**
     * Explicitly refresh local list from repository
     */
    fun refreshSuggestions() {
        scope.launch {
            // Waits for the first load so that load cannot finish later and overwrite this reload.
            initJob.join() // Ensure initial load is done first
            currentSuggestionsList = suggestionRepository.loadSuggestions()
            // Clear caches that depend on this data
            normalizedCache = null
            // The published list is not recomputed here; new data appears on the next debounced
            // update.
            usageCacheLastUpdate.set(0L)
        }
    }

    /**
     * Cancel all coroutines and cleanup resources
     */
    fun destroy() {
        // Cancel parent job để cancel tất cả child coroutines
        parentJob.cancel()
        // Clear caches để free memory
        clearCaches()
    }
}
