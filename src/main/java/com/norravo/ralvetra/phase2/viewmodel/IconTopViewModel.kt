/*
 * Joins the base icon pack list with the user's premium flag and emits each item copied with that
 * flag and wrapped in a TopItem; combine emits nothing until both flows have a value, and
 * distinctUntilChanged skips user updates that leave the flag unchanged.
 */
package com.norravo.ralvetra.phase2.viewmodel

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.di.ThemeAppModule
import theme.item.ListItem as BaseItem
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class IconTopViewModel : BaseTopViewModel<BaseItem.IconPackItem>() {
    /**
     * Icon packs come from the shared icon repository in ThemeAppModule.
     */
    override fun getRepository() = ThemeAppModule.iconRepositoryV2

    // Override data to include premium state logic
    override val data = _data.combine(
        RemoteClient.userDataFlow
            .map { user -> user.isPremium() }
            .distinctUntilChanged()
    ) { items, isPremium ->
        items.map { item ->
            BaseItem.TopItem(-11, item.copy(isPremium = isPremium))
        }
    }
}
