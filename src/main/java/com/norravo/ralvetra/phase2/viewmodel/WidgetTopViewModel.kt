package com.norravo.ralvetra.phase2.viewmodel

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.di.ThemeAppModule
import theme.item.ListItem as BaseItem
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The top widgets (v4/widgets/top_widget), each shown as a -21 cell with the user's current
 * premium flag, as IconTopViewModel shows icon packs.
 */
class WidgetTopViewModel : BaseTopViewModel<BaseItem.WidgetItem2>() {
    override fun getRepository() = ThemeAppModule.widgetRepositoryV2

    override val data = _data.combine(
        RemoteClient.userDataFlow
            .map { user -> user.isPremium() }
            .distinctUntilChanged()
    ) { items, isPremium ->
        items.map { item ->
            BaseItem.TopItem(-21, item.copy(isPremium = isPremium))
        }
    }
}
