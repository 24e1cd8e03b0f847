/*
 * Joins the base theme list with the user's premium flag and emits each item copied with that flag
 * and wrapped in a TopItem; combine emits nothing until both flows have a value, and
 * distinctUntilChanged skips user updates that leave the flag unchanged.
 */
package com.norravo.ralvetra.phase2.viewmodel

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.di.ThemeAppModule
import theme.item.ListItem as BaseItem
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ThemeTopViewModel : BaseTopViewModel<BaseItem.ThemeItem2>() {
    /**
     * Themes come from the shared theme repository in ThemeAppModule.
     */
    override fun getRepository() = ThemeAppModule.themeRepositoryV2

    // Override data to include premium state logic
    override val data = _data.combine(
        RemoteClient.userDataFlow
            .map { user -> user.isPremium() }
            .distinctUntilChanged()
    ) { items, isPremium ->
        items.map { item ->
            BaseItem.TopItem(-9, item.copy(isPremium = isPremium))
        }
    }
}
