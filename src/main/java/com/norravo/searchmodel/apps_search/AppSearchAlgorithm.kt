/*
 * Searches a list of installed-app entries for a text query and delivers the merged matches both
 * as the return value and through a callback posted to the main thread. doSearch lowercases the
 * query, scores every app by fuzzy similarity, then collects name-prefix, name-substring,
 * synonym-category and class-name matches. The groups are merged in a fixed priority order through
 * addSortedGroup, which can reorder each group by usage data, skips apps already added, and caps
 * the total at maxResults. Synonyms are loaded lazily on the first search, and updateAppList swaps
 * the app list of the instance registered in a SearchWorker under a thread name.
 */
package com.norravo.searchmodel.apps_search

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.norravo.searchmodel.app_suggestion.AppSuggestionAlgorithm
import com.norravo.searchmodel.app_suggestion.getUsageStatsCache
import com.norravo.searchmodel.base.SearchAlgorithm
import com.norravo.searchmodel.utils.KeywordSearchUtil
import com.norravo.searchmodel.utils.enableSmartSuggestion
import com.norravo.searchmodel.utils.normalizeSafe
import com.norravo.searchmodel.utils.SynonymCategoryMatcher
import com.norravo.searchmodel.woker.SearchWorker
import com.quaravex.eventlog.lib.common.EventConfig

import java.util.Locale

import kotlinx.coroutines.yield

