package com.norravo.ralvetra.phase2.viewmodel

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.di.ThemeAppModule
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.phase2.repository.BaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class WallpaperTopViewModel : BaseTopViewModel<BaseItem.WallpaperItem>() {
    // Wallpapers wrapped as top items, with the premium flag following the user's premium state.
    // Re-emits when the list changes or the premium flag flips. distinctUntilChanged drops other
    // user-data updates, and every item's premium field is replaced by that flag.
    override val data = combine(
        _data, RemoteClient.userDataFlow.map { it.isPremium }.distinctUntilChanged()
    ) { list, isPurchased ->
        list.map { it.copy(isPremium = isPurchased) }
            .map { BaseItem.TopItem(-10, it) }
    }

    override fun getRepository(): BaseRepository<BaseItem.WallpaperItem> {
        return ThemeAppModule.wallpaperRepositoryV2
    }


}
