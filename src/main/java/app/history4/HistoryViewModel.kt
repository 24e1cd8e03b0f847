/*
 * Turns the repository's history flow into a StateFlow of HistoryUiState for the screen. It passes
 * save, delete and clear requests on as coroutines in viewModelScope.
 */
package app.history4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calc.Calculation
import repository.HistoryRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for the History screen
 */
class HistoryViewModel(
    private val historyRepository: HistoryRepository
) : ViewModel() {

    /**
     * Emits an empty HistoryUiState until the repository's first list arrives. WhileSubscribed()
     * with no timeout stops collecting the repository as soon as the last collector leaves.
     */
    val uiState: StateFlow<HistoryUiState> = historyRepository.history
        .map { HistoryUiState(calculations = it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = HistoryUiState()
        )

    /**
     * Fire-and-forget: the caller gets no result or error, and the work is cancelled if the
     * ViewModel is cleared.
     */
    fun saveCalculation(calculation: Calculation) {
        viewModelScope.launch {
            historyRepository.save(calculation)
        }
    }

    fun deleteCalculation(calculation: Calculation) {
        viewModelScope.launch {
            historyRepository.delete(calculation)
        }
    }

    fun clearHistory() {
        viewModelScope.launch {
            historyRepository.clear()
        }
    }
}
