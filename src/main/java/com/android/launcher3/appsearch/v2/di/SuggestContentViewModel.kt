/*
 * Builds the ordered list of search-suggestion rows from preference toggles, app suggestions,
 * search history, discovery items and the user's ad-removal state. Three sub-flows each pair a
 * preference flow with its data source in a holder object. dataFlowResult then merges those
 * holders with the subscription flag into one list. Callers steer it through the setters, whose
 * state flows feed the sub-flows, and combine emits nothing until every source has emitted at
 * least once.
 */
package com.android.launcher3.appsearch.v2.di

import android.content.Context
import android.util.Log
import com.android.launcher3.AppInfo
import com.android.launcher3.Utilities
import com.norravo.common.launcher.ads.common.AdsUtil
import com.android.launcher3.appsearch.v2.service.AppSuggestionDataFlow
import com.android.launcher3.appsearch.v2.service.DiscoveryDataFlow
import com.android.launcher3.appsearch.v2.service.HistoryDataFlow
import com.android.launcher3.appsearch.v2.service.model.SuggestItem
import com.android.launcher3.settings.search.booleanFlow
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.searchmodel.app_suggestion.AppSuggestionAlgorithm
import com.norravo.searchmodel.discovery.DiscoveryData
import com.norravo.searchmodel.utils.SearchHistoryManager
import com.alretra.dortanix.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal class SuggestContentViewModel(
    context: Context,
    appSuggestionAlgorithm: AppSuggestionAlgorithm?,
    discoveryData: DiscoveryData
) {

    private val TAG = "SuggestContentViewModel"
    /**
     * Starts false, so suggestions are reported without usage-stats permission until
     * setHasUsageStats is called.
     */
    private val _hasUsageStatsPermission = MutableStateFlow(false)
    private val _showSetupSearch = MutableStateFlow(true)
    private val _isAddedDiscovery = MutableStateFlow(false)
    private val prefs = Utilities.getPrefs(context)

    /**
     * Each of the three toggles reads as true when its preference is unset.
     */
    private val showAppSugFlow = prefs.booleanFlow("s_app_suggestion", true)
    private val showHisFlow = prefs.booleanFlow("s_search_history", true)
    private val showDiscoveryFlow = prefs.booleanFlow("s_discovery", true)

    /**
     * With no algorithm, this emits a single empty list so the combines below still receive a
     * value and can emit.
     */
    private val suggestionFlow = appSuggestionAlgorithm?.let { it.suggestionListState }?:flowOf(emptyList())

    // Search History items
    private val historyFlow = SearchHistoryManager.historyFlow

    // Discovery items
    private val discoveryItemsFlow = discoveryData.getDiscoveryItemsFlow().map {
        Log.d(TAG, "discoveryItemsFlow: ${it.size}")
        // Only the last item has no divider: with three items, indices 0 and 1 get one and index 2
        // does not.
        it.mapIndexed { index, item ->
            SuggestItem.Discovery(
                item.id,
                data = item,
                hasDivider = index < it.size - 1
            )
        }
    }

    // Main Combined Flow: Returns a list of SuggestItems
    val dataFlowResult = combine(
        appSuggestDataFlow(),
        historyDataFlow(),
        discoveryDataFlow(),
        RemoteClient.userDataFlow.map { it.subscType.removeAds }) { appSuggestion,
                                                                            history,
                                                                            discovery,
                                                                            isPremium ->

        buildList<SuggestItem> {
            if (appSuggestion.switchAppSuggest) {
                add(
                    SuggestItem.ExpandSuggestionItem(
                        0,
                        hasUsageStatsPermission = appSuggestion.hasUsageStatsPermission,
                        data = appSuggestion.suggestList.mapNotNull { it as? AppInfo }
                    )
                )
            }
            // The ad frame is left out for users whose subscription removes ads.
            if (AdsUtil.enableNativeSearch() && !isPremium) {
                add(SuggestItem.NativeFrameItem(1))
            }

            if (history.showHistory && history.hisItem.isNotEmpty()) {
                add(SuggestItem.SearchHistoryItem(2, history = history))
            }

            // The discovery title and its items are added together, and only when both flags are
            // true and at least one item exists.
            if (discovery.configDiscovery && discovery.showDiscovery && discovery.discoveryItem.isNotEmpty()) {
                add(SuggestItem.DiscoveryTitle(0, context.getString(R.string.discovery)))
                addAll(discovery.discoveryItem)
            }
        }
    }.distinctUntilChanged()

    fun addDiscoveryData(add: Boolean) {
        // Feeds discoveryDataFlow, where it starts as false.
        _isAddedDiscovery.value = add
    }

    /**
     * Every change to _showSetupSearch cancels the running inner combine and starts a new one,
     * which subscribes to its three sources again.
     */
    fun appSuggestDataFlow() = _showSetupSearch.transformLatest { isShow ->
        emitAll(
            combine(_hasUsageStatsPermission, showAppSugFlow, suggestionFlow) { hasStats, show, suggestList ->
                AppSuggestionDataFlow(hasStats, show, suggestList)
            }.distinctUntilChanged()
        )
    }

    fun discoveryDataFlow() =
        combine(showDiscoveryFlow, _isAddedDiscovery, discoveryItemsFlow) { show, isAdded, discoveryItem ->
            DiscoveryDataFlow(show, isAdded, discoveryItem)
        }.distinctUntilChanged()

    /**
     * Recomputed whenever the toggle or the shared history changes, and equal consecutive results
     * are suppressed.
     */
    fun historyDataFlow() = combine(showHisFlow, historyFlow) { show, hisItem ->
        HistoryDataFlow(show, hisItem)
    }.distinctUntilChanged()

    // Setter methods
    fun setHasUsageStats(granted: Boolean) {
        _hasUsageStatsPermission.value = granted
    }

    fun setShowSetupSearch(granted: Boolean) {
        _showSetupSearch.value = granted
    }
}
