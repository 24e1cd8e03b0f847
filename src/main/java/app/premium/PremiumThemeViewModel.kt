/*
 * Exposes a paged list of icon-pack items for one theme, with each icon's premium flag kept in
 * step with the remote user data. Pages from the store are cached in the view model scope and
 * combined with the latest premium flag. A change in the flag therefore re-maps pages already
 * loaded instead of reloading them. The store reads themeId only when the pager creates it, so a
 * new id reaches the list only through a store built later.
 */
package app.premium

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.iconpack.ChangedIconManager
import app.iconpack2.IconPackStore
import app.jalrovik.list.IconItem
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PremiumThemeViewModel(private val appContext: Context) : ViewModel() {
    /**
     * Read by the pager factory each time it builds a store, and 0 until setThemeId runs.
     */
    private var themeId = 0L

    /**
     * Seeded with icon-pack availability at construction and updated by refreshPremium.
     */
    private val premiumState = MutableStateFlow(ChangedIconManager.instance.isIconPackAvailable())

    private val store = Pager(PagingConfig(pageSize = 24)) {
        IconPackStore(appContext, themeId = themeId)
    }.flow.cachedIn(viewModelScope)

    /**
     * Only IconItem.Icon entries take the flag, and every other item kind passes through
     * unchanged. distinctUntilChanged stops repeated identical flags from re-mapping the pages.
     * Eager sharing starts collecting at construction with empty paging data as the first value,
     * and the mapping runs on the Default dispatcher.
     */
    val themeFlow = combine(
        store,
        RemoteClient.Premium.userDataFlow.filterToPremiumFlag().distinctUntilChanged(),
    ) { sections, isPremium ->
        sections.map { icon ->
            when (icon) {
                is IconItem.Icon -> icon.copy(isPremium = isPremium)
                else -> icon
            }
        }
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, PagingData.empty())

    fun refreshPremium() {
        viewModelScope.launch {
            val isPremium = ChangedIconManager.instance.isIconPackAvailable()
            premiumState.emit(isPremium)
        }
    }

    /**
     * Leaves the current pages as they are; only a store created after this call sees the new id.
     */
    fun setThemeId(id: Long) {
        themeId = id
    }

    // Maps each user data emission to its premium theme flag.
    private fun Flow<UserData>.filterToPremiumFlag(): Flow<Boolean> {
        // The upstream user data is collected only once the returned flow is collected, here by
        // combine.
        return flow {
            collect { userData ->
                emit(userData.isPremiumTheme())
            }
        }
    }
}
