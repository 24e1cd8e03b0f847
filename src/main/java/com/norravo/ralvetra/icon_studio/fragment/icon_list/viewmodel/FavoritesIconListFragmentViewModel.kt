package com.norravo.ralvetra.icon_studio.fragment.icon_list.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.icon_studio.paging.FavoritesIconPackPagingSource
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.util.IconPackConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Supplies a favorites screen with paged icons and a pro-upgrade flag. The Pager creates a
 * FavoritesIconPackPagingSource for each load and caches pages in viewModelScope. allPacks
 * combines those pages with the remote premium flag and copies it onto each IconItem.Icon, so a
 * premium change re-tags the cached icons without reloading them. proUpgraded is set from
 * IconPackConstants when the view model is created and changes only when notifyProUpgraded is
 * called.
 */
class FavoritesIconListFragmentViewModel(private val appContext: Context) : ViewModel() {

    /**
     * Read each time the factory builds a paging source, so a new value affects only sources
     * created after it is set.
     */
    var delayRetryTime: Long = 0

    private val _proUpgraded = MutableStateFlow(IconPackConstants.isAtLeastPro())
    val proUpgraded: StateFlow<Boolean> = _proUpgraded

    /**
     * Pages hold 24 items; cachedIn keeps loaded pages, so each combine emission maps cached data
     * instead of loading again.
     */
    private val _allPacks: Flow<PagingData<IconItem>> = Pager(
        config = PagingConfig(pageSize = 24),
        pagingSourceFactory = {
            FavoritesIconPackPagingSource(
                appContext,
                delayRetryTime = delayRetryTime,
            )
        }
    ).flow.cachedIn(viewModelScope)

    // Re-tags every icon whenever the user's premium state changes
    val allPacks: StateFlow<PagingData<IconItem>> = _allPacks
        .combine(RemoteClient.userDataFlow.map { it.isPremium }.distinctUntilChanged())
        { pagingData, isPro ->
            pagingData.map { item ->
                if (item is IconItem.Icon) item.copy(isPremium = isPro) else item
            }
        }.flowOn(Dispatchers.IO).stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            PagingData.empty()
        )

    fun notifyProUpgraded() {
        viewModelScope.launch {
            // Checks the pro state again; StateFlow ignores a value equal to the current one, so
            // collectors see only actual changes.
            _proUpgraded.emit(IconPackConstants.isAtLeastPro())
        }
    }
}
