/*
 * Supplies the paged list of favorite banner items for one screen, switching between themes,
 * wallpapers and icon packs. The selected type from the base class is combined with an orientation
 * flow. Each emission either reuses or builds a Pager, and flatMapLatest collects only the newest
 * one. Every source's raw items are mapped to MyBannerItem together with the user's premium flag,
 * so a premium change re-maps cached pages instead of fetching them again. Native ads tied to the
 * "my_favorite" key are cleared when the view model is cleared.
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
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.viewmodel.BaseMyThemeViewModel
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.paging.IconPackPagingSource
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.phase2.api.ThemeApiV2
import com.norravo.ralvetra.phase2.api.WallpaperApiV2
import com.norravo.ralvetra.theme_pack.data.model.MyBannerItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.data.source.TopThemePagingSource
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.model.source.TopWallpaperPagingSource
import com.quaravex.eventlog.lib.common.EventConfig
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The base class starts with THEME as the selected type. listId is optional and is forwarded as is
 * to all three paging sources, so they receive null when it is omitted.
 */
class BannerViewModel(
    private val appContext: Context,
    private val themeApi: ThemeApiV2,
    private val listId: String? = null,
    private val wallpaperApi: WallpaperApiV2
) : BaseMyThemeViewModel<ThemeFavoriteType, MyBannerItem>(ThemeFavoriteType.THEME) {

    /**
     * Seeded from the resource value so the first emission matches the current configuration.
     * Later changes arrive only through updateOrientation.
     */
    private val _isLandscape = MutableStateFlow(appContext.resources.getBoolean(R.bool.is_landscape))

    val isLandscape: StateFlow<Boolean> = _isLandscape.asStateFlow()

    /**
     * Built once per view model and returned on every ICON_PACK emission, so switching back to
     * icon packs reuses the same cached pages. cachedIn sits before combine, so a premium change
     * only re-maps loaded items and does not reload them.
     */
    private val iconPackSource = Pager(
        config = PagingConfig(pageSize = 24),
        pagingSourceFactory = {
            IconPackPagingSource(
                appContext,
                retryDelayTime = retryDelayTime,
                type = 1,
                listId = listId,
            )
        }
    ).flow
        .cachedIn(viewModelScope)
        .combine(
            RemoteClient.userDataFlow.map { it.isPremium }.distinctUntilChanged()
        ) { pagingData, isPremium ->
            pagingData.map { item ->
                when (item) {
                    is IconItem.Icon -> MyBannerItem.Icon(
                        iconModel = item.iconModel,
                        credit = item.credit,
                        discount = item.discount,
                        isNew = item.isNew,
                        isPremium = isPremium
                    )

                    is IconItem.NativeAds -> MyBannerItem.Native(
                        cacheKey = "my_favorite",
                        nativeType = NativeType.MEDIUM
                    )

                    else -> {
                        // In debug builds an unexpected item type fails immediately. Otherwise it
                        // becomes an empty Icon placeholder so the list keeps rendering.
                        if (EventConfig.getInstance().isDebug()) {
                            throw IllegalArgumentException("Invalid icon item type: $item")
                        } else {
                            MyBannerItem.Icon(iconModel = IconModel(), widgets = emptyList())
                        }
                    }
                }
            }
        }

    // Switches the paged source whenever the selected favorite type changes
    @OptIn(ExperimentalCoroutinesApi::class)
    override val themes: Flow<PagingData<MyBannerItem>> = combine(type, isLandscape) { type, isLandscape ->
        when (type) {
            // A new Pager is created on every emission of the combined flow, including an
            // orientation change. Switching back to THEME or rotating therefore starts paging from
            // a fresh source.
            ThemeFavoriteType.THEME -> {
                Pager(
                    config = PagingConfig(pageSize = 24),
                    pagingSourceFactory = {
                        TopThemePagingSource(appContext, themeApi, listId, retryDelayTime, "my_favorite")
                    }
                ).flow
                    .cachedIn(viewModelScope)
                    .combine(
                        RemoteClient.userDataFlow.map { it.isPremium }.distinctUntilChanged()
                    ) { pagingData, isPremium ->
                        pagingData.map { item ->
                            when (item) {
                                is ThemeItem.Native -> MyBannerItem.Native(
                                    cacheKey = item.cachedKey,
                                    nativeType = item.nativeType
                                )

                                is ThemeItem.MyTheme -> MyBannerItem.Theme(
                                    theme = item.theme,
                                    isPremium = isPremium
                                )

                                // Banner is matched as a value rather than with is and maps to a
                                // default Theme. This when has no else branch, so any new
                                // ThemeItem subtype needs its own branch for the mapping to
                                // compile.
                                ThemeItem.Banner -> MyBannerItem.Theme()
                            }
                        }
                    }
            }

            // Follows the THEME pattern: the Pager is rebuilt on each type or orientation
            // emission, and premium changes re-map the cached pages.
            ThemeFavoriteType.WALLPAPER -> {
                Pager(
                    config = PagingConfig(pageSize = 24),
                    pagingSourceFactory = {
                        TopWallpaperPagingSource(appContext, wallpaperApi, retryDelayTime, "my_favorite", listId)
                    }
                ).flow
                    .cachedIn(viewModelScope)
                    .combine(
                        RemoteClient.userDataFlow.map { it.isPremium }.distinctUntilChanged()
                    ) { pagingData, isPremium ->
                        pagingData.map { item ->
                            when (item) {
                                is WallpaperItem.Native -> MyBannerItem.Native(
                                    cacheKey = item.cachedKey,
                                    nativeType = item.nativeType
                                )

                                is WallpaperItem.Wallpaper -> MyBannerItem.Wallpaper(
                                    wallpaper = item.wallpaper,
                                    isPremium = isPremium
                                )

                                else -> {
                                    // Unlike the icon branch, the throw here ends the lambda only
                                    // in debug builds. In other builds control falls through to a
                                    // Wallpaper built from an empty WallpaperDto.
                                    if (EventConfig.getInstance().isDebug()) {
                                        throw IllegalArgumentException("Invalid item type: $item")
                                    }
                                    MyBannerItem.Wallpaper(WallpaperDto())
                                }
                            }
                        }
                    }
            }

            // Only the latest emitted inner flow is collected by flatMapLatest, and the result is
            // cached again in viewModelScope.
            ThemeFavoriteType.ICON_PACK -> iconPackSource
        }
    }
        .flatMapLatest { it }
        .cachedIn(viewModelScope)

    /**
     * Calls super first, then releases the native ads cached under "my_favorite". That key is used
     * by the icon pack native items and is also passed to both other paging sources.
     */
    override fun onCleared() {
        super.onCleared()
        AdManagerProvider.getInstance().getCachedNativeManager("my_favorite").clearAd()
    }

    /**
     * A StateFlow does not re-emit an equal value, so the list is rebuilt only when the
     * orientation actually changes. A change recreates the theme or wallpaper Pager, while the
     * icon pack keeps its shared source.
     */
    fun updateOrientation(isLandscape: Boolean) {
        _isLandscape.value = isLandscape
    }
}
