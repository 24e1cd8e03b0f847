/*
 * Binds the base featured view model to WallpaperItem, the wallpaper repository and two fixed
 * string keys for native config and caching.
 */
package com.norravo.ralvetra.phase2.viewmodel

import android.content.Context
import com.norravo.ralvetra.di.ThemeAppModule
import theme.item.ListItem as BaseItem

class WallpaperFeaturedViewModel(appContext: Context): BaseFeaturedViewModel<BaseItem.WallpaperItem>(appContext,
    BaseItem.WallpaperItem::class.java) {

    /**
     * Declared as a getter, so ThemeAppModule is read on each access rather than once at
     * construction.
     */
    override val repository get() = ThemeAppModule.wallpaperRepositoryV2

    override val nativeConfigKey: String
        get() = "enable_native_wallpaper_featured"

    override val nativeCacheKey: String
        get() = "wallpaper_featured_cache_key"
}
