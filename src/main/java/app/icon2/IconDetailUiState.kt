/*
 * UI state for an icon list, which starts out loading with no icons and no error.
 */
package app.icon2

data class IconDetailUiState(
    val isLoading: Boolean = true,
    val iconList: List<AppIcon> = emptyList(),
    val error: String? = null
)
