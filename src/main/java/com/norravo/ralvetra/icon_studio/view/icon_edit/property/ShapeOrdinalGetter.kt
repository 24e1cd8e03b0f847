/*
 * Returns the icon background shape's enum ordinal as an integer index.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object ShapeOrdinalGetter {
    fun getShape2(icon: IconModel): Int {
        return icon.background.shape.ordinal
    }
}
