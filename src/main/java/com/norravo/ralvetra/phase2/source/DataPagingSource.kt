/*
 * Loads one page of items from a repository for the paging base class, choosing request flags from
 * the category id. It then trims each page so the pages together hold no more than an optional
 * limit.
 */
package com.norravo.ralvetra.phase2.source

import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.source.BasePagingSource
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.phase2.repository.BaseRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DataPagingSource<T: BaseItem>(
    private val repository: BaseRepository<T>,
    private val categoryId: Int? = null,
    private val type: Int? = null,
    private val search: String? = null,
    private val order: BaseRepository.Order = BaseRepository.Order.DESC,
    private val orderBy: BaseRepository.OrderBy = BaseRepository.OrderBy.APPLY,
    private val delayRetryTime: Long = 0,
    private val limit: Int? = null
): BasePagingSource<T>() {
    override suspend fun load(page: Int): BaseResponse<List<T>>? = coroutineScope {
        // The delay runs beside the request, so it only sets a minimum load time
        val job = if (delayRetryTime > 0) {
            launch {
                delay(delayRetryTime)
            }
        } else null
        // Page size is fixed at 24. Category -2 asks for new items, -3 for sale items and -1 for
        // all items without a type filter. Any other id is passed with the type, and 0 becomes
        // null.
        var response = when(categoryId) {
            -2 -> repository.getAllResponse(page, 24, orderBy, order, isNew = true, search = search)
            -3 -> repository.getAllResponse(page, 24, orderBy, order, isSale = true, search = search)
            -1 -> repository.getAllResponse(page, 24, orderBy, order, search = search)
            else -> repository.getAllResponse(page, 24, orderBy, order, categoryId = categoryId.takeIf { it != 0 }, type = type, search = search)
        }
        job?.join()
        var data = response.data
        if (limit != null && limit > 0) {
            // Items left for this page under the limit. For example, with a limit of 30, page 2
            // keeps 30 - 24 = 6 items, and page 3 gets 0.
            val runLimit = (limit - 24 * (page - 1)).coerceAtLeast(0)
            data = data?.take(runLimit)
        }
        // Only data is replaced; a null data stays null.
        response = response.copy(data = data)

        response
    }
}
