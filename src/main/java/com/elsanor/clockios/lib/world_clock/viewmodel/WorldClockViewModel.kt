/*
 * Holds the state for a world-clock screen: the user's saved clocks as rows (header, loading,
 * empty or item) and a searchable catalogue of every available clock. On creation it shows a
 * loading row, reads the saved clocks from the repository, calls tryPreAdd when none exist, and
 * then publishes the rows. Save, delete and rearrange change the rows and persist through the
 * repository. The catalogue is recomputed whenever the full clock list, the search text or the
 * saved rows change, and it stays empty until loadAllWorldClockIfNeed has run.
 */
package com.elsanor.clockios.lib.world_clock.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elsanor.clockios.lib.city.model.WorldClockModel
import com.elsanor.clockios.lib.world_clock.data.WorldClockRepository
import com.elsanor.clockios.lib.world_clock.model.WorldClock
import com.elsanor.clockios.lib.world_clock.model.WorldClockItem
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

@Suppress("UNCHECKED_CAST")
class WorldClockViewModel(private val repository: WorldClockRepository) : ViewModel() {
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked. Whatever modelClass is requested, this factory returns a
         * WorldClockViewModel built on the shared repository instance.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WorldClockViewModel(
                WorldClockRepository.getInstance(context)
            ) as T
        }

    }

    /**
     * This is the full catalogue. An empty list here is what loadAllWorldClockIfNeed reads as "not
     * loaded yet".
     */
    private val allWorldClocks = MutableStateFlow<List<WorldClock>>(emptyList())
    private val _loadingAllWorldClocks = MutableStateFlow(false)

    val loadingAllWorldClocks: StateFlow<Boolean>
        get() = _loadingAllWorldClocks

    private val _items = MutableStateFlow<List<WorldClockItem>>(
        emptyList()
    )
    val items: StateFlow<List<WorldClockItem>>
        get() = _items

    private val textCitySearch = MutableStateFlow("")

    /**
     * This is a plain var, not a flow, so changing it does not recompute the catalogue. It is read
     * only on the next emission of the combined flows, and it only matters when the search text is
     * empty.
     */
    var ignoreExisted = false

    /**
     * The loading flag is set before launch, so a second call during a load returns null.
     * invokeOnCompletion clears the flag after success, failure or cancellation. If the repository
     * returns an empty list, the next call loads again.
     */
    fun loadAllWorldClockIfNeed(): Job? {
        if (allWorldClocks.value.isNullOrEmpty() && loadingAllWorldClocks.value.not()) {
            _loadingAllWorldClocks.value = true
            return viewModelScope.launch {
                allWorldClocks.value = repository.allWorldClocks()
            }.apply {
                invokeOnCompletion {
                    _loadingAllWorldClocks.value = false
                }
            }
        }
        return null
    }

    /**
     * Two saved clocks give [Header, Item, Item], and none give [Header, Empty].
     */
    private suspend fun getAllItems(): List<WorldClockItem> {
        return listOf(
            WorldClockItem.Header
        ) + repository.getAll().map { WorldClockItem.Item(it) }.ifEmpty {
            listOf(WorldClockItem.Empty)
        }
    }

    fun saveWorldClock(worldClock: WorldClock) {
        viewModelScope.launch {
            // The rows are refreshed only when insert returns true, and they are re-read from the
            // repository so the order matches storage.
            if (repository.insert(worldClock)) {
                _items.value = getAllItems()
            }
        }
    }

    /**
     * The mapping runs on Dispatchers.IO. WhileSubscribed(500) keeps the upstream alive for 500 ms
     * after the last collector leaves, so a brief resubscription does not restart it.
     */
    val getAllWorldClocks: StateFlow<List<WorldClockModel>> =
        combine(allWorldClocks, textCitySearch, items) { worldClocks, text, currentItems ->
            val timezoneIdExisted = currentItems.mapNotNull {
                if (it is WorldClockItem.Item) {
                    it.data.timezoneId
                } else {
                    null
                }
            }.toSet()

            if (ignoreExisted) {
                if (text.isEmpty()) {
                    getNameCountry(worldClocks.filter { !timezoneIdExisted.contains(it.timezoneId) })
                } else {
                    // Search is a case-insensitive substring match on country or name, and results
                    // come back flat with no letter headers. For example, "par" matches the name
                    // "Paris".
                    worldClocks.filter {
                        it.country.lowercase(
                            Locale.ROOT
                        ).contains(
                            text.lowercase(Locale.ROOT)
                        ) || it
                            .name
                            .lowercase(
                                Locale.ROOT
                            ).contains(text.lowercase(Locale.ROOT))
                    }
                        .map { WorldClockModel.MyWorldClock(it) }
                }
            } else {
                if (text.isEmpty()) {
                    getNameCountry(worldClocks)
                } else {
                    worldClocks.filter {
                        it.country.lowercase(Locale.ROOT)
                            .contains(text.lowercase(Locale.ROOT)) || it.name.lowercase(Locale.ROOT)
                            .contains(text.lowercase(Locale.ROOT))
                    }.map { WorldClockModel.MyWorldClock(it) }
                }
            }
        }
            .flowOn(Dispatchers.IO)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(500),
                initialValue = listOf()
            )

    /**
     * Sorts the clocks by name and inserts a HeaderWorldClock before the first clock of each new
     * first character. Grouping is case-sensitive, so "a" and "A" form separate groups.
     */
    private fun getNameCountry(worldClocks: List<WorldClock>): List<WorldClockModel> {
        val models = arrayListOf<WorldClockModel>()
        val spellCheck = arrayListOf<String>()
        worldClocks.sortedBy { it.name }.forEach { worldClock ->
            val char = worldClock.name.substring(0, 1)
            if (models.isEmpty()) {
                spellCheck.add(char)
                models.add(WorldClockModel.HeaderWorldClock(char))
            } else if (spellCheck.contains(char).not()) {
                spellCheck.add(char)
                models.add(WorldClockModel.HeaderWorldClock(char))
            }
            models.add(WorldClockModel.MyWorldClock(worldClock))
        }
        // The first group is shown without a header
        if (worldClocks.isNotEmpty()) {
            // For Berlin, Boston and Cairo, models is [H(B), Berlin, Boston, H(C), Cairo].
            // Removing index 0 leaves [Berlin, Boston, H(C), Cairo].
            models.removeAt(0)
        }
        return models
    }

    fun delete(worldClock: WorldClock) {
        viewModelScope.launch {
            // The row is removed from the display before the repository delete runs, so the screen
            // updates at once.
            _items.value = items.value.filter {
                if (it is WorldClockItem.Item) {
                    it.data.timezoneId != worldClock.timezoneId
                } else {
                    true
                }
            }

            // When only the header is left, an Empty row is added so the rows match what
            // getAllItems would build.
            if (items.value.size == 1 && items.value.first() == WorldClockItem.Header) {
                _items.value = listOf(
                    WorldClockItem.Header,
                    WorldClockItem.Empty
                )
            }

            val result = repository.delete(worldClock)

            // When the repository reports a failed delete, the rows are reloaded, which restores
            // the removed clock.
            if (!result) {
                _items.value = getAllItems()
            }
        }
    }

    fun updateTextSearchWorldClock(text: String) {
        textCitySearch.value = text
    }

    /**
     * Cancelling the previous job means rapid reorders persist only the last one. Each yield is a
     * cancellation point, so a cancelled job stops partway through.
     */
    fun rearrange(list: List<WorldClockItem>) {
        rearrangeJob?.cancel()
        rearrangeJob = viewModelScope.launch {
            val currentItems = items.value
            // The new order is shown immediately, before it is checked or saved.
            _items.value = list
            withContext(Dispatchers.IO) {
                val currentTimezoneIdItems = currentItems.mapNotNull {
                    yield()
                    if (it is WorldClockItem.Item) {
                        it.data.timezoneId
                    } else {
                        null
                    }
                }.toSet()
                // For example, the old rows hold A, B and C and the new list holds A and C: the
                // count is 2, not 3, so the rows are reloaded and nothing is saved.
                val count = list.count {
                    yield()
                    it is WorldClockItem.Item && currentTimezoneIdItems.contains(it.data.timezoneId)
                }
                yield()
                // Ignore it if list current is different from list new
                if (count != currentTimezoneIdItems.size) {
                    _items.value = getAllItems()
                    return@withContext
                }
                val newTimezoneIdItems = list.mapNotNull {
                    yield()
                    if (it is WorldClockItem.Item) {
                        it.data.timezoneId
                    } else {
                        null
                    }
                }
                // The stored order is the timezone ids in their new row order. Header and other
                // non-item rows are excluded.
                repository.setOrderedList(newTimezoneIdItems)
            }
        }
    }

    /**
     * Holds the latest rearrange coroutine so that the next call can cancel it.
     */
    private var rearrangeJob: Job? = null

    init {
        viewModelScope.launch {
            _items.value = listOf(
                WorldClockItem.Header,
                WorldClockItem.Loading,
            )
            // This local items hides the items StateFlow inside this block.
            var items = repository.getAll()
            val isEmpty = items.isEmpty()
            if (isEmpty) {
                // The repository is read again only when tryPreAdd returns true. Otherwise the
                // screen shows the Empty row.
                val result = repository.tryPreAdd()
                if (result) {
                    items = repository.getAll()
                }
            }
            _items.value = listOf(
                WorldClockItem.Header,
            ) + items.map {
                WorldClockItem.Item(it)
            }.ifEmpty {
                listOf(WorldClockItem.Empty)
            }
        }
    }
}
