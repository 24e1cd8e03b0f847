/*
 * Runs a search algorithm's query on the IO dispatcher and cancels any search still running, so
 * only the latest query is active.
 */
package com.norravo.searchmodel.woker

import com.norravo.searchmodel.base.SearchAlgorithm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class SearchThread<T>(
    val searchAlgorithm: SearchAlgorithm<T>,
) {

    private val scope by lazy { CoroutineScope(Dispatchers.Main) }

    fun doSearch(query: String) {
        // Cancelling the scope's children first means a stale search cannot finish after a newer
        // one starts.
        stop()
        scope.launch(Dispatchers.IO) {
            searchAlgorithm.doSearch(query)
        }
    }

    fun stop() {
        scope.coroutineContext.cancelChildren()
    }
}
