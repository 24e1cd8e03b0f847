/*
 * Serves as a process-wide holder of the app's APIs, cache DAOs and repositories, each built
 * lazily on first access. Anything that reads appContext needs injectAppContext to have run first,
 * while the API objects do not depend on it.
 */
package com.norravo.ralvetra.di

import android.content.Context
import app.icons.data.RemoteWidgetDataSource
import com.norravo.ralvetra.base.cache.ThemeCacheDatabase
import com.norravo.ralvetra.base.cache.dao.CategoryCacheDao
import com.norravo.ralvetra.base.cache.dao.IconCacheDao
import com.norravo.ralvetra.base.cache.dao.ThemeCacheDao
import com.norravo.ralvetra.base.cache.dao.WallpaperCacheDao
import com.norravo.ralvetra.icon_studio.api.IconPackApi
import com.norravo.ralvetra.phase2.api.IconPackApiV2
import com.norravo.ralvetra.phase2.api.ThemeApiV2
import com.norravo.ralvetra.phase2.api.WallpaperApiV2
import com.norravo.ralvetra.phase2.repository.IconRepositoryV2
import com.norravo.ralvetra.phase2.repository.ThemeRepositoryV2
import com.norravo.ralvetra.phase2.repository.WallpaperRepositoryV2
import com.norravo.ralvetra.phase2.repository.WidgetRepositoryV2
import com.norravo.ralvetra.theme_pack.api.ThemeApi
import com.norravo.ralvetra.theme_pack.repository.ThemeRepository
import com.norravo.ralvetra.wallpaper_pack.model.repository.NewWallpaperApi

object ThemeAppModule {
    /**
     * Reading this before injectAppContext throws UninitializedPropertyAccessException, so the
     * first access of any DAO or repository below must come after the context is injected.
     */
    lateinit var appContext: Context
        private set

    val themeApi: ThemeApi by lazy { ThemeApi.create() }
    val iconApi: IconPackApi by lazy { IconPackApi.api }
    val wallpaperApi: NewWallpaperApi by lazy { NewWallpaperApi.api }

    /**
     * Each DAO fetches the database through getInstance with the stored context; a lazy value is
     * computed once, under a lock by default, and then cached.
     */
    val themeCacheDao: ThemeCacheDao by lazy { ThemeCacheDatabase.getInstance(appContext).themeCacheDao }
    val categoryCacheDao: CategoryCacheDao by lazy { ThemeCacheDatabase.getInstance(appContext).categoryCacheDao }
    val iconCacheDao: IconCacheDao by lazy { ThemeCacheDatabase.getInstance(appContext).iconCacheDao }
    val wallpaperCacheDao: WallpaperCacheDao by lazy { ThemeCacheDatabase.getInstance(appContext).wallpaperCacheDao }

    /**
     * The first use of this repository also forces the theme API and both DAOs it takes.
     */
    val themeRepository: ThemeRepository by lazy {
        ThemeRepository(appContext, themeApi, themeCacheDao, categoryCacheDao)
    }

    val themeApiV2: ThemeApiV2 by lazy { ThemeApiV2.api }
    val iconPackApiV2: IconPackApiV2 by lazy { IconPackApiV2.api }
    val wallpaperApiV2: WallpaperApiV2 by lazy { WallpaperApiV2.api }

    val themeRepositoryV2: ThemeRepositoryV2 by lazy { ThemeRepositoryV2(appContext) }
    val iconRepositoryV2: IconRepositoryV2 by lazy { IconRepositoryV2(appContext) }
    val wallpaperRepositoryV2: WallpaperRepositoryV2 by lazy { WallpaperRepositoryV2(appContext) }

    /** The store's widgets (a widget's page by id) and the local widget store. */
    val dataSync: RemoteWidgetDataSource by lazy { RemoteWidgetDataSource(appContext) }
    /**
     * Built over the shared widget data source, which is created on first use if it does not exist
     * yet.
     */
    val widgetRepositoryV2: WidgetRepositoryV2 by lazy { WidgetRepositoryV2(dataSync) }

    fun injectAppContext(context: Context) {
        // Replacing the context later does not change lazy values already computed from the
        // earlier one.
        appContext = context
    }
}
