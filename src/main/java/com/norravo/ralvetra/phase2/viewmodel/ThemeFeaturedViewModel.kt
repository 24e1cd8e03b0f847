/*
 * Binds the base featured view model to ThemeItem2, the theme repository and two fixed string keys
 * for native config and caching.
 */
package com.norravo.ralvetra.phase2.viewmodel

import android.content.Context
import com.norravo.ralvetra.di.ThemeAppModule
import theme.item.ListItem as BaseItem

class ThemeFeaturedViewModel(appContext: Context): BaseFeaturedViewModel<BaseItem.ThemeItem2>(appContext,
    BaseItem.ThemeItem2::class.java) {

    /**
     * Declared as a getter, so ThemeAppModule is read on each access rather than once at
     * construction.
     */
    override val repository get() = ThemeAppModule.themeRepositoryV2

    override val nativeConfigKey: String
        get() = "enable_native_theme_featured"

    override val nativeCacheKey: String
        get() = "theme_featured_cache_key"
}
