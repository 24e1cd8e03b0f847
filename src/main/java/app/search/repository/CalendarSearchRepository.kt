package app.search.repository

import android.content.Context
import app.calendar.search.CalendarEvent
import app.calendar.search.CalendarResultListener
import app.calendar.search.CalendarSearch
import app.work.SearchWorkerPool
import search.SearchItem
import tl.e0_2
import wl.G
import wl.I
import wl.K
import wl.P_2
import wl.S
import wl.Y
import wl.b
import wl.g_2
import wl.v

class CalendarSearchRepository(
    private val appContext: Context
) {
    private val resultsFlow = S.a<List<SearchItem>>(emptyList())
    private val searchWorker: SearchWorkerPool
    /**
     * Search is disabled until setEnabled(true), and until then search yields an empty list.
     */
    private val enabledFlow = S.a(false)
    private val isEnabled: P_2<Boolean> = enabledFlow.b()
    init {
        searchWorker =
            SearchWorkerPool.Builder()
                .addWorker(
                    uniqueWorkName = "calendar_search_worker",
                    task = CalendarSearch(
                        appContext,
                        object : CalendarResultListener {
                            override fun onResults(result: List<CalendarEvent>) {
                                // The first argument is the index minus 400, giving -400, -399 and
                                // so on. Contacts start at -300, so the values meet once there are
                                // 100 or more calendar results.
                                resultsFlow.value = result.mapIndexed { index, item ->
                                    SearchItem.CalendarItem(index - 400L, item)
                                }
                            }
                        }
                    )
                )
                .build()
    }
    fun search(query: String): g_2<List<SearchItem>> {
        return isEnabled.Y { enabled ->
            v(
                if (!enabled) {
                    // When disabled, nothing is submitted to the worker.
                    I(emptyList<SearchItem>())
                } else {
                    G {
                        // The query is submitted only inside this branch, so only while enabled.
                        searchWorker.submit(query)
                        v(resultsFlow)
                    }
                }
            )
        }.K(e0_2.b())
    }
    fun setEnabled(enabled: Boolean) {
        enabledFlow.value = enabled
    }
    fun clear() {
        // This name must match the uniqueWorkName registered in init.
        searchWorker.cancel("calendar_search_worker")
        resultsFlow.value = emptyList()
    }
}
