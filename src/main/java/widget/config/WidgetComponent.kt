package widget.config

import com.google.gson.annotations.SerializedName

/**
 * The drawing description of a theme widget, parsed with Gson from the JSON string the server
 * sends in a widget's "config" field (WidgetResponse.getWidgetComponent); an empty object "{}"
 * gives a component with nothing to draw. [background] is the address of the picture the widget
 * shows behind its content (WidgetImageLoader fetches it).
 */
class WidgetComponent(@SerializedName("background") val background: String? = null)
