/*
 * Exposes a paged list of theme items for one category to the UI. Pages come from the local theme
 * cache through the DAO's paging source, while the remote mediator loads remote data into that
 * cache. Each cached entry becomes a MyTheme, and category 0 gets a Banner header first. The list
 * is then combined with the user's premium flag so every MyTheme carries the current isPremium
 * value.
 */
package com.norravo.ralvetra.theme_pack.viewModel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.data.model.toThemeData
import com.norravo.ralvetra.theme_pack.data.source.ThemeRemoteMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ThemeViewModel(
    appContext: Context,
    private val categoryId: Int
)  : ViewModel() {
    var delayRetryTime: Long = 0

    /**
     * Pages hold 24 items. cachedIn keeps the mapped pages in viewModelScope, so re-emitting them
     * below does not restart loading.
     */
    private val _allPacks: Flow<PagingData<ThemeItem>> = Pager(
        config = PagingConfig(pageSize = 24),
        remoteMediator = ThemeRemoteMediator(appContext, categoryId),
        pagingSourceFactory = { ThemeAppModule.getThemeCacheDao().getThemesPaging(categoryId) }
    ).flow
        .map { pagingData ->
            val data: PagingData<ThemeItem> = pagingData.map {
                ThemeItem.MyTheme(toThemeData(it))
            }
            // Category 0 shows a banner above its themes
            if (categoryId == 0) {
                data.insertHeaderItem(ThemeItem.Banner)
            } else {
                data
            }
        }.cachedIn(viewModelScope)

    /**
     * Each premium change re-maps the latest pages, and the Banner passes through unchanged.
     * Collection starts lazily with PagingData.empty() as the first value.
     */
    val allPacks: StateFlow<PagingData<ThemeItem>> = _allPacks
        .combine(RemoteClient.userDataFlow.map { it.isPremium }) { pagingData, isPremium ->
            pagingData.map { item ->
                if (item is ThemeItem.MyTheme) {
                    item.copy(isPremium = isPremium)
                } else {
                    item
                }
            }
        }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty())
}
