/*
 * Holds the photo editor's state as flows: the UI state with its adjust and filter lists, the
 * current shape action, the selected filter with its index, the selected tab and a loading flag.
 * On creation it builds the adjust list from EffectType and the filter list from FilterType,
 * keeping the entries that EffectFactory supports on this device, then selects the first adjust
 * item. Each item's callback calls whatever onApply holds at that moment, so setOnApply may come
 * after the lists are built. setShape keeps the shape flow and the alpha settings in step, and two
 * suspend helpers read a file size and decode sticker assets on the IO dispatcher.
 */
package ui.filter.viewmodel

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.effect.EffectFactory
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import shape.AlphaSettings
import shape.EditorAction
import editor.EditorState
import filter.EditorFilterItem
import filter.EditorTab
import filter.EditorUiState
import filter.EffectType
import filter.FilterType

class FilterViewModel : ViewModel() {
    private var sourceUri: Uri? = null
    private val filterState = MutableStateFlow(EditorUiState())
    private val filterFlow: StateFlow<EditorUiState> = filterState
    private val shapeState = MutableStateFlow<EditorAction>(EditorAction.Default)
    private val shape: StateFlow<EditorAction> = shapeState
    /**
     * The selection is an index paired with its item, and it stays null until init picks the first
     * adjust item.
     */
    private val selectedFilter = MutableStateFlow<Pair<Int, EditorFilterItem>?>(null)
    private val selectedTab = MutableStateFlow(EditorTab.ADJUST)
    /**
     * Starts as a no-op, so items applied before setOnApply do nothing extra.
     */
    private var onApply: () -> Unit = {}
    private val loading = MutableStateFlow(false)
    private val alphaConfig = AlphaSettings().withAlpha(255)
    private val shadowConfig = EditorState()

    // The editor screen reads these through get/set calls.
    fun getSourceUri() = sourceUri
    fun setSourceUri(uri: Uri?) { sourceUri = uri }
    fun getFilterFlow() = filterFlow
    fun getShape() = shape
    fun getSelectedFilter() = selectedFilter
    fun getSelectedTab() = selectedTab
    fun setOnApply(apply: () -> Unit) { onApply = apply }
    fun getLoading() = loading
    fun getAlphaConfig() = alphaConfig
    fun getShadowConfig() = shadowConfig

    init {
        viewModelScope.launch {
            val s = filterFlow.value
            // mapNotNull drops effects that EffectFactory does not support, so adjustItems keeps
            // the supported effects in enum order.
            val effectItems = EffectType.values().mapNotNull {
                if (EffectFactory.isEffectSupported(it.effectName))
                    // The trailing lambda calls onApply through the field, not a copy of it.
                    EditorFilterItem(
                        name = it.toString(),
                        bitmap = it.params,
                        thumbnail = it.drawableRes,
                        tab = EditorTab.ADJUST,
                        effectType = it.effectName,
                        min = it.minValue,
                        max = it.maxValue,
                        default = it.defaultValue,
                        colorBalance = it.offset
                    ) { onApply() } else null
            }

            // The original filter is always offered, even without effect support
            val preset = FilterType.values().mapNotNull {
                if (EffectFactory.isEffectSupported(it.effectName) || it.name == FilterType.ORIGINAL.toString())
                    EditorFilterItem(
                        name = it.toString(),
                        bitmap = it.params,
                        thumbnail = it.drawableRes,
                        tab = EditorTab.FILTERS,
                        effectType = it.effectName,
                        min = it.minValue,
                        max = it.maxValue,
                        default = it.defaultValue,
                        colorBalance = it.offset
                    ) { onApply() } else null
            }
            // copy replaces only the two lists and keeps every other field of the state read at
            // the start.
            val u = s.copy(adjustItems = effectItems, effectPresetsItems = preset)
            filterState.emit(u)
            // Index 0 and its item become the initial selection, which needs at least one
            // supported effect in adjustItems.
            selectedFilter.emit(0 to filterFlow.value.adjustItems[0])
        }
    }

    fun setShape(shape: EditorAction) {
        shapeState.value = shape
        // The shape is stored in the flow and also passed to the alpha settings, so both reflect
        // the same action.
        alphaConfig.applyShape(shape)
    }

    suspend fun getFileSizeMb(uri: Uri, contentResolver: ContentResolver): Double {
        return withContext(Dispatchers.IO) {
            try {
                // A content URI is sized from the provider's SIZE column of the first row; a query
                // with no rows leaves the size at 0.
                val sizeBytes: Long = if (uri.scheme == "content") {
                    var size = 0L
                    val cursor = contentResolver.query(uri, null, null, null, null)
                    cursor?.use {
                        if (it.moveToFirst()) {
                            val index = it.getColumnIndex(OpenableColumns.SIZE)
                            size = it.getLong(index)
                        }
                        it.close()
                    }
                    size
                } else {
                    val file = File(uri.path ?: "")
                    // Any other URI is read as a file path, and a file that does not exist counts
                    // as 0 bytes.
                    if (!file.exists()) 0L else file.length()
                }
                // Bytes are divided by 1,048,576, e.g. 5,242,880 bytes gives 5.0 MB.
                sizeBytes.toDouble() / (1024 * 1024)
            } catch (e: Exception) {
                // Any exception while querying or reading the size gives 0.0 rather than
                // propagating.
                0.0
            }
        }
    }

    /** The sticker panel's pictures: the images under assets/stickers (none there: an empty panel). */
    suspend fun loadStickers(context: Context): List<Bitmap> = withContext(Dispatchers.IO) {
        (context.assets.list("stickers") ?: emptyArray()).mapNotNull { name ->
            context.assets.open("stickers/$name").use { BitmapFactory.decodeStream(it) }
        }
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored; every request gets a new FilterViewModel.
            return FilterViewModel() as T
        }
    }
}
