/*
 * Builds the paged list of the user's own themes and keeps each entry's premium flag in step with
 * the user's state. A Pager makes a new MyThemePagingSource for each load, using the constructor's
 * collection type, an empty query and the base class's retry delay as cache timeout. Its flow is
 * cached in viewModelScope before it is combined with the distinct premium values, so a premium
 * change remaps the pages already loaded without fetching them again. Clearing the view model
 * clears the native ad cached under "my_theme".
 */
package com.norravo.ralvetra.theme_pack.viewModel

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.viewmodel.BaseMyThemeViewModel
import com.norravo.ralvetra.theme_pack.api.ThemeApi
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.data.source.MyThemePagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class MyThemeViewModel(
    private val appContext: Context,
    private val themeApi: ThemeApi,
    private val newType: CollectionType
) : BaseMyThemeViewModel<CollectionType, ThemeItem>(newType) {

    /**
     * Index of the selected tab, starting at the first tab (0); callers read and write it
     * directly.
     */
    val selectingTab = MutableStateFlow(0)

    // Each MyTheme item carries the user's current premium state.
    override val themes: Flow<PagingData<ThemeItem>> = Pager(
        config = PagingConfig(pageSize = 24),
        pagingSourceFactory = {
            MyThemePagingSource(
                appContext = appContext,
                themeApi = themeApi,
                type = newType,
                query = "",
                cacheTimeout = retryDelayTime
            )
        }
    ).flow.cachedIn(viewModelScope).combine(RemoteClient.userDataFlow.map { it.isPremium }.distinctUntilChanged()) { pagingData, isPremium ->
        pagingData.map {
            // Only MyTheme entries are copied with the flag, and other ThemeItem kinds pass
            // through unchanged; for example, with isPremium true, a MyTheme whose hasPremium is
            // false comes out with it set to true.
            if (it is ThemeItem.MyTheme) {
                it.copy(hasPremium = isPremium)
            } else {
                it
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        AdManagerProvider.getInstance().getCachedNativeManager("my_theme").clearAd()
    }
}
