/*
 * Pages the user's wallpapers for one collection type and keeps each wallpaper's premium flag in
 * step with remote user data. A Pager builds MyWallpaperPagingSource instances and caches pages in
 * viewModelScope. The cached stream is then combined with the premium flag. It also holds a tab
 * index and frees a cached native ad when cleared.
 */
package com.norravo.ralvetra.wallpaper_pack.viewmodel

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
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.model.repository.NewWallpaperApi
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.norravo.ralvetra.wallpaper_pack.model.source.MyWallpaperPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class MyWallpaperViewModel(
    private val appContext: Context,
    private val wallpaperApi: NewWallpaperApi,
    private val repository: WallpaperRepository = WallpaperRepository(appContext, wallpaperApi),
    private var newType: CollectionType,

    ) : BaseMyThemeViewModel<CollectionType, WallpaperItem>(newType) {
    override val themes: Flow<PagingData<WallpaperItem>>

    init{
        // The factory lambda reads newType and retryDelayTime each time Paging creates a source,
        // on first collection and after every invalidation, so it uses their values at that
        // moment.
        val flow = Pager(
            config = PagingConfig(pageSize = 24),
            pagingSourceFactory = {
                MyWallpaperPagingSource(
                    appContext,
                    repository,
                    newType,
                    retryDelayTime
                )
            }
        ).flow.cachedIn(viewModelScope)

        // distinctUntilChanged stops user-data updates that leave isPremium unchanged from
        // re-mapping the pages.
        val isPremiumFlow =  RemoteClient.userDataFlow.map { it.isPremium }.distinctUntilChanged()

        // Mapping happens after cachedIn, so a premium change re-emits the cached pages with the
        // new flag instead of loading them again from the source.
        themes = combine(flow, isPremiumFlow){ pagingData, isPremium ->
            pagingData.map {
                when(it){
                    is WallpaperItem.Wallpaper -> it.copy(isPremium = isPremium)
                    else -> it
                }
            }
        }
    }

    /**
     * Selected tab index, starting at the first tab.
     */
    val selectingTab = MutableStateFlow(0)

    override fun onCleared() {
        super.onCleared()
        // Frees the native ad cached under the "my_wallpaper" key.
        AdManagerProvider.getInstance().getCachedNativeManager("my_wallpaper").clearAd()
    }
}
