package widget.config

/**
 * A theme widget ready to be saved and placed (WidgetResponse.toWidget): its id, type name, size
 * label ("2x2", "4x2", "4x4"), parsed component, blur flag and corner radius.
 */
data class WidgetConfig(
    val id: Int,
    val name: String?,
    val size: String?,
    val config: WidgetComponent?,
    val isBlur: Boolean,
    val cornerRadius: Float,
) {
    /** The size label under the name the provider's "widgetSize" column uses. */
    val widgetSize: String? get() = size

    /** The widget's type name ("battery", "calendar", "clock", "photo"), kept as its name (WidgetResponse.widgetType). */
    val type: String? get() = name

    val blurBackground: Boolean get() = isBlur
}
