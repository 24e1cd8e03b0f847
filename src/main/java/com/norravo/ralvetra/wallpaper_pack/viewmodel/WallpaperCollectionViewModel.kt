/*
 * Serves the paged wallpapers of one collection and owns the collection screen's native ad
 * manager. The orientation StateFlow starts from the is_landscape resource and is changed through
 * updateOrientation. Each distinct orientation value starts a fresh Pager. The result is cached in
 * viewModelScope, and the ad is cleared with the ViewModel.
 */
package com.norravo.ralvetra.wallpaper_pack.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.nativead.CachedNativeAdManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.norravo.ralvetra.wallpaper_pack.model.source.WallpaperCollectionPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class WallpaperCollectionViewModel(private val appContext: Context,
                                   private val collectionId: Int,
                                   val collectionType: CollectionType,
                                   private val wallpaperRepository: WallpaperRepository
): ViewModel() {
    val nativeManager: CachedNativeAdManager =
        AdManagerProvider.getInstance().getCachedNativeManager("wallpaper_collection")

    private val _isLandscape =
        MutableStateFlow(appContext.resources.getBoolean(R.bool.is_landscape))
    val isLandscape: StateFlow<Boolean> = _isLandscape.asStateFlow()

    /**
     * Read when each paging source is created, so a new value applies to the next source, not one
     * already loading.
     */
    var retryDelay: Long = 0
    /**
     * flatMapLatest cancels the old Pager on an orientation change and reloads from the first
     * page; the orientation value itself never reaches the source.
     */
    val wallpapers: Flow<PagingData<WallpaperItem>> = isLandscape
        .flatMapLatest { isLandscape ->
            Pager(
                config = PagingConfig(pageSize = 24),
                pagingSourceFactory = {
                    WallpaperCollectionPagingSource(
                        appContext = appContext,
                        collectionType = collectionType,
                        collectionId = collectionId,
                        wallpaperRepository = wallpaperRepository,
                        delayRetryTime = retryDelay
                    )
                }
            ).flow
        }
        .cachedIn(viewModelScope)

    override fun onCleared() {
        super.onCleared()
        nativeManager.clearAd()
    }

    /**
     * StateFlow drops a value equal to the current one, so repeating the same orientation does not
     * reload the list.
     */
    fun updateOrientation(value: Boolean){
        _isLandscape.value = value
    }
}
