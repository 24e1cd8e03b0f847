package app.widget3

import app.icons.data.RemoteWidgetDataSource
import theme.item.ListItem

class WidgetItemViewModel(
    repository: RemoteWidgetDataSource,
    widgetId: Int
) : ItemListViewModel(repository, widgetId, defaultLayout = -21) {

    // Widget items get a view type by their size; anything else falls back to the default.
    override fun resolveLayout(item: ListItem): Int {
        // A TopItem wrapping a WidgetItem2 gets the same layout as the bare item.
        val widgetItem = when (item) {
            is ListItem.WidgetItem2 -> item
            is ListItem.TopItem -> item.item as? ListItem.WidgetItem2
            else -> null
        } ?: return super.resolveLayout(item)

        // Unmatched sizes get -21, same as defaultLayout.
        return when (widgetItem.widget.widgetSize) {
            "2x2" -> -27
            "4x2" -> -28
            "4x4" -> -29
            else -> -21
        }
    }
}
