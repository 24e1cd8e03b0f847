/*
 * Exposes a paged list of icons for the UI, marking the item whose id matches the repository's
 * default icon id as selected and stamping each item with the user's current premium flag. Paging
 * data, the default id and the premium flag are combined, so a change in any one re-maps the
 * cached pages. Deletions run through a loading guard and report a string resource through the
 * message flow. The screen's tab, selection mode and pro-upgrade flag are also held here.
 */
package com.norravo.ralvetra.icon_studio.viewmodel.icon_list

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.paging.IconPagingSource
import com.norravo.ralvetra.util.IconPackConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class IconListViewModel(
    private val appContext: Context,
    val iconRepository: IconRepository = IconRepository.getInstance(appContext)
) : ViewModel() {

    private val _proUpgraded = MutableStateFlow(IconPackConstants.isAtLeastPro())
    val proUpgraded: StateFlow<Boolean> = _proUpgraded
    val selectingTab = MutableStateFlow(0)
    private var pagingSource: IconPagingSource? = null
    /**
     * The factory runs on each invalidation and clears the previous source before creating a new
     * one, so only the latest source is kept; cachedIn lets the combine below re-collect pages
     * without reloading them.
     */
    private val allIconFlow = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = {
            pagingSource?.clear()
            pagingSource = IconPagingSource(appContext)
            return@Pager pagingSource!!
        }
    )
        .flow
        .cachedIn(viewModelScope)

    /**
     * Lazily starts the upstream at the first collector and keeps it for the scope's lifetime,
     * with an empty list until then.
     */
    val icons: StateFlow<PagingData<IconItem>> = combine(
        allIconFlow,
        iconRepository.getDefaultIconIdFlow(),
        RemoteClient.userDataFlow.map { it.isPremium }.distinctUntilChanged()
    ) { pagingData, defaultIconId, premium ->
        pagingData.map {
            it.copy(
                selected = it.id == defaultIconId,
                isPremium = premium,
            ) as IconItem
        }
    }.flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = androidx.paging.PagingData.empty(),
        )

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _message = MutableStateFlow<Int?>(null)
    val message: StateFlow<Int?> = _message

    /**
     * Calls made while a delete is running are ignored; invokeOnCompletion resets loading even if
     * the coroutine fails or is cancelled. For example, [5] gives item_deleted, while [5, 7] or an
     * empty list gives items_deleted.
     */
    fun deleteIcons(ids: List<Int>) {
        if (loading.value) {
            return
        }
        _loading.value = true
        viewModelScope.launch {
            iconRepository.deleteIcons(ids)
            if (ids.size == 1) {
                _message.value = R.string.item_deleted
            } else {
                _message.value = R.string.items_deleted
            }
        }.invokeOnCompletion {
            _loading.value = false
        }
    }

    val isSelectedModeFlow = MutableStateFlow(false)
    fun notifyProUpgraded() {
        viewModelScope.launch {
            // A StateFlow drops an unchanged value, so collectors only hear of a real change.
            _proUpgraded.emit(IconPackConstants.isAtLeastPro())
        }
    }

    override fun onCleared() {
        super.onCleared()
        pagingSource?.clear()
        pagingSource = null
    }

    /**
     * StateFlow would not re-deliver the same resource id, so clearing after display lets a repeat
     * message show again.
     */
    fun resetMessage() {
        _message.value = null
    }

    class Factory(private val appContext: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked; this always builds an IconListViewModel with the default
            // repository.
            return IconListViewModel(appContext) as T
        }
    }
}
