/*
 * Loads one page of theme data from the repository and trims it to pages of 24 items. The fetch
 * mode comes from the constructor's page value, unless a cached key is set. An optional delay runs
 * alongside the fetch, so each load takes at least that long. When a total count is given, the
 * item counts are cut so that no more than that many items appear across all pages.
 */
package app.data.paging

import android.util.Log
import app.data.loader.BaseIconLoader
import app.icons.data.ThemeRepository
import com.norravo.ralvetra.base.model.BaseResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

open class DataPagingSource(
    private val repository: ThemeRepository,
    private val page: Int? = null,
    private val pageLimit: Int? = null,
    private val query: String? = null,
    private val order: ThemeRepository.SortOrder = ThemeRepository.SortOrder.DESC,
    private val orderBy: ThemeRepository.SortField = ThemeRepository.SortField.APPLY,
    private val delayMillis: Long = 0L,
    private val totalCount: Int? = null,
    private val cachedKey: Int? = null
) : BaseIconLoader() {

    override suspend fun load(page: Int): BaseResponse = coroutineScope {
        // The delay runs beside the fetch, so the later join waits only for what is left of it.
        val delayJob = if (delayMillis > 0L) async {
            delay(delayMillis)
        } else null

        android.util.Log.d("DataPagingSource", "Loading page $page")
        // A cached key takes priority, so the page mode, query and sort settings are all ignored
        // for that fetch.
        val response = if (cachedKey != null) {
            repository.fetchDetails(page, 24, cachedKey)
        } else {
            // Negative values select special fetch modes; any other value is passed on as the start page (0 meaning none)
            when (this@DataPagingSource.page) {
                -2 -> {
                    repository.getAllResponse(
                        page = page,
                        pageLimit = 24,
                        orderBy = orderBy,
                        order = order,
                        skipCache = true,
                        query = query
                    )
                }
                -1 -> repository.getAllResponse(
                    page = page,
                    pageLimit = 24,
                    orderBy = orderBy,
                    order = order,
                    query = query
                )
                -3 -> repository.getAllResponse(
                    page = page,
                    pageLimit = 24,
                    orderBy = orderBy,
                    order = order,
                    forceRefresh = true,
                    query = query
                )
                else -> {
                    repository.getAllResponse(
                        page = page,
                        pageLimit = 24,
                        orderBy = orderBy,
                        order = order,
                        startPage = if (this@DataPagingSource.page == 0) null else this@DataPagingSource.page,
                        endPage = this@DataPagingSource.pageLimit,
                        query = query
                    )
                }
            }
        }

        delayJob?.join()

        // With totalCount 50 and page 3, 50 - 48 leaves 2 items; at page 4 the result is -22,
        // which is raised to 0, giving an empty list.
        val limitedData = if (totalCount != null && totalCount > 0) {
            response.data?.take((totalCount - (page - 1) * 24).coerceAtLeast(0))
        } else {
            response.data?.take(24)
        }

        // All other response fields are kept, and data stays null when the repository returned
        // none.
        response.copy(data = limitedData)
    }
}
