/*
 * Backs a paged favourites screen for one category, fixed at construction by newType. Theme,
 * icon-pack and wallpaper paging sources each feed a Pager, and their items are mapped into the
 * common MyFavoriteItem type so one list can render them. The widget category yields an empty
 * stream. The icon-pack stream is also combined with the user's premium flag, so icons re-render
 * when that flag changes. Native ads from every source share the "my_favorite" cache key, and that
 * cache is cleared when the view model is cleared.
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
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.viewmodel.BaseMyThemeViewModel
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.paging.FavoritesIconPackPagingSource
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.theme_pack.api.ThemeApi
import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.data.source.MyThemePagingSource
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.model.repository.NewWallpaperApi
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.norravo.ralvetra.wallpaper_pack.model.source.MyWallpaperPagingSource
import com.quaravex.eventlog.lib.common.EventConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class MyFavoriteViewModel(
    private val appContext: Context,
    private val wallpaperApi: NewWallpaperApi,
    private val themeApi: ThemeApi,
    private val newType: ThemeFavoriteType,
    private val wallpaperRepository: WallpaperRepository =
        WallpaperRepository(appContext, wallpaperApi)
) : BaseMyThemeViewModel<ThemeFavoriteType, MyFavoriteItem>(newType) {

    /**
     * Holds the selected tab index and starts at 0.
     */
    val selectTab: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * cachedIn comes before combine, so a premium change re-maps the already cached pages rather
     * than triggering a new load from the paging source.
     */
    private val iconPackSource = Pager(
        config = PagingConfig(pageSize = 24),
        pagingSourceFactory = {
            FavoritesIconPackPagingSource(appContext, delayRetryTime = retryDelayTime)
        }
    ).flow
        .cachedIn(viewModelScope)
        .combine(
            RemoteClient.userDataFlow.map {
                // distinctUntilChanged drops user-data emissions where the premium flag is
                // unchanged, so only a real flip re-maps the list.
                it.isPremium
            }.distinctUntilChanged()
        ) { pagingData, isPremium ->
            pagingData.map { item ->
                when (item) {
                    is IconItem.Icon -> {
                        // Each icon takes the latest premium value, so the same cached page maps
                        // differently after a premium change.
                        MyFavoriteItem.Icon(
                            item.iconModel,
                            credit = item.credit,
                            discount = item.discount,
                            isNew = item.isNew,
                            isPremium = isPremium
                        )
                    }

                    is IconItem.NativeAds -> {
                        // This key must match the one cleared in onCleared, or the ad cached here
                        // would outlive the screen.
                        MyFavoriteItem.Native(
                            cachedKey = "my_favorite",
                            nativeType = NativeType.MEDIUM
                        )
                    }

                    else -> {
                        // Unknown item types fail loudly in debug builds; release builds
                        // substitute a blank icon with an empty list instead of crashing the list.
                        if (EventConfig.getInstance().isDebug) {
                            throw IllegalArgumentException("Invalid icon item type: $item")
                        } else {
                            MyFavoriteItem.Icon(IconModel(), emptyList())
                        }
                    }
                }
            }
        }

    /**
     * The stream is chosen once from newType when the view model is created; changing the category
     * requires a new view model.
     */
    override val themes: Flow<PagingData<MyFavoriteItem>> =
        when (newType) {
            ThemeFavoriteType.THEME -> {
                Pager(
                    config = PagingConfig(pageSize = 24),
                    pagingSourceFactory = {
                        MyThemePagingSource(
                            appContext = appContext,
                            themeApi = themeApi,
                            type = CollectionType.FAVORITE,
                            cacheTimeout = retryDelayTime,
                            nativeCacheKey = "my_favorite"
                        )
                    }
                ).flow
                    .cachedIn(viewModelScope)
                    .map { pagingData ->
                        pagingData.map { item ->
                            when (item) {
                                is ThemeItem.Native -> MyFavoriteItem.Native(
                                    cachedKey = item.cachedKey,
                                    nativeType = item.nativeType
                                )

                                is ThemeItem.MyTheme -> MyFavoriteItem.Theme(item.theme)
                                // A banner has no theme of its own, so it becomes a Theme built
                                // with default arguments.
                                ThemeItem.Banner -> MyFavoriteItem.Theme()
                            }
                        }
                    }
            }

            // Reuses the property above, so the icon pager is shared and not built a second time.
            ThemeFavoriteType.ICON_PACK -> {
                iconPackSource
            }

            ThemeFavoriteType.WALLPAPER -> {
                // Uses the repository from the constructor, which is either injected or the
                // default built from appContext and wallpaperApi.
                Pager(
                    config = PagingConfig(pageSize = 24),
                    pagingSourceFactory = {
                        MyWallpaperPagingSource(
                            appContext = appContext,
                            repository = wallpaperRepository,
                            type = CollectionType.FAVORITE,
                            delayRetryTime = retryDelayTime,
                            nativeCacheKey = "my_favorite"
                        )
                    }
                ).flow
                    .cachedIn(viewModelScope)
                    .map { pagingData ->
                        pagingData.map { item ->
                            when (item) {
                                is WallpaperItem.Native -> MyFavoriteItem.Native(
                                    cachedKey = item.cachedKey,
                                    nativeType = item.nativeType
                                )

                                is WallpaperItem.Wallpaper -> MyFavoriteItem.Wallpaper(item.wallpaper)

                                else -> {
                                    // Same debug-versus-release rule as the icon stream: a
                                    // wallpaper item that is neither native nor wallpaper throws
                                    // in debug, otherwise becomes an empty WallpaperDto entry.
                                    if (EventConfig.getInstance().isDebug) {
                                        throw IllegalArgumentException("Invalid item type: $item")
                                    } else {
                                        MyFavoriteItem.Wallpaper(WallpaperDto())
                                    }
                                }
                            }
                        }
                    }
            }

            // This screen has no widget tab: favourite widgets are not listed here.
            ThemeFavoriteType.WIDGETS -> flowOf(PagingData.empty())
        }

    override fun onCleared() {
        super.onCleared()
        // All three paging sources cache native ads under "my_favorite", so one clear covers
        // whichever category this instance showed.
        AdManagerProvider.getInstance().getCachedNativeManager(("my_favorite")).clearAd()
    }
}
