/*
 * Runs app searches on a background worker pool and publishes the matches through one shared state
 * flow. The listener given to the search manager turns each result batch into app items and writes
 * it to that flow. search only submits the query and hands back the same flow, so a collector sees
 * whichever batch the listener wrote last. clear and updateIndex reach the worker through the same
 * work name it was registered under.
 */
package app.search.repository

import android.content.Context
import app.apps.AppResultListener
import app.apps.AppSearchManager
import app.apps.AppSearchResult
import app.search.results.ResultsProvider
import app.work.SearchWorkerPool
import com.android.launcher3.AppInfo
import search.SearchItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow

class AppSearchRepository(
    appContext: Context
) {

    /**
     * Starts empty; every search call returns this same instance, and each listener write replaces
     * the whole list.
     */
    private val resultsFlow = MutableStateFlow<List<SearchItem>>(emptyList())

    private val searchWorker: SearchWorkerPool =
        SearchWorkerPool.Builder()
            .addWorker(
                uniqueWorkName = "app_search_worker",
                task = AppSearchManager(
                    appContext,
                    emptyList(),
                    listener = object : AppResultListener {
                        override fun onResults(result: List<AppSearchResult>) {
                            // Results that are not AppInfo are dropped, so a batch of three
                            // results with one AppInfo yields a one-item list.
                            resultsFlow.value = result.mapNotNull { item ->
                                when (item) {
                                    is AppInfo -> SearchItem.AppItem(item)
                                    else -> null
                                }
                            }
                        }
                    },
                    maxSearchResults = 9,
                    emptyQueryResults = ResultsProvider.defaultResults()
                )
            )
            .build()

    /**
     * Perform a search and return results as a Flow.
     */
    fun search(query: String): Flow<List<SearchItem>> {
        // Enqueue the query on the search worker
        searchWorker.submit(query)

        // Return the latest results flow
        return resultsFlow
    }

    fun clear() {
        searchWorker.cancel("app_search_worker")
        resultsFlow.value = emptyList()
    }
    fun updateIndex(data: List<SearchItem>) {
        AppSearchManager.replaceIndex(
            searchWorker,
            "app_search_worker",
            data.mapNotNull { (it as? SearchItem.AppItem)?.appInfo }
        )
    }
}
