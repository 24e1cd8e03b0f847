/*
 * Keeps a short history of picked colors and the last chosen mode in private shared preferences,
 * and exposes that history as a flow. A save puts the new entry first, keeps at most 19 older
 * ones, and writes the mode and history in one edit. The flow sends the current list at once and
 * again each time the history key changes.
 */
package app.colorpicker

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * Stores the last 20 selected colors (including mode).
 */
class ColorHistoryStore(private val context: Context) {

    private val prefs = context.getSharedPreferences("color_dialog", Context.MODE_PRIVATE)

    /**
     * channelFlow lets the preference listener call trySend from outside the flow's coroutine.
     */
    fun historyFlow(): Flow<List<ColorPickerData>> = channelFlow {
        trySend(loadHistory())
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY_HISTORY) {
                trySend(loadHistory())
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // The listener is unregistered when collection ends, so it does not outlive the collector.
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    fun getMode(): ColorModel = parseMode(prefs.getString(KEY_MODE, ColorModel.RGB.name))

    fun saveColorData(colorData: ColorPickerData) {
        // The cap gives at most 20 entries, and distinct can make the list shorter.
        val updated = listOf(colorData) + loadHistory().take(19)
        prefs.edit()
            .putString(KEY_MODE, colorData.mode.name)
            .putString(KEY_HISTORY, updated.distinct().joinToString("|") { "${it.toColor()},${it.mode}" })
            .apply()
    }

    private fun loadHistory(): List<ColorPickerData> {
        val raw = prefs.getString(KEY_HISTORY, "").orEmpty()
        if (raw.isEmpty()) return emptyList()
        val parts = try {
            raw.split("|")
        } catch (e: Exception) {
            emptyList()
        }
        return parts.mapNotNull { item ->
            try {
                val split = item.split(",")
                val color = split[0].toInt()
                val mode = parseMode(split[1])
                fromColor(color, mode)
            } catch (e: Exception) {
                null
            }
        }.distinct()
    }

    companion object {
        private const val KEY_HISTORY = "history_key"
        private const val KEY_MODE = "mode_key"
    }
}
