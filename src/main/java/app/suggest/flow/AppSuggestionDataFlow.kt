package app.suggest.flow

/**
 * Flow emission containing the usage access permission flag, the app suggestion switch and the
 * suggestion list.
 *
 * @param T The suggestion item type
 * @property hasUsageStatsPermission True if the app has usage access permission, false otherwise.
 * @property switchAppSuggest True if the app suggestion switch is on, false otherwise.
 * @property suggestList List of suggested items.
 */
data class AppSuggestionDataFlow<T: Any?>(
    val hasUsageStatsPermission : Boolean,
    val switchAppSuggest : Boolean,
    val suggestList: List<T>
)
