package com.norravo.ralvetra.phase2.viewmodel

import android.content.Context
import com.norravo.ralvetra.di.ThemeAppModule
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.phase2.repository.BaseRepository

/**
 * Featured screen for store widgets: the widget shortcuts, categories and lists of WidgetApi
 * through the built widget source, with its own native-ad keys.
 */
class WidgetFeaturedViewModel(appContext: Context) : BaseFeaturedViewModel<BaseItem.WidgetItem2>(appContext, BaseItem.WidgetItem2::class.java) {
    // A getter, as the base class's init already loads through it.
    override val repository: BaseRepository<BaseItem.WidgetItem2>
        get() = ThemeAppModule.widgetRepositoryV2

    override val nativeConfigKey: String
        get() = "enable_native_widget_featured"

    override val nativeCacheKey: String
        get() = "widget_featured_cache_key"
}
