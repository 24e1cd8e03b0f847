/*
 * Searches contacts on a background worker, behind an on/off switch that starts off. The contact
 * loader reports matches to a consumer that writes keyed contact items into a shared state flow.
 * search returns a cold flow that, while enabled, submits the query and then mirrors that flow,
 * and that emits a single empty list while disabled. Nothing is submitted until the returned flow
 * is collected, and each collector submits again.
 */
package app.search.repository

import android.content.Context
import app.list.ContactLoader
import app.list.ContactResultData
import app.list.ListConsumer
import app.work.SearchWorkerPool
import com.mbridge.msdk.reward.adapter.Ts.KcgCnBseUXH
import search.SearchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll

class ContactSearchRepository(
    appContext: Context
) {
    private val resultsFlow = MutableStateFlow<List<SearchItem>>(emptyList())
    private val enabledFlow = MutableStateFlow(false)
    private val isEnabled: StateFlow<Boolean> = enabledFlow.asStateFlow()

    private val searchWorker: SearchWorkerPool =
        SearchWorkerPool.Builder()
            .addWorker(
                uniqueWorkName = KcgCnBseUXH.FaZdYNVEaZnWN,
                task = ContactLoader(
                    appContext,
                    10,
                    object : ListConsumer {
                        override fun setItems(items: List<ContactResultData>) {
                            // Keys are the position minus 300, so the first contact gets -300 and
                            // the fifth -296.
                            resultsFlow.value =
                                items.mapIndexed { index, item ->
                                    SearchItem.ContactItem(index - 300L, item)
                                }
                        }
                    }
                )
            )
            .build()

    fun search(query: String): Flow<List<SearchItem>> {
        return isEnabled.transformLatest { enabled ->
            emitAll(
                if (!enabled) {
                    flowOf(emptyList<SearchItem>())
                } else {
                    // This flowOn and the outer one both put the submit call and the mirroring on
                    // the IO dispatcher rather than the collector's context.
                    flow {
                        searchWorker.submit(query)
                        emitAll(resultsFlow)
                    }.flowOn(Dispatchers.IO)
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    fun setEnabled(enabled: Boolean) {
        enabledFlow.value = enabled
    }

    fun clear() {
        searchWorker.cancel("contact_search_worker")
        resultsFlow.value = emptyList()
    }
}
