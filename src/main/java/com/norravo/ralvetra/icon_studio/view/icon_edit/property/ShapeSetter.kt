/*
 * Returns a copy of the icon with only its background shape replaced.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object ShapeSetter {
    fun withShape(iconModel: IconModel, index: Int): IconModel {
        // An out-of-range index such as -1 keeps the current shape.
        val shape = if (index in 0 until IconModel.Shape.entries.size) {
            IconModel.Shape.entries[index]
        } else iconModel.background.shape
        return iconModel.copy(
            background = iconModel.background.copy(shape = shape)
        )
    }
}
