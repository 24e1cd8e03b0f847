/*
 * Sets up the featured view model for icon pack items: the base class receives the item class, and
 * these getters supply the repository, the native config key and the native cache key. The
 * repository getter reads ThemeAppModule.iconRepositoryV2 on every access.
 */
package com.norravo.ralvetra.phase2.viewmodel

import android.content.Context
import com.norravo.ralvetra.di.ThemeAppModule
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.phase2.repository.BaseRepository

class IconFeaturedViewModel(appContext: Context) : BaseFeaturedViewModel<BaseItem.IconPackItem>(appContext, BaseItem.IconPackItem::class.java){
    override val repository: BaseRepository<BaseItem.IconPackItem>
        get() = ThemeAppModule.iconRepositoryV2

    override val nativeConfigKey: String
        get() = "enable_native_icon_featured"

    override val nativeCacheKey: String
        get() = "icon_featured_cache_key"
}
