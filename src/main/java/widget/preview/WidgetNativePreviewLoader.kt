/*
 * Sets up a ProAdItem for widget list items with a remote flag key, a cache key and two fixed
 * numbers. processState returns each item unchanged. loadNativePreview converts the current item's
 * widget and inserts it through the repository, returning null if there is no current item or
 * widget. markPreviewShown marks the current item as owned.
 */
package widget.preview

import android.content.Context
import theme.item.ListItem
import app.icons.data.RemoteWidgetDataSource
import ralvetra.ProAdItem

class WidgetNativePreviewLoader(
    private val appContext: Context,
    index: Int,
    private val widgetRepository: RemoteWidgetDataSource
) : ProAdItem<ListItem.WidgetItem2, Int>(
    appContext,
    index,
    widgetRepository,
    REMOTE_KEY,
    CACHE_KEY,
    -32,
    -21
) {
    companion object {
        private const val REMOTE_KEY = "enable_native_widget_preview"
        private const val CACHE_KEY = "widget_detail_native_cache"
    }

    override suspend fun processState(state: ListItem.WidgetItem2): ListItem.WidgetItem2 {
        return state
    }

    override suspend fun loadNativePreview(): Int? {
        val item = itemState().value ?: return null
        val resolved = item.widget?.toWidget() ?: return null
        return widgetRepository.insertWidget(resolved)
    }

    override fun markPreviewShown() {
        itemState().value?.setOwned(true)
    }

    /**
     * This always returns slot 0, whatever index was passed to the constructor.
     */
    override fun getSlotIndex(): Int = 0
}
