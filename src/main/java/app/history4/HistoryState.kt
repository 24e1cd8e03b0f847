package app.history4

import androidx.compose.runtime.Composable
import app.calc.Calculation
import app.calc.History

/** One row of the history list: a saved calculation or conversion with its id and date. */
typealias HistoryItem = History

/** When the row was saved, in epoch milliseconds (the History date). */
val History.timestamp: String get() = date

/** What the history screen shows: every saved row, newest first. */
data class HistoryUiState(val calculations: List<History> = emptyList()) {
    val historyItems: List<HistoryItem> get() = calculations
}

/** The rows of one list entry, with the row's menu opened by a long press. */
@Composable
fun HistoryItems(
    items: List<HistoryItem>,
    onItemClick: (Calculation) -> Unit,
    openMenuFor: (Calculation) -> Unit,
    selectionMode: Boolean,
    selectedItems: Set<Calculation>,
    onItemCheckedChange: (Calculation, Boolean) -> Unit,
    onCalculationDelete: (Calculation) -> Unit
) {
    HistoryItem(items, onItemClick, openMenuFor, selectionMode, selectedItems, onItemCheckedChange, onCalculationDelete)
}

/** The sticky day header of the list. */
@Composable
fun HistoryDateHeader(dateText: String) {
    DateHeader(dateText)
}

/** Confirms clearing the whole history. */
@Composable
fun ClearHistoryDialog(visible: Boolean, onDismissRequest: () -> Unit, onClearAllData: () -> Unit) {
    CustomDeletePopupMenu(visible, onDismissRequest, onClearAllData)
}

/** The menu of one row (copy expression, copy result, delete). */
@Composable
fun DeleteCalculationSheet(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onDelete: (Calculation) -> Unit,
    calculation: Calculation?
) {
    CustomPopupMenu(
        expanded = visible,
        onDismissRequest = onDismissRequest,
        onItemClick = { it?.let(onDelete) },
        calculation = calculation
    )
}
