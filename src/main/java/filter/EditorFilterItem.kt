package filter

/**
 * One row of the photo editor's Adjust or Filters tab: an android.media.effect effect
 * ([effectType]) driven by its parameters ([paramKeys]), each set to (value + offset) / 100.
 * [value] starts at the effect's default; [updateValue] stores a new value and re-applies the
 * filters through [onApply].
 */
class EditorFilterItem(
    val name: String,
    val bitmap: Array<String>,
    val thumbnail: Int,
    val tab: EditorTab,
    val effectType: String,
    val min: Float,
    val max: Float,
    val default: Float,
    val colorBalance: Float,
    private val onApply: () -> Unit
) {
    var value: Int = default.toInt()
        private set

    /** The effect's parameter names. */
    val paramKeys: Array<String> get() = bitmap

    /** Added to the value before it is scaled to the effect's parameter. */
    val offset: Float get() = colorBalance

    fun updateValue(progress: Int) {
        value = progress
        onApply()
    }
}
