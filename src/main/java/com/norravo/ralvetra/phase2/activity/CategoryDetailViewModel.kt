/*
 * Exposes one category's paged items, each wrapped in a TopItem carrying viewType, and holds the
 * sort direction and field in state flows. A Pager builds each DataPagingSource from the
 * repository, category, current sort and retry delay. Its cached pages are combined with the
 * premium flag from RemoteClient.userDataFlow, so premium items are re-flagged whenever that flag
 * changes.
 */
package com.norravo.ralvetra.phase2.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.norravo.common.ads.adapter.remote.RemoteClient
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.phase2.repository.BaseRepository
import com.norravo.ralvetra.phase2.source.DataPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class CategoryDetailViewModel<T : BaseItem>(
    private val repository: BaseRepository<T>,
    private val categoryId: Int,
    private val categoryType: Int? = null,
    private val viewType: Int,
) : ViewModel() {
    /**
     * Defaults to descending by APPLY; the paging source factory reads these values but does not
     * observe them.
     */
    private val _order = MutableStateFlow(BaseRepository.Order.DESC)
    val order = _order.asStateFlow()

    private val _orderBy = MutableStateFlow(BaseRepository.OrderBy.APPLY)
    val orderBy = _orderBy.asStateFlow()

    /**
     * Read only when a new paging source is built, so a change affects later sources, not the
     * current one.
     */
    var retryDelayTime = 0L
    /**
     * The first cachedIn keeps loaded pages across the premium re-mapping, so a premium change
     * re-wraps existing items without reloading them from the repository.
     */
    val data: Flow<PagingData<BaseItem.TopItem>> =
        Pager(
            config = PagingConfig(
                pageSize = 24,
            ),
            pagingSourceFactory = {
                DataPagingSource(
                    repository = repository,
                    categoryId = categoryId,
                    type = categoryType,
                    order = order.value,
                    orderBy = orderBy.value,
                    delayRetryTime = retryDelayTime
                )
            }
        ).flow
            .cachedIn(viewModelScope)
            // Re-wrap the cached pages whenever the user's premium status changes
            .combine(RemoteClient.userDataFlow.map { it.isPremium }.distinctUntilChanged()) { pagingData, isPremium ->
                pagingData.map { item ->
                    if (item is BaseItem.PremiumItem) {
                        // The result of withPremium is cast back to BaseItem so both branches wrap
                        // the same type.
                        BaseItem.TopItem(viewType, item.withPremium(isPremium) as BaseItem)
                    } else {
                        BaseItem.TopItem(viewType, item)
                    }
                }
            }.cachedIn(viewModelScope)

    fun setOrder(order: BaseRepository.Order, orderBy: BaseRepository.OrderBy) {
        _order.value = order
        _orderBy.value = orderBy
    }
}
