package app.suggest.flow

/**
 * Flow emission containing the history items.
 *
 * @param T The history item type.
 * @property showHistory True if the history should be shown.
 * @property hisItem The history items.
 */
data class HistoryDataFlow<T : Any?>(
    val showHistory: Boolean,
    val hisItem: List<T>
)
