package widget.config

/**
 * The drawing description of a theme widget, parsed with Gson from the JSON string the server
 * sends in a widget's "config" field (WidgetResponse.getWidgetComponent); an empty object "{}"
 * gives a component with nothing to draw.
 */
class WidgetComponent
