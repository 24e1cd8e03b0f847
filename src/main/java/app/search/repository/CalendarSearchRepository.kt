/*
 * Searches calendar events on a background worker, behind an on/off switch that starts off. Event
 * results arrive through a listener that writes keyed calendar items into a shared state flow.
 * search returns a cold flow that, while the switch is on, submits the query and then mirrors that
 * state flow. setEnabled must be called with true before search yields anything but an empty list.
 */
package app.search.repository

import android.content.Context
import app.calendar.search.CalendarEvent
import app.calendar.search.CalendarResultListener
import app.calendar.search.CalendarSearch
import app.work.SearchWorkerPool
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

class CalendarSearchRepository(
    private val appContext: Context
) {
    private val resultsFlow = MutableStateFlow<List<SearchItem>>(emptyList())
    private val searchWorker: SearchWorkerPool
    private val enabledFlow = MutableStateFlow(false)
    private val isEnabled: StateFlow<Boolean> = enabledFlow.asStateFlow()
    init {
        searchWorker =
            SearchWorkerPool.Builder()
                .addWorker(
                    uniqueWorkName = "calendar_search_worker",
                    task = CalendarSearch(
                        appContext,
                        object : CalendarResultListener {
                            override fun onResults(result: List<CalendarEvent>) {
                                // Keys are the position minus 400, so the first three events get
                                // -400, -399 and -398.
                                resultsFlow.value = result.mapIndexed { index, item ->
                                    SearchItem.CalendarItem(index - 400L, item)
                                }
                            }
                        }
                    )
                )
                .build()
    }
    fun search(query: String): Flow<List<SearchItem>> {
        // transformLatest cancels the inner flow whenever the switch changes. Turning it on again
        // submits the query again, and turning it off replaces the results with one empty list.
        return isEnabled.transformLatest { enabled ->
            emitAll(
                if (!enabled) {
                    flowOf(emptyList<SearchItem>())
                } else {
                    flow {
                        searchWorker.submit(query)
                        emitAll(resultsFlow)
                    }
                }
            )
        }.flowOn(Dispatchers.IO)
    }
    fun setEnabled(enabled: Boolean) {
        enabledFlow.value = enabled
    }
    fun clear() {
        searchWorker.cancel("calendar_search_worker")
        resultsFlow.value = emptyList()
    }
}
