package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norravo.bottompagelib.api.GameClient
import com.norravo.bottompagelib.api.GamePagingSource
import com.norravo.bottompagelib.model.HomeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SearchViewModel : ViewModel() {

    /** Starts empty, so the screen's observer loads the search history as soon as it opens. */
    val searchQuery = MutableLiveData<String>("")

    fun searchGames(query: String): Flow<PagingData<HomeItem.Game>> =
        Pager(PagingConfig(pageSize = GameClient.PAGE_SIZE, enablePlaceholders = false)) {
            GamePagingSource { page -> GameClient.api.search(query, page, GameClient.PAGE_SIZE) }
        }.flow.cachedIn(viewModelScope)

    /** The games of the history ids, in the history's order (ids the server no longer has are dropped). */
    fun gamesFromHistory(history: List<String>): Flow<List<HomeItem.Game>> = flow {
        val games = GameClient.api.gamesByIds(history.joinToString(",")).data.orEmpty()
        emit(history.mapNotNull { id -> games.firstOrNull { it.id.toString() == id } })
    }.catch { emit(emptyList()) }
}
