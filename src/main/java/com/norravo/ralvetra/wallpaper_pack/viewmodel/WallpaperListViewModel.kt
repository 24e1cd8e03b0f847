/*
 * Builds a paged wallpaper feed for a list screen by combining locally cached wallpapers, which a
 * remote mediator keeps in sync, with the user's premium flag, and then adding header rows above
 * them. Collections and featured lists load in two coroutines started at construction. The combine
 * block waits on both jobs before deciding which headers to insert. Because each header is
 * prepended, they display in reverse insertion order: banner, featured, collections, native ad,
 * the "for you" header, then wallpapers.
 */
package com.norravo.ralvetra.wallpaper_pack.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map

import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.cache.entity.LocalWallpaper
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperFeaturedDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.toWallpaperData
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.model.repository.NewWallpaperApi
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.norravo.ralvetra.wallpaper_pack.model.source.WallpaperRemoteMediator

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperListViewModel(
    private val appContext: Context,
    wallpaperApi: NewWallpaperApi = NewWallpaperApi.api,
    private val wallpaperRepository: WallpaperRepository = WallpaperRepository(appContext, wallpaperApi),
) : ViewModel() {
    private var loadCollectionJob: Job? = null
    private var loadFeaturedJob: Job? = null
    /**
     * Read once at construction, so a later change to the remote flag does not affect this
     * instance.
     */
    private val showNative: Boolean = !AppConfig.getInstance().getBoolean("hide_native_wallpaper_pack_list")

    /**
     * Written by the reload coroutines and read by the combine block only after it joins those
     * jobs; a failed load leaves the previous value in place.
     */
    private var _collections = emptyList<WallpaperCollectionDto>()
    private var _featuredList = emptyList<WallpaperFeaturedDto>()

    /**
     * cachedIn keeps loaded pages in viewModelScope, so recollecting the flow reuses them instead
     * of starting a new load.
     */
    @OptIn(ExperimentalPagingApi::class)
    private val wallpaperPagingData = Pager(
        config = PagingConfig(pageSize = 24),
        remoteMediator = WallpaperRemoteMediator(appContext, -1),
        pagingSourceFactory = { ThemeAppModule.wallpaperCacheDao.getWallpapersPaging() }
    ).flow.cachedIn(viewModelScope)

    private val _startGridIndex: MutableStateFlow<Int> = MutableStateFlow(0)
    val startGridIndex = _startGridIndex.asStateFlow()

    private val _shouldShowAds = MutableStateFlow(false)
    val shouldShowAds = _shouldShowAds.asStateFlow()

    private val _loadingCollection = MutableStateFlow(false)
    val loadingCollection = _loadingCollection.asStateFlow()

    init {
        reloadCollections()
    }

    /**
     * Replaces both job references. The combine block joins whichever jobs are current when it
     * runs, so new lists appear only on its next emission.
     */
    fun reloadCollections() {
        loadCollectionJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                Log.w(TAG, "init: ", throwable)
                // Resets the flag on failure so loadingCollection does not stay true after an
                // error.
                _loadingCollection.value = false
            }
        ) {
            _loadingCollection.value = true
            val response = wallpaperRepository.getAllCollections(1, 10)
            // Null data becomes an empty list, which hides the collections row and also the native
            // ad.
            _collections = response.data ?: emptyList()
            _loadingCollection.value = false
        }
        loadFeaturedJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                Log.w(TAG, "init: featured", throwable)
            }
        ) {
            val response = wallpaperRepository.getAllFeatured(1, 10)
            _featuredList = response.data ?: emptyList()
        }
    }

    /**
     * Re-runs whenever the paging data or the premium flag emits. The premium stream skips updates
     * whose credit is -1 and repeated values.
     */
    val wallpapers = combine(
        wallpaperPagingData,
        RemoteClient.userDataFlow.filter { it.credit != -1 }.map { it.isPremium }.distinctUntilChanged()
    ) { pagingData, isPremium ->
        var result = pagingData
            .filter {
                // Entries without a thumbnail are dropped before mapping, so they never reach the
                // grid.
                it.thumb != null
            }.map<LocalWallpaper, WallpaperItem> {
                withContext(Dispatchers.IO) {
                    WallpaperItem.Wallpaper(
                        wallpaper = it.toWallpaperData(),
                        isPremium = isPremium
                    )
                }
            }.insertHeaderItem(
                item = WallpaperItem.Header(textRes = R.string.for_you_icon)
            )
        var position = 1
        // Waiting here ensures the header checks below see the loaded lists, not the empty
        // defaults.
        loadCollectionJob?.join()
        loadFeaturedJob?.join()

        val nativeManager = AdManagerProvider.getInstance().getCachedNativeManager(NATIVE_KEY)
        // The native ad row needs ads enabled, the remote flag allowing it, and both lists
        // non-empty.
        if (!nativeManager.isNoAds && showNative && _featuredList.isNotEmpty() && _collections.isNotEmpty()) {
            nativeManager.loadNative { }
            result = result.insertHeaderItem(
                item = WallpaperItem.Native(
                    cachedKey = NATIVE_KEY,
                    nativeType = if (AppConfig.getInstance()
                            .getBoolean("use_medium_native_wallpaper_list")
                    ) {
                        NativeType.MEDIUM
                    } else {
                        NativeType.SMALL
                    },
                )
            )
            position++
        }

        if (_collections.isNotEmpty()) {
            result = result.insertHeaderItem(
                item = WallpaperItem.ListCollections(
                    collections = _collections
                )
            )
            position++
        }

        // Only turns the flag on; once true it stays true for this instance.
        if (_shouldShowAds.value.not()) {
            _shouldShowAds.value = _featuredList.isNotEmpty() && _collections.isNotEmpty()
        }
        if (_featuredList.isNotEmpty()) {
            result = result.insertHeaderItem(
                item = WallpaperItem.ListFeatured(
                    featuredList = _featuredList
                )
            )
            position++
        }
        result = result.insertHeaderItem(
            item = WallpaperItem.Banner
        )
        // With all rows present, position is 4: banner 0, featured 1, collections 2, native 3,
        // header 4, so the first wallpaper is at 5. With none of the optional rows, the first
        // wallpaper is at 2.
        _startGridIndex.value = position + 1
        result
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the cached native ad under this key when the screen's ViewModel is destroyed.
        AdManagerProvider.getInstance().getCachedNativeManager(NATIVE_KEY).clearAd()
    }

    var delayRetryTime = 0L

    companion object {
        private const val TAG = "WallpaperListViewModel"
        const val NATIVE_KEY = "wallpaper_list"
    }
}
