/*
 * Holds the state of a photo-editing screen: adjust and filter property lists, the selected
 * property and group, drawing mode, shape and text builders, and a crop URI. On construction it
 * builds both lists from AdjustPropertyName and FilterPropertyName, keeping only effects the
 * device's EffectFactory supports. Each property's trailing callback calls updateEffect, which the
 * screen assigns so it can redraw. A helper reports a file's size in megabytes from a content URI
 * or a file path, and Factory creates instances for ViewModelProvider.
 */
package com.elsanor.iosgallery.lib.edit.viewmodel

import android.content.ContentResolver
import android.database.Cursor
import android.media.effect.EffectFactory
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elsanor.iosgallery.lib.edit.editor.TextStyleBuilder
import com.elsanor.iosgallery.lib.edit.editor.shape.ShapeBuilder
import com.elsanor.iosgallery.lib.edit.editor.shape.ShapeType
import com.elsanor.iosgallery.lib.edit.model.AdjustPropertyName
import com.elsanor.iosgallery.lib.edit.model.FilterPropertyName
import com.elsanor.iosgallery.lib.edit.model.Properties
import com.elsanor.iosgallery.lib.edit.model.Property
import com.elsanor.iosgallery.lib.edit.model.PropertyType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditPhotoViewModel : ViewModel() {

    private val _properties = MutableStateFlow(Properties())
    val properties: StateFlow<Properties> = _properties

    /**
     * Pairs the selected property with its list index and stays null until the init coroutine
     * emits the first adjust property.
     */
    val selectingProperty = MutableStateFlow<Pair<Int, Property>?>(null)

    val selectingPropertyGroup = MutableStateFlow(PropertyType.ADJUST)
    /**
     * Starts as a no-op. Properties call it through their lambdas when invoked, so a function
     * assigned later also reaches properties that were already built.
     */
    var updateEffect: () -> Unit = {}
    var drawingMode: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val shapeBuilder = ShapeBuilder().withShapeOpacity(255)
    val textBuilder = TextStyleBuilder()
    private val _selectingShape = MutableStateFlow<ShapeType>(ShapeType.Brush)
    val selectingShape: StateFlow<ShapeType> = _selectingShape
    var cropUri: Uri? = null

    init {
        viewModelScope.launch {
            _properties.emit(
                _properties.value.copy(
                    adjustProperties = AdjustPropertyName.values().mapNotNull {
                        // Unsupported effects are dropped, so the list length can differ between
                        // devices.
                        if (EffectFactory.isEffectSupported(it.effectName)) {
                            Property(
                                it.toString(),
                                it.drawableRes,
                                it.defaultValue.toInt(),
                                PropertyType.ADJUST,
                                it.effectName,
                                it.params,
                                it.offset,
                                it.minValue,
                                it.maxValue
                            ) {
                                updateEffect()
                            }
                        } else null
                    },
                    filterProperties = FilterPropertyName.values().mapNotNull {
                        // The ORIGINAL entry is kept even when its effect is not supported, so the
                        // unfiltered choice is always offered.
                        if (EffectFactory.isEffectSupported(it.effectName) || it.name == FilterPropertyName.ORIGINAL.toString()) {
                            Property(
                                it.toString(),
                                it.drawableRes,
                                it.defaultValue.toInt(),
                                PropertyType.FILTERS,
                                it.effectName,
                                it.params,
                                it.offset,
                                it.minValue,
                                it.maxValue
                            ) {
                                updateEffect()
                            }
                        } else null
                    },
                )
            )
            // Preselects the first adjust property at index 0 after the lists have been emitted.
            selectingProperty.emit(Pair(0, _properties.value.adjustProperties[0]))
        }
    }

    /**
     * Runs on the IO dispatcher and divides bytes by 1024*1024, so 3,145,728 bytes gives 3.0. Any
     * exception returns 0.0.
     */
    suspend fun getFileSizeInMB(uri: Uri, contentResolver: ContentResolver): Double =
        withContext(Dispatchers.IO) {
            try {
                val fileSize = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                    var size = 0L
                    val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
                    cursor?.use {
                        if (it.moveToFirst()) {
                            // getColumnIndex returns -1 when SIZE is absent; the resulting getLong
                            // failure is caught and gives 0.0.
                            size = it.getLong(it.getColumnIndex(OpenableColumns.SIZE))
                        }
                    }
                    size
                } else {
                    // A null path becomes an empty path, and a missing file counts as 0 bytes.
                    File(uri.path ?: "").let { if (it.exists()) it.length() else 0L }
                }
                fileSize.toDouble() / (1024 * 1024) // Convert to MB
            } catch (e: Exception) {
                0.0
            }
        }

    /**
     * Updates the observable selection and the builder together so they stay in step.
     */
    fun setShape(shape: ShapeType) {
        _selectingShape.value = shape
        shapeBuilder.shapeType = shape
    }


    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds an EditPhotoViewModel, relying on the unchecked
            // cast.
            return EditPhotoViewModel() as T
        }
    }
}