class AppSearchAlgorithm(
    private val context: Context,
    data: List<AppSearchEntity>,
    private val callback: AppSearchResultCallback,
    private val maxResults: Int = 10,
    private val suggestionAlgorithm: AppSuggestionAlgorithm
) : SearchAlgorithm<AppSearchEntity>() {

    companion object {
        private const val TAG = "AppSearchAlgorithm"
        /**
         * Fuzzy scores at or above 90 form the first merged group, ahead of prefix matches; scores
         * from 85 to 89 form the last group, and lower scores are dropped.
         */
        private const val HIGH_SCORE_THRESHOLD = 90
        private const val DEFAULT_FUZZY_THRESHOLD = 85

        /**
         * Creates a new algorithm and registers it under threadName, returning the same builder so
         * calls can be chained.
         */
        fun addSearchThread(
            builder: SearchWorker.Builder,
            context: Context,
            threadName: String,
            dataToSearch: List<AppSearchEntity>,
            callback: AppSearchResultCallback,
            maxResults: Int = 10,
            suggestionAlgorithm: AppSuggestionAlgorithm
        ): SearchWorker.Builder {
            builder.addSearchThread(
                threadName,
                AppSearchAlgorithm(
                    context,
                    dataToSearch,
                    callback,
                    maxResults,
                    suggestionAlgorithm
                )
            )
            return builder
        }

        fun updateAppList(
            searchWorker: SearchWorker,
            threadName: String,
            appList: List<AppSearchEntity>
        ) {
            // With no algorithm under threadName the safe call does nothing, but a non-null
            // algorithm of another type makes this cast throw ClassCastException.
            val appSearchAlgorithm = searchWorker.getSearchAlgorithm(threadName) as AppSearchAlgorithm?
            appSearchAlgorithm?.updateData(appList)
        }

    }

    /**
     * Assigned only in initialize, so searchByKeyword depends on doSearch having called initialize
     * first.
     */
    private lateinit var matcher: SynonymCategoryMatcher
    private var initialized = false
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Replaced as a whole by updateData; the search methods read whichever list is current when
     * they run.
     */
    private var appsList =
        data.map { it.toSearchItem() }

    /**
     * Calculates fuzzy match scores for apps based on the query.
     */
    private fun calculateFuzzyScores(query: String): List<Pair<AppModel, Int>> {
        // Tokens are sorted so word order does not affect the score: "maps google" and "google
        // maps" both become "google maps" before comparison.
        val queryCanonical = canonicalizeForFuzzy(query)
        val results = ArrayList<Pair<AppModel, Int>>(appsList.size)
        for (app in appsList) {
            val appNameCanonical =
                canonicalizeForFuzzy(app.appName)
            val score = weightedRatio(queryCanonical, appNameCanonical)
            if (EventConfig.getInstance().isDebug()) {
                Log.d(TAG, "calculateFuzzyScores| app ${app.appName} / score= $score")
            }
            results.add(Pair(app, score))
        }
        // The sort is stable, so apps with equal scores keep their appsList order.
        return results.sortedByDescending { it.second }
    }

    /**
     * Canonicalizes a string for fuzzy matching by normalizing and sorting tokens.
     */
    private fun canonicalizeForFuzzy(text: String): String {
        val normalized = text.normalizeSafe()
        return normalized
            .split(Regex("\\s+"))
            .sorted()
            .joinToString(" ")
    }

    /**
     * Adds apps to the results list, sorted by usage if enabled, avoiding duplicates and limiting to max results.
     */
    private fun addSortedGroup(
        enableSmartSuggestion: Boolean,
        usageDataMap: Map<String, Long>,
        results: MutableList<AppModel>,
        algorithm: AppSearchAlgorithm,
        apps: List<AppModel>
    ) {
        // Usage ordering applies only when smart suggestion is on and usage data exists; a package
        // missing from the map counts as 0L, so it falls behind apps with usage data while keeping
        // its relative order.
        val sorted = if (enableSmartSuggestion && usageDataMap.isNotEmpty()) {
            apps.sortedByDescending { app -> usageDataMap[app.packageName] ?: 0L }
        } else {
            apps
        }
        for (app in sorted) {
            // results is shared by every group, so the maxResults cap is reached across all groups
            // combined, and later groups may add nothing.
            if (results.size >= algorithm.maxResults) break
            // De-duplication by componentName keeps an app at its first, higher-priority position,
            // for example a prefix match that also matches by keyword.
            if (!results.any { it.componentName == app.componentName }) {
                results.add(app)
            }
        }
    }

    private fun initialize() {
        if (initialized) return
        matcher = SynonymCategoryMatcher(KeywordSearchUtil.loadSynonyms(context))
        initialized = true
    }

    private fun searchByAppNameContains(query: String): List<AppModel> {
        val q = query.normalizeSafe()
        return appsList.mapNotNull {
            val appName = it.appName.normalizeSafe()
            // Prefix matches are excluded because they already form their own higher-priority
            // group: for query "ma", "maps" goes to the prefix group and "gmail" lands here.
            if (!appName.startsWith(q) && appName.contains(q)) it else null
        }
    }


    private fun searchByAppNamePrefix(query: String): List<AppModel> {
        val q = query.normalizeSafe()
        return appsList.mapNotNull {
            val appName = it.appName.normalizeSafe()
            if (appName.startsWith(q)) it else null
        }
    }

    private fun searchByComponentName(query: String): List<AppModel> {
        return appsList.mapNotNull {
            val className = it.componentName.className.lowercase()
            // The query arrives lowercased from doSearch but is not normalized, unlike the
            // name-based searches.
            if (className.contains(query)) it else null
        }
    }

    private fun searchByKeyword(query: String): List<AppModel> {
        // No synonym category for the query means this group is empty.
        val categories = matcher.findMatchingCategories(query)
        if (categories.isEmpty()) return emptyList()

        // Lấy package names từ categories
        val packageNamesFromCategories =
            KeywordSearchUtil.getAppsFromCategories(context, categories)

        // Lọc appsList theo những package names đó
        return appsList.filter { packageNamesFromCategories.contains(it.packageName) }
    }

    private fun updateData(data: List<AppSearchEntity>) {
        this.appsList = data.map { it.toSearchItem() }
    }

    override suspend fun doSearch(query: String): List<AppSearchEntity> {
        Log.d(TAG, "doSearch: start search")
        if (!initialized) {
            initialize()
        }
        // Suspends once after setup so a cancelled search can stop before doing any work.
        yield()

        val startTime = System.currentTimeMillis()
        if (query.isBlank() || query.isEmpty()) {
            Log.d(TAG, "Query empty or blank.")
            // A blank query still notifies the callback, with an empty list, on the main thread.
            handler.post { callback.onResult(emptyList()) }
            return emptyList()
        }

        // Locale.US keeps lowercasing independent of the device locale, avoiding locale rules such
        // as the Turkish dotless i.
        val trimmedQuery = query.trim().lowercase(Locale.US)

        val fuzzyScores = calculateFuzzyScores(trimmedQuery)
        // The two fuzzy groups never overlap because one takes scores of 90 and above and the
        // other only scores below 90.
        val highScoreApps = fuzzyScores.filter { it.second >= HIGH_SCORE_THRESHOLD }.map { it.first }
        val topFuzzyApps = fuzzyScores
            .filter { it.second < HIGH_SCORE_THRESHOLD }
            .filter { it.second >= DEFAULT_FUZZY_THRESHOLD }
            .map { it.first }
        // Each yield between stages lets the coroutine be cancelled or give way to other work on
        // its dispatcher.
        yield()

        val prefixResults = searchByAppNamePrefix(trimmedQuery)
        yield()
        val startsWithResults = searchByAppNameContains(trimmedQuery)
        yield()
        val keywordResults = searchByKeyword(trimmedQuery)
        yield()
        val componentNameResults = searchByComponentName(trimmedQuery)
        yield()

        val enableSmartSuggestion = context.enableSmartSuggestion
        val usageDataMap: Map<String, Long> = if (enableSmartSuggestion) {
            // A failure to read usage data becomes an empty map, which makes addSortedGroup keep
            // each group's original order.
            try {
                // Only the first element of each cached pair is kept, as the sort key per package
                // name.
                getUsageStatsCache().mapValues { it.value.first }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to get usage stats: ${e.message}")
                emptyMap()
            }
        } else {
            emptyMap()
        }
        if (EventConfig.getInstance().isDebug()) {
            Log.d(TAG, "doSearch: usageDataMap size = ${usageDataMap.keys.size}")
            for (entry in usageDataMap) {
                Log.d(TAG, "doSearch: usageDataMap ${entry.key} ${entry.value}")
            }

        }

        // Merge priority: strong fuzzy matches, name prefix, name substring, synonym keywords,
        // class name, then weaker fuzzy matches.
        val finalResults = ArrayList<AppModel>()
        addSortedGroup(
            enableSmartSuggestion,
            usageDataMap,
            finalResults,
            this,
            highScoreApps
        )
        yield()

        addSortedGroup(enableSmartSuggestion, usageDataMap, finalResults, this, prefixResults)
        yield()

        addSortedGroup(
            enableSmartSuggestion,
            usageDataMap,
            finalResults,
            this,
            startsWithResults
        )
        yield()

        addSortedGroup(enableSmartSuggestion, usageDataMap, finalResults, this, keywordResults)
        yield()

        addSortedGroup(
            enableSmartSuggestion,
            usageDataMap,
            finalResults,
            this,
            componentNameResults
        )
        yield()

        addSortedGroup(enableSmartSuggestion, usageDataMap, finalResults, this, topFuzzyApps)
        yield()

        val resultEntities = finalResults.map { it.entity }
        // The callback runs on the main looper whatever thread the search ran on, and the same
        // list is also returned to the caller.
        handler.post {
            callback.onResult(resultEntities)
        }

        Log.d(
            TAG,
            "Returning ${resultEntities.size} results for '$query' in ${System.currentTimeMillis() - startTime} ms"
        )
        return resultEntities
    }
}
