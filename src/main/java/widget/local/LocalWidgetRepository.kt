package widget.local

import android.content.Context
import com.google.gson.Gson
import widget.config.WidgetConfig

/**
 * The theme widgets saved on this device, by widget id: what a placed theme widget reads its
 * drawing from (ThemeWidgetView.getWidget, by widget id).
 */
class LocalWidgetRepository(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("theme_widgets", Context.MODE_PRIVATE)
    private val gson = Gson()

    /** Saves (or replaces) the widget; returns the id it is kept under, or -1 when it was not written. */
    fun saveWidget(widget: WidgetConfig): Long {
        val written = prefs.edit().putString(widget.id.toString(), gson.toJson(widget)).commit()
        return if (written) widget.id.toLong() else -1L
    }

    fun getWidget(id: Int): WidgetConfig? =
        prefs.getString(id.toString(), null)?.let { runCatching { gson.fromJson(it, WidgetConfig::class.java) }.getOrNull() }
}
