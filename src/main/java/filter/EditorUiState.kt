package filter

/**
 * The photo editor's lists: the Adjust tab's effects, the Filters tab's presets and the preset
 * chosen (null: none).
 */
data class EditorUiState(
    val adjustItems: List<EditorFilterItem> = emptyList(),
    val effectPresetsItems: List<EditorFilterItem> = emptyList(),
    var selected: EditorFilterItem? = null
) {
    val items: List<EditorFilterItem> get() = adjustItems
    val filters: List<EditorFilterItem> get() = effectPresetsItems
}
