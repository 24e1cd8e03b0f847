/*
 * Builds the paged icon list for one category. A Pager reads cached icons from the local DAO while
 * LorveVexMediator fills that cache, and each row is turned into an IconItem.Icon on the IO
 * dispatcher. Category 0 also gets a banner header. The cached stream is then combined with the
 * user-data flow so every icon carries the current premium flag, and the result is exposed as a
 * lazily started StateFlow whose first value is empty paging data.
 */
package com.norravo.ralvetra.icon_studio.fragment.icon_list.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.icon_studio.data.dto.toIconData
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.paging.LorveVexMediator
import com.norravo.ralvetra.icon_studio.view.preview.IconPreviewRepository
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.util.saveThumbToInternalBlocking
import com.quaravex.eventlog.lib.common.EventConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class IconListFragmentViewModel(
    private val appContext: Context,
    private val categoryId: Int
) : ViewModel() {
    var delayRetryTime = 0L
    private val _allPacks: Flow<PagingData<IconItem>> = Pager(
        config = PagingConfig(pageSize = 24),
        remoteMediator = LorveVexMediator(appContext, categoryId),
        pagingSourceFactory = {
            ThemeAppModule.iconCacheDao.getIconsPaging(categoryId)
        }
    ).flow
        .map { pagingData ->
            pagingData.map { localIcon ->
                val iconItem: IconItem = withContext(Dispatchers.IO) {
                    val iconModel = localIcon.toIconData().toIconModel()
                    // Called inside withContext(Dispatchers.IO), so the blocking thumbnail save it
                    // may do stays off the main thread.
                    verifyMissingThumb(iconModel)
                    IconItem.Icon(
                        iconModel,
                        credit = localIcon.credit,
                        discount = localIcon.discount,
                        isNew = localIcon.isNew
                    )
                }
                iconItem
            }
        }
        .map {
            // Only category 0 gets the Banner header, so it is the only list whose first item is
            // not an icon.
            if (categoryId == 0) {
                it.insertHeaderItem(item = IconItem.Banner)
            } else it
        }
        .cachedIn(viewModelScope)
    /**
     * Re-maps the cached pages whenever either input emits. User data with credit -1 is dropped,
     * and distinctUntilChanged means only a real change in isPremium triggers a new mapping.
     */
    val allPacks: StateFlow<PagingData<IconItem>> = combine(
        _allPacks,
        RemoteClient.getUserDataFlow()
            .filter { data: UserData -> data.credit != -1 }
            .map { data: UserData -> data.isPremium }
            .distinctUntilChanged()
    ) { data, isP ->
        data.map {
            // Only icons take the premium flag. The Banner and any other item type pass through
            // unchanged.
            if (it is IconItem.Icon) it.copy(isPremium = isP) else it
        }
    }
        .flowOn(
            Dispatchers.IO
        )
        .stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            PagingData.empty()
        )

    /**
     * Does nothing unless the event config reports debug. When the model has no thumb URL, it
     * saves a thumbnail built from the first nine entries of getAllAppsBlock.
     */
    private fun verifyMissingThumb(iconModel: IconModel) {
        if (!EventConfig.getInstance().debug()) return
        if (iconModel.thumbUrl.isNullOrEmpty()) iconModel.saveThumbToInternalBlocking(
            appContext,
            "icon_pack_missing_thumb_preview",
            IconPreviewRepository.getInstance(appContext).getAllAppsBlock().take(9)
        )
    }

}
