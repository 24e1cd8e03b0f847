package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.norravo.bottompagelib.api.GameClient
import com.norravo.bottompagelib.api.GamePagingSource
import com.norravo.bottompagelib.model.CategoryGame
import com.norravo.bottompagelib.model.HomeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Data of the games portal. The categories come from the server once per collection; the
 * "all games" entry (id -1) asks for games of every category.
 */
class BottomPageViewModel : ViewModel() {

    val selectedCategory = MutableLiveData<CategoryGame?>()

    val categories: Flow<List<CategoryGame>> = flow {
        emit(GameClient.api.categories().data.orEmpty())
    }.catch { emit(emptyList()) }

    /** newGames = 1 asks for the newest games, games = 1 for the most played. */
    fun pagedGames(newGames: Int = 0, games: Int = 0, categoryId: Int = -1): Flow<PagingData<HomeItem>> =
        Pager(PagingConfig(pageSize = GameClient.PAGE_SIZE, enablePlaceholders = false)) {
            GamePagingSource { page ->
                GameClient.api.games(
                    page,
                    GameClient.PAGE_SIZE,
                    categoryId.takeIf { it >= 0 },
                    newGames.takeIf { it != 0 },
                    games.takeIf { it != 0 }
                )
            }
        }.flow
            .map { data -> data.map { it as HomeItem } }
            .cachedIn(viewModelScope)
}
