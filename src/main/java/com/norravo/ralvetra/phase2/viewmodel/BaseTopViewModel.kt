/*
 * Loads a repository's top list for the chosen filter and exposes the list, the filter and a UI
 * state as StateFlows. Every load, whether at creation, on a filter change or on retry, goes
 * through launchLoad, which cancels the previous job, so only the newest one writes data and
 * state. An exception in a load sets the state to FAILED. Subclasses supply the repository.
 */
package com.norravo.ralvetra.phase2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.phase2.repository.BaseRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class BaseTopViewModel<T: BaseItem>: ViewModel() {

    private val _filter = MutableStateFlow(BaseRepository.Filter.ALL)
    val filter: StateFlow<BaseRepository.Filter> = _filter.asStateFlow()

    protected open val _data = MutableStateFlow<List<T>>(emptyList())
    open val data: Flow<List<BaseItem>> = _data.asStateFlow()

    private val _uiState = MutableStateFlow<UiState>(UiState.IDLE)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    init {
        launchLoad { loadData() }
    }

    /**
     * Cancels the running load and starts block in its place, so only the newest load sets the
     * data and the state.
     */
    private fun launchLoad(block: suspend CoroutineScope.() -> Unit) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            _uiState.value = UiState.FAILED
        }, block = block)
    }

    private suspend fun loadData() {
        _uiState.value = UiState.LOADING
        // A null result from the repository is shown as an empty list, not as a failure.
        _data.value = getRepository().getTop(filter.value) ?: emptyList()
        _uiState.value = UiState.IDLE
    }

    fun applyFilter() {
        launchLoad { loadData() }
    }

    abstract fun getRepository(): BaseRepository<T>

    fun retry() {
        launchLoad {
            // State turns to LOADING at once so the UI shows progress during the half-second pause
            // before the reload.
            _uiState.value = UiState.LOADING
            delay(500)
            loadData()
        }
    }

    fun setFilter(filter: BaseRepository.Filter) {
        // Choosing the filter that is already set does not start a reload.
        if (_filter.value == filter) {
            return
        }
        _filter.value = filter
        applyFilter()
    }
}
