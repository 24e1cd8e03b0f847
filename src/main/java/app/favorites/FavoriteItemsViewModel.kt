/*
 * Builds the paged favorites list for one category, chosen by the ThemeFavoriteType passed in.
 * Each of four pipelines pairs a Pager of 24-item pages, cached in viewModelScope, with the user's
 * isPremiumTheme flag, then maps each page's items into MyFavoriteItem variants. Only the pipeline
 * that matches newType is handed out through createSource. The theme, wallpaper and widget sources
 * tag their ads with the "my_favorite" path, and that ad group is cleared when the ViewModel is
 * cleared.
 */
package app.favorites

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
import app.flow.ObservableHolder
import app.icons.data.RemoteWidgetDataSource
import app.iconpack2.IconPackPagingSource
import app.iconpack.AdManager
import app.jalrovik.list.IconItem
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ralvetra.items.HomeItem
import app.wallpaper3.WallpaperPagingSource
import app.widget.paging.MyWidgetPagingSource
import app.analytics.flow.AppSettings
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.data.model.WidgetItem
import com.norravo.ralvetra.theme_pack.data.source.MyThemePagingSource
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ralvetra.network.RalveTraApi

/**
 * When not supplied, the widget and wallpaper repositories are built from appContext, and the
 * wallpaper one also uses wallpaperApi.
 */
