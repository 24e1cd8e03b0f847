/*
 * Searches calendar events on a background SearchWorker and exposes them as calendar items, gated
 * by a permission flag that the caller sets through onUpdatePermission. doSearch follows that
 * flag: while it is false it emits one empty list, and while it is true it starts the worker with
 * the query and relays the shared result flow. Because flatMapLatest tracks the flag, a later
 * grant starts the search without a new doSearch call. A revoke cancels the relaying and emits an
 * empty list.
 */
package com.android.launcher3.appsearch.v2.repo

import android.content.Context

import com.android.launcher3.appsearch.v2.service.SearchRepository
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.norravo.searchmodel.calendar_search.CalendarResultCallback
import com.norravo.searchmodel.calendar_search.CalendarSearchAlgorithm
import com.norravo.searchmodel.calendar_search.EventDetail
import com.norravo.searchmodel.woker.SearchWorker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class CalendarSearchRepository(private val appContext: Context) :
    SearchRepository {

    companion object {
        private const val CALENDAR_SEARCH_WORKER_TAG = "calendar_search_worker"
    }

    private val calendarSearchFlow = MutableStateFlow<List<SearchItem>>(emptyList())

    /**
     * Starts false, so doSearch yields only empty lists until onUpdatePermission(true) is called.
     */
    private val _permissionGranted = MutableStateFlow(false)
    private val permissionGranted: StateFlow<Boolean> = _permissionGranted.asStateFlow()

    private val searchWorker: SearchWorker = SearchWorker.Builder()
        .addSearchThread(
            CALENDAR_SEARCH_WORKER_TAG,
            CalendarSearchAlgorithm(
                appContext,
                object : CalendarResultCallback {
                    // Each result replaces the whole list; for example, three events get ids -400,
                    // -399 and -398.
                    override fun onResult(result: List<EventDetail>) {
                        // Each row gets its own id, the index minus 400, as contacts take
                        // -300 up; -104 is the calendar group title's.
                        calendarSearchFlow.value = result.mapIndexed { index, entity ->
                            SearchItem.CalendarResultItem(index - 400L, entity)
                        }.toList()
                    }
                }
            )
        )
        .build()


    override fun doSearch(query: String): Flow<List<SearchItem>> {
       // flowOn(Dispatchers.IO) moves the worker call and the relaying onto the IO dispatcher,
       // away from the collector's context.
       return permissionGranted.flatMapLatest { isPermissionGranted ->
            if (!isPermissionGranted) {
                flowOf(emptyList<SearchItem>())
            } else {
                flow{
                    // emitAll on a StateFlow never completes, so this branch keeps relaying until
                    // the flag changes or the collector stops. It may first replay the previous
                    // search's list.
                    searchWorker.doSearch(query)
                    emitAll(calendarSearchFlow)
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    fun stopSearch() {
        searchWorker.stopAllThread()
        calendarSearchFlow.value = emptyList()
    }

    override fun updateDataToSearch(data: List<SearchItem>) {
        // Calendar search has no data to update
    }

    fun onUpdatePermission(granted: Boolean) {
        _permissionGranted.value = granted
    }

    /**
     * Stops only the calendar thread. Clearing the flow also sends an empty list to anyone still
     * collecting from doSearch.
     */
    fun stopThreadCalendarSearch() {
        searchWorker.stopThread(CALENDAR_SEARCH_WORKER_TAG)
        calendarSearchFlow.value = emptyList()
    }

}
