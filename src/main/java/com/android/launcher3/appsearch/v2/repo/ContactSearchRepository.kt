/*
 * Runs contact lookups on a worker thread and exposes the results as a flow gated by a permission
 * flag. The algorithm's callback replaces one shared result list, and doSearch restarts on each
 * permission change. While permission is denied it emits an empty list; otherwise it starts the
 * worker and relays that shared list. The stop methods halt worker threads and clear the list.
 */
package com.android.launcher3.appsearch.v2.repo

import android.content.Context
import com.android.launcher3.appsearch.v2.service.SearchRepository
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.norravo.searchmodel.contact.ContactModel
import com.norravo.searchmodel.contact.ContactSearchAlgorithm
import com.norravo.searchmodel.contact.ContactSearchResultCallback
import com.norravo.searchmodel.woker.SearchWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

class ContactSearchRepository(appContext: Context) : SearchRepository {
    /**
     * Starts false, so every doSearch emits only an empty list until onUpdatePermission(true)
     * arrives.
     */
    private val _permissionGranted = MutableStateFlow(false)
    private val permissionGranted: StateFlow<Boolean> = _permissionGranted.asStateFlow()

    private val searchResultFlow = MutableStateFlow<List<SearchItem>>(emptyList())

    private val searchWorker = SearchWorker.Builder().addSearchThread(
        CONTACT_SEARCH_WORKER_TAG,
        ContactSearchAlgorithm(appContext, 10, object : ContactSearchResultCallback {
            override fun onResult(result: List<ContactModel>) {
                // Each row gets its own id, the index minus 300 (-300, -299, ...), as the
                // adapter's stable ids must be unique; -103 is the contact group title's.
                searchResultFlow.value = result.mapIndexed { index, it ->
                    SearchItem.ContactResultItem(
                        index - 300L,
                        it
                    )
                }
            }
        }),
    ).build()

    override fun doSearch(query: String): Flow<List<SearchItem>> {
        // transformLatest cancels the inner flow whenever the flag changes, so revoking permission
        // swaps an ongoing result stream for an empty list, and granting it starts a search with
        // this query.
        return permissionGranted.transformLatest { granted ->
            if (granted.not()) {
                emitAll(flowOf(emptyList()))
            } else {
                emitAll(
                    flow {
                        searchWorker.doSearch(query)
                        // Emits the shared flow's current value first, then every later callback
                        // batch; the flow never completes on its own, only when collection is
                        // cancelled.
                        emitAll(searchResultFlow)
                    }.flowOn(Dispatchers.IO)
                )
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun updateDataToSearch(data: List<SearchItem>) {
        // do nothing
    }

    fun onUpdatePermission(granted: Boolean) {
        _permissionGranted.value = granted
    }

    fun stopSearch() {
        searchWorker.stopAllThread()
        searchResultFlow.value = emptyList()
    }

    fun stopThreadContactsSearch() {
        // Unlike stopSearch, this halts only the thread registered under the contact tag.
        searchWorker.stopThread(CONTACT_SEARCH_WORKER_TAG)
        searchResultFlow.value = emptyList()
    }

    companion object {
        private const val CONTACT_SEARCH_WORKER_TAG = "contact_search_worker"
    }
}
