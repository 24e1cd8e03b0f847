/*
 * Builds a paged stream of repository items, wrapping every item in a TopItem that carries a
 * layout id and updating premium items to the current premium flag. The Pager's factory reads the
 * sort fields and mItemId only when it builds a source, so setOrder invalidates the last source to
 * make a new sort take effect. Subclasses pick per-item layouts by overriding resolveLayout.
 */
package app.widget3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.data.paging.DataPagingSource
import app.icons.data.ThemeRepository
import com.norravo.common.ads.adapter.remote.RemoteClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import theme.item.ListItem

open class ItemListViewModel(
    private val repository: ThemeRepository,
    private val widgetId: Int,
    private val filterId: Int? = null,
    private val defaultLayout: Int
) : ViewModel() {

    private var mItemId = 0L

    /**
     * Last source the factory built, which setOrder invalidates; it stays null until the first
     * load.
     */
    private var currentSource: DataPagingSource? = null

    private val _order =
            MutableStateFlow(ThemeRepository.SortOrder.DESC)
    private val order = _order.asStateFlow()

    private val _orderBy =
            MutableStateFlow(ThemeRepository.SortField.APPLY)
    private val orderBy = _orderBy.asStateFlow()

    val items: Flow<PagingData<ListItem>> =
            combine(
                    Pager(PagingConfig(24)) {
                        // Runs on the first load and after each invalidation, copying the current
                        // order, orderBy and mItemId into the new source.
                        DataPagingSource(
                                repository = repository,
                                page = widgetId,
                                pageLimit = filterId,
                                order = order.value,
                                orderBy = orderBy.value,
                                delayMillis = mItemId
                        ).also { currentSource = it }
                    }
                            .flow
                            .cachedIn(viewModelScope),
                    PremiumFilterFlow(RemoteClient.Premium.userDataFlow).distinctUntilChanged(),
            ) { pagingData, isPremium ->
                val transform: suspend (ListItem) -> ListItem = { item: ListItem ->
                    ListItem.TopItem(
                            layoutId = resolveLayout(item),
                            item = when (item) {
                                is ListItem.PremiumItem -> item.withPremium(isPremium)
                                else -> item
                            }
                    )
                }
                // The layout comes from the item as loaded, before wrapping; distinctUntilChanged
                // means only a changed premium flag triggers a re-map.
                pagingData.map(transform)
            }
                    .cachedIn(viewModelScope)

    protected open fun resolveLayout(item: ListItem): Int = defaultLayout

    fun setOrder(
        order: ThemeRepository.SortOrder,
        orderBy: ThemeRepository.SortField
    ) {
        _order.value = order
        _orderBy.value = orderBy
        // Both fields are written first so the rebuilt source reads the new pair; before any load
        // there is no source, and the first load picks them up anyway.
        currentSource?.invalidate()
    }

    fun setSelectedItemId(itemId: Long) {
        mItemId = itemId
    }
}
