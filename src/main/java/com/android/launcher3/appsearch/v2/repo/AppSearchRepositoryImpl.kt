/*
 * Runs app search on a background SearchWorker and publishes the results through one StateFlow of
 * app items. A single AppSearchAlgorithm is registered under a fixed tag. doSearch hands the query
 * to the worker and returns that same flow every time, and the algorithm's callback overwrites the
 * flow with each result. updateDataToSearch swaps the apps the algorithm searches, and both stop
 * methods halt the worker and clear the flow.
 */
package com.android.launcher3.appsearch.v2.repo

import android.content.Context

import com.android.launcher3.AppInfo
import com.android.launcher3.appsearch.v2.di.SearchModule
import com.android.launcher3.appsearch.v2.service.SearchRepository
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.norravo.searchmodel.apps_search.AppSearchAlgorithm
import com.norravo.searchmodel.apps_search.AppSearchEntity
import com.norravo.searchmodel.apps_search.AppSearchResultCallback
import com.norravo.searchmodel.woker.SearchWorker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AppSearchRepositoryImpl(appContext: Context) : SearchRepository {
    companion object {
        private const val APP_SEARCH_WORKER_TAG = "app_search_worker"
    }

    private val searchResultFlow = MutableStateFlow<List<SearchItem>>(emptyList())

    /**
     * Built during construction, so SearchModule.init must already have set
     * appSuggestionAlgorithm.
     */
    private val searchWorker: SearchWorker = SearchWorker.Builder()
        .addSearchThread(
            APP_SEARCH_WORKER_TAG, AppSearchAlgorithm(
                appContext, emptyList(),
                object : AppSearchResultCallback {
                    override fun onResult(result: List<AppSearchEntity>) {
                        // Entities that are not AppInfo are dropped, and each result replaces the
                        // previous list rather than adding to it.
                        searchResultFlow.value = result.mapNotNull {
                            (it as? AppInfo)?.let { info -> SearchItem.AppResultItem(info) }
                        }.toList()
                    }
                },
                9, SearchModule.appSuggestionAlgorithm

            )
        )
        .build()

    /**
     * Results come back through the callback, so a collector may first see the previous search's
     * list until the new one is published.
     */
    override fun doSearch(query: String): Flow<List<SearchItem>> {
        searchWorker.doSearch(query)
        return searchResultFlow
    }

    fun stopSearch() {
        searchWorker.stopAllThread()
        searchResultFlow.value = emptyList()
    }

    fun stopThreadAppSearch() {
        searchWorker.stopThread(APP_SEARCH_WORKER_TAG)
        searchResultFlow.value = emptyList()
    }

    override fun updateDataToSearch(data: List<SearchItem>) {
        AppSearchAlgorithm.updateAppList(searchWorker, APP_SEARCH_WORKER_TAG, data.map {
            (it as? SearchItem.AppResultItem)?.appInfo
        }.filterNotNull())
    }


}
