/*
 * ViewModel for a wallpaper detail screen that pages wallpapers and tracks which ones the user has
 * favorited or owns. Each paged wallpaper is wrapped with the user's current premium flag from
 * RemoteClient. Favorite and owned ids are loaded from the repository at construction and then
 * changed locally. Favorite toggles are debounced per id before they are sent. setWallpaper first
 * makes sure the wallpaper is owned and updates the credit, then hands its URL to a content
 * provider, reporting each step through uiState.
 */
package com.norravo.ralvetra.wallpaper_pack.viewmodel

import android.content.ContentValues
import android.content.Context
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.util.ThemeConfig
import com.norravo.ralvetra.wallpaper_pack.common.WallpaperListUiState
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.model.repository.NewWallpaperApi
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.norravo.ralvetra.wallpaper_pack.model.source.WallpaperDetailPagingDataSource
import com.quaravex.eventlog.lib.data.EventFactory

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class WallpaperDetailsViewModel(
    private val appContext: Context,
    private val wallpaperId: Int,
    private val wallpaperApi: NewWallpaperApi = NewWallpaperApi.Companion.api,
    private val repository: WallpaperRepository = WallpaperRepository(appContext, wallpaperApi)
) : ViewModel(
) {

    private var _updateWallpaper: Boolean = false
    /**
     * Read each time the paging source factory runs, so a change only affects sources created
     * later, such as after a refresh.
     */
    var delayRetryTime: Long = 0
    /**
     * cachedIn comes before combine, so a premium change re-maps the cached pages without
     * reloading them. User data with credit -1 is skipped, and distinctUntilChanged re-maps only
     * when isPremium actually flips.
     */
    val wallpapers: Flow<PagingData<WallpaperItem>> = Pager(
        config = PagingConfig(
            pageSize = 24
        ),
        pagingSourceFactory = {
            WallpaperDetailPagingDataSource(
                appContext, repository, wallpaperId, delayRetryTime
            )
        },
    ).flow.cachedIn(viewModelScope).combine(
        RemoteClient.userDataFlow.filter { it.credit != -1 }.map { it.isPremium }
            .distinctUntilChanged()
    ) { pagingData, isPremium ->
        pagingData.map {
            WallpaperItem.Wallpaper(it, isPremium)
        }
    }
    private val _favoriteIds = MutableStateFlow<Set<Int>>(emptySet())
    val favoriteIds: StateFlow<Set<Int>> = _favoriteIds.asStateFlow()
    private var _ownedIds = MutableStateFlow<Set<Int>>(emptySet())
    val ownedIds = _ownedIds.asStateFlow()
    private val _uiState = MutableStateFlow(WallpaperListUiState.IDLE)
    val uiState = _uiState.asStateFlow()

    /**
     * Holds the latest favorite state requested per id, including one whose debounced request has
     * not been sent yet.
     */
    private val _favoritingItems = mutableMapOf<Int, Boolean>()
    val favoritingItems: Map<Int, Boolean> get() = _favoritingItems

    private val _likingItems = mutableMapOf<Int, Boolean>()
    val likingItems: Map<Int, Boolean> get() = _likingItems

    /**
     * At most one pending favorite request per wallpaper id.
     */
    private var favoriteJob = HashMap<Int, Job>()
    private var ownedJob: Job? = null
    private fun getViewOwned(wallpaper: WallpaperItem.Wallpaper): Boolean {
        return ownedIds.value.contains(wallpaper.id)
    }

    init {
        viewModelScope.launch {
            _favoriteIds.value = repository.getUserWallpaperIds(CollectionType.FAVORITE)
        }
        // Merges the repository's MINE ids into the current set instead of replacing it.
        ownedJob = viewModelScope.launch {
            val ownedIds = _ownedIds.value.toMutableSet()
            ownedIds += repository.getUserWallpaperIds(CollectionType.MINE)
            _ownedIds.value = ownedIds
        }
    }


    /**
     * Returns null for a non-positive id or a failed OWN update. An id that is already owned
     * returns the current user data without sending a request.
     */
    private suspend fun ownWallpaper(id: Int): UserData? {
        if (id <= 0) return null
        if (ownedIds.value.contains(id)) {
            return RemoteClient.getUserData()
        }
        val ownWallpaperResult =
            repository.updateWallpaperWithResponse(ThemUpdateType.OWN, id, true)
        if (ownWallpaperResult.isSuccess) {
            val ownedIds = _ownedIds.value.toMutableSet()
            ownedIds += id
            _ownedIds.value = ownedIds
            // A success that carries no user data leaves the credit as it is.
            return ownWallpaperResult.data ?: RemoteClient.getUserData()
        }
        return null
    }

    fun addOwnWallpaper(id: Int) {
        val ownedIds = _ownedIds.value.toMutableSet()
        ownedIds += id
        _ownedIds.value = ownedIds
    }

    /**
     * Checks only the current snapshot, so this is false until the init load or an own call has
     * added the id.
     */
    fun checkOwnedWallpaper(wallpaper: WallpaperItem.Wallpaper): Boolean {
        return getViewOwned(wallpaper)
    }

    fun favoriteWallpaper(wallpaperId: Int, favorite: Boolean) {
        if (wallpaperId <= 0) return
        _updateWallpaper = true
        _favoritingItems[wallpaperId] = favorite

        // Together with the 500 ms delay, toggling true and then false within half a second
        // cancels the first request and sends only false.
        favoriteJob[wallpaperId]?.cancel()

        favoriteJob[wallpaperId] = viewModelScope.launch {
            // Wait briefly so rapid toggles only send the last state
            delay(500)
            repository.updateWallpaper(ThemUpdateType.FAVORITE, wallpaperId, favorite)
        }.apply {
            // A cancelled job is not removed because its slot already holds the replacing job, and
            // removing it would drop that newer entry.
            invokeOnCompletion {
                if (it !is CancellationException) {
                    favoriteJob.remove(wallpaperId)
                }
            }
        }
    }

    /**
     * Only records the state locally and sends no request.
     */
    fun likeWallpaper(id: Int, isLike: Boolean) {
        _likingItems[id] = isLike
    }

    fun notifySuccess() {
        _uiState.value = WallpaperListUiState.SUCCESS
    }

    /**
     * Only clears SUCCESS, so a LOADING or FAILED state is left as it is.
     */
    fun resetSuccess() {
        if (_uiState.value == WallpaperListUiState.SUCCESS) {
            _uiState.value = WallpaperListUiState.IDLE
        }
    }

    fun setWallpaper(wallpaperItem: WallpaperItem.Wallpaper) {
        // Any exception other than cancellation inside the launched work ends as FAILED instead of
        // escaping.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            if (exception !is CancellationException) {
                _uiState.value = WallpaperListUiState.FAILED
            }
        }
        viewModelScope.launch(exceptionHandler) {
            _uiState.value = WallpaperListUiState.LOADING
            // A null id becomes -1, which ownWallpaper rejects, so the state becomes FAILED.
            val id = wallpaperItem.wallpaper.id ?: -1
            val result = ownWallpaper(id)
            if (result == null) {
                _uiState.value = WallpaperListUiState.FAILED
                return@launch
            }
            // Credit is updated before the provider insert, and a later insert failure does not
            // undo the ownership or the credit.
            RemoteClient.updateCredit(result.credit)
            val reuslt = withContext(Dispatchers.IO) {
                // The provider reports its outcome through the returned URI. A null URI or a last
                // path segment other than "success" counts as failure.
                val request = appContext.contentResolver.insert(
                    Uri.parse("content://${ThemeConfig.providerAuthPrefix}.theme.provider/wallpaper_pack"),
                    ContentValues().apply {
                        put("path", wallpaperItem.wallpaper.url)
                    })
                return@withContext request
            }
            if (reuslt?.lastPathSegment == "success") {
                EventFactory.newImpressionEvent()
                    .screen("set_wallpaper_success")
                    .push(appContext)
                _uiState.value = WallpaperListUiState.SUCCESS
            } else {
                _uiState.value = WallpaperListUiState.FAILED
            }
        }
    }

    companion object {
        private const val TAG = "WallpaperDetailsViewModel"
    }

    /**
     * Becomes true after the first favorite toggle with a positive id and is never reset here.
     */
    val updateWallpaper: Boolean
        get() = _updateWallpaper
}
