/*
 * Holds one widget's id and its optional type, size, component, blur and corner radius settings.
 */
package widget.config

data class Widget(
    val id: Int,
    val widgetType: String?,
    val widgetSize: String?,
    val widgetComponent: WidgetComponent?,
    val isBlur: Boolean?,
    val cornerRadius: Float?,
)
