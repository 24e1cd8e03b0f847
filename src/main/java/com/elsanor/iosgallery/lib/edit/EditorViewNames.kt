package com.elsanor.iosgallery.lib.edit

import app.bindings.PhotoEditorLayoutBinding
import com.norravo.common.viewlib.view.BottomNavView
import com.norravo.common.viewlib.view.FocalSeekbarView

// The editor screen names the views of its layout and the settings of its bars and sliders as
// below; these are the binding's fields and the views' properties under those names.

internal val PhotoEditorLayoutBinding.photoView get() = photoEditor
/** Covers the screen and takes its touches while the photo permission is asked. */
internal val PhotoEditorLayoutBinding.deferView get() = dividerView
internal val PhotoEditorLayoutBinding.focalSeekbar get() = seekbarFocal
/** The brush panel's extra settings, shown for the brush only. */
internal val PhotoEditorLayoutBinding.layoutExtra get() = frameOverlay
/** The Adjust/Filters list: one ValueProgressView a row. */
internal val PhotoEditorLayoutBinding.recyclerList get() = layoutRow
internal val PhotoEditorLayoutBinding.buttonCancel get() = fontTitle
internal val PhotoEditorLayoutBinding.buttonDone get() = fontSubtitle

internal fun FocalSeekbarView.setMin(value: Float) { min = value }
internal fun FocalSeekbarView.setMax(value: Float) { max = value }
internal fun FocalSeekbarView.setValue(value: Float) { this.value = value }
internal fun FocalSeekbarView.setColor(value: Int) { color = value }
internal fun FocalSeekbarView.setOnChangeListener(listener: FocalSeekbarView.OnChangeListener) { onChangeListener = listener }

internal fun BottomNavView.setTextSize(size: Float) { textSize = size }
internal fun BottomNavView.setDrawableSize(size: Int) { drawableSize = size }
internal fun BottomNavView.setAllowClickMultiTime(allow: Boolean) { allowClickMultiTime = allow }
internal fun BottomNavView.setItemPadding(padding: IntArray) { itemPadding = padding }
internal fun BottomNavView.setListItems(items: List<BottomNavView.MenuItem>) { listItems = items }
internal fun BottomNavView.setSelectedIndex(index: Int) { selectedIndex = index }
