/*
 * Feeds an icon list screen. A Pager produces paged icons, which are merged with the selected icon
 * id and the user's premium status before reaching the UI as a StateFlow. Separate flows carry
 * premium availability, a loading flag, and a toast resource id that the UI clears with
 * clearToast. Deletes are gated by the loading flag, and the ViewModel keeps at most one
 * PreviewSession open, closing it when paging requests a new one or when the ViewModel is cleared.
 */
package app.jalrovik.list

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.iconpack.ChangedIconManager
import app.iconpack2.PreviewSession
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.data.IconRepository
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
    val iconRepository: IconRepository = IconRepository.getInstance(appContext),
) : ViewModel() {

    private var previewSession: PreviewSession? = null

    private val _premiumState = MutableStateFlow(
        ChangedIconManager.instance.isIconPackAvailable()
    )
    val premiumState: StateFlow<Boolean>
        get() = _premiumState

    val creditState = MutableStateFlow(0)

    /**
     * cachedIn keeps loaded pages in viewModelScope, so the combine below can re-map them on
     * selection or premium changes without reloading.
     */
    private val previewState = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = { createPreviewSession() }
    ).flow.cachedIn(viewModelScope)

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean>
        get() = _loading

    private val _toastMessage = MutableStateFlow<Int?>(null)
    val toastMessage: StateFlow<Int?>
        get() = _toastMessage

    val busy = MutableStateFlow(false)

    // Marks the selected icon and applies the premium flag to every paged icon.
    val iconItems = combine(
        previewState,
        iconRepository.selectedIconIdFlow(),
        RemoteClient.instance.userDataFlow
            .map {
                // After distinctUntilChanged, only flips of the premium flag reach the combine.
                it.isPremiumTheme()
            }.distinctUntilChanged()
    ) { ps, selectedId, isPremium ->
        ps.map { icon ->
            icon.copy(selected = icon.id == selectedId, isPremium = isPremium) as IconItem
        }
    }
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = PagingData.empty()
        )

    fun clearToast() {
        _toastMessage.value = null
    }

    fun deleteIcons(ids: List<Int>) {
        // Calls made while a delete is running are ignored. The flag is cleared in
        // invokeOnCompletion, so it resets whether the launch finishes, fails or is cancelled.
        // With one id the toast is icon_deleted; with two ids, or an empty list (size 0), it is
        // icons_deleted.
        if (loading.value) return

        _loading.value = true
        viewModelScope.launch {
            iconRepository.deleteIcons(ids)
            _toastMessage.value = if (ids.size == 1) {
                R.string.icon_deleted
            } else {
                R.string.icons_deleted
            }
        }.invokeOnCompletion {
            resetLoading()
        }
    }

    fun refreshPremium() {
        viewModelScope.launch {
            // StateFlow drops a value equal to the current one, so collectors are notified only
            // when availability has changed.
            _premiumState.emit(ChangedIconManager.instance.isIconPackAvailable())
        }
    }

    override fun onCleared() {
        super.onCleared()

        previewSession?.close().also {
            previewSession = null
        }
    }

    private fun createPreviewSession(): PreviewSession {
        // The Pager calls this for each new paging source, so the previous session is closed
        // before the replacement is stored.
        previewSession?.close()
        val created = PreviewSession(appContext)
        previewSession = created
        return created
    }

    private fun resetLoading() {
        _loading.value = false
    }

    class Factory(private val appContext: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IconListViewModel(appContext) as T
        }
    }
}
