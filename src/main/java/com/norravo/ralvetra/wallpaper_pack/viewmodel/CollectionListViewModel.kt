/*
 * Exposes a paged stream of wallpaper collections, 24 per page, loaded by CollectionPagingSource
 * from the repository and wrapped as CollectionItem.Collection for the list. cachedIn keeps the
 * loaded pages in viewModelScope, so collectors that return while the ViewModel is alive reuse
 * them instead of reloading.
 */
package com.norravo.ralvetra.wallpaper_pack.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.model.item.CollectionItem
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.norravo.ralvetra.wallpaper_pack.model.source.CollectionPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CollectionListViewModel(
    private val repository: WallpaperRepository
) : ViewModel() {
    /**
     * Read each time the pager creates a new paging source, so a change applies only after the
     * next invalidation or refresh, not to the current source.
     */
    var delayRetryTime = 0L

    val collections: Flow<PagingData<CollectionItem>> = Pager(
        config = PagingConfig(pageSize = 24),
        pagingSourceFactory = { CollectionPagingSource(repository, delayRetryTime) }
    ).flow
        .map { pagingData ->
            pagingData.map<WallpaperCollectionDto, CollectionItem> { collection ->
                CollectionItem.Collection(collection)
            }
        }
        .cachedIn(viewModelScope)

}