class FavoriteItemsViewModel(
    private val appContext: Context,
    private val wallpaperApi: WallpaperService,
    private val themeApi: RalveTraApi,
    private val newType: ThemeFavoriteType,
    private val widgetRepository: RemoteWidgetDataSource = RemoteWidgetDataSource(appContext),
    private val wallpaperRepository: WallpaperRepository = WallpaperRepository(appContext, wallpaperApi)
) : ObservableHolder(newType) {
    val stateFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * combine re-emits the latest cached PagingData whenever the premium flag changes. The items
     * are remapped without reloading pages, so a flag going from false to true redraws the same
     * cached rows with isPremiumFeature set to true. distinctUntilChanged stops repeated equal
     * flag values from triggering a remap.
     */
    private val iconPackItems = combine(
        Pager(PagingConfig(pageSize = 24)) {
            // Pager calls this factory for every new PagingSource, for example after an
            // invalidation, so each load cycle gets a fresh source.
            createIconSource()
        }.flow.cachedIn(viewModelScope),
        RemoteClient.instance.userDataFlow.map { it.isPremiumTheme }
            .distinctUntilChanged()
    ) { pagingData, isPremiumFeature ->
        pagingData.map { item ->
            when (item) {
                is IconItem.Icon -> MyFavoriteItem.Icon(
                    icon = item.iconModel,
                    credit = item.credit,
                    discount = item.discount,
                    isNew = item.isNew,
                    isPremiumFeature = isPremiumFeature
                )

                else -> {
                    // When AppSettings reports debug mode, an unexpected item type fails loudly;
                    // otherwise it is replaced by a placeholder so the list keeps loading.
                    if (AppSettings.getInstance().isDebugMode()) {
                        throw IllegalArgumentException("Invalid icon item type: $item")
                    }

                    // The placeholder is a default IconModel with an empty list, and it keeps the
                    // default premium setting instead of the current flag.
                    MyFavoriteItem.Icon(IconModel(), emptyList())
                }
            }
        }
    }
    private val themeItems = combine(
        Pager(PagingConfig(pageSize = 24)) {
            createThemeSource()
        }.flow.cachedIn(viewModelScope),
        RemoteClient.instance.userDataFlow.map { it.isPremiumTheme }
            .distinctUntilChanged()
    ) { pagingData, isPremiumFeature ->
        pagingData.map { item ->
            when (item) {
                is ThemeItem.Native -> MyFavoriteItem.Native(
                    cachedKey = item.cachedKey,
                    nativeType = item.nativeType
                )

                is ThemeItem.MyTheme -> MyFavoriteItem.Theme(
                    theme = item.theme,
                    isPremiumFeature = isPremiumFeature
                )

                // A Banner entry becomes a Theme built with default arguments, so it carries no
                // theme data from the source.
                ThemeItem.Banner -> MyFavoriteItem.Theme()
            }
        }
    }
    private val wallpaperItems = combine(
        Pager(PagingConfig(pageSize = 24)) {
            createWallpaperSource()
        }.flow.cachedIn(viewModelScope),
        RemoteClient.instance.userDataFlow.map { it.isPremiumTheme }
            .distinctUntilChanged()
    ) { pagingData, isPremiumFeature ->
        pagingData.map { item ->
            when (item) {
                is HomeItem.NativeAdItem -> MyFavoriteItem.Native(
                    cachedKey = item.cachedKey,
                    nativeType = item.nativeType
                )

                is HomeItem.WallpaperItem -> MyFavoriteItem.Wallpaper(
                    wallpaper = item.wallpaper,
                    isPremiumFeature = isPremiumFeature
                )

                else -> {
                    if (AppSettings.getInstance().isDebugMode()) {
                        throw IllegalArgumentException("Invalid item type: $item")
                    }

                    // The release fallback is a default WallpaperDto. Like the icon fallback, it
                    // ignores the current premium flag.
                    MyFavoriteItem.Wallpaper(WallpaperDto())
                }
            }
        }
    }
    private val widgetItems = combine(
        Pager(PagingConfig(pageSize = 24)) {
            createWidgetSource()
        }.flow.cachedIn(viewModelScope),
        RemoteClient.instance.userDataFlow.map { it.isPremiumTheme }
            .distinctUntilChanged()
    ) { pagingData, isPremiumFeature ->
        pagingData.map { item ->
            when (item) {
                is WidgetItem.Native -> MyFavoriteItem.Native(
                    cachedKey = item.cachedKey,
                    nativeType = item.nativeType
                )

                is WidgetItem.MyWidget -> MyFavoriteItem.Widget(
                    widget = item.widget,
                    isFavorite = isPremiumFeature
                )
            }
        }
    }

    /**
     * This property must stay below the four flows. Kotlin runs property initializers in
     * declaration order, so placing it above them would select a flow that is still null. The when
     * is exhaustive over the enum, so adding a ThemeFavoriteType value forces a new branch here.
     */
    private val items = when (newType) {
        ThemeFavoriteType.THEME -> themeItems
        ThemeFavoriteType.WALLPAPER -> wallpaperItems
        ThemeFavoriteType.ICON_PACK -> iconPackItems
        ThemeFavoriteType.WIDGETS -> widgetItems
    }

    /**
     * Unlike the other three factories, the icon source gets no ads path, so no native ad keys
     * under "my_favorite" come from it.
     */
    private fun createIconSource(): IconPackPagingSource {
        return IconPackPagingSource(
            appContext,
            getLastUpdate = getLastUpdateProvider())
    }

    /**
     * CollectionType.FAVORITE limits the source to favorites, and "my_favorite" is the same ad key
     * that onCleared clears.
     */
    private fun createThemeSource(): PagingSource<Int, ThemeItem> {
        return MyThemePagingSource(
            appContext = appContext,
            themeApi = themeApi,
            type = CollectionType.FAVORITE,
            getLastUpdate = getLastUpdateProvider(),
            adsPath = "my_favorite"
        )
    }

    private fun createWallpaperSource(): PagingSource<Int, HomeItem> {
        return WallpaperPagingSource(
            appContext = appContext,
            wallpaperRepository = wallpaperRepository,
            type = CollectionType.FAVORITE,
            getLastUpdate = getLastUpdateProvider(),
            adsPath = "my_favorite"
        )
    }

    /**
     * isFavoriteType = true plays the role that CollectionType.FAVORITE plays for the theme and
     * wallpaper sources.
     */
    private fun createWidgetSource(): PagingSource<Int, WidgetItem> {
        return MyWidgetPagingSource(
            appContext,
            widgetRepository,
            getLastUpdate = getLastUpdateProvider(),
            adsPath = "my_favorite",
            isFavoriteType = true
        )
    }


    /**
     * Every call returns the same stored flow, so repeated collectors share one cached pipeline
     * instead of starting new Pagers.
     */
    override fun createSource(): Flow<PagingData<out Any>> = items

    override fun onCleared() {
        super.onCleared()
        // This clears the ad group under the same "my_favorite" path that the sources were given,
        // once the base class has finished its own cleanup.
        AdManager.getInstance().get("my_favorite").clear()
    }
}
