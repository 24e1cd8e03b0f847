/*
 * Returns a model copy with the foreground rotation set to the given value, passed through without
 * conversion or clamping.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object RotateSetter : (IconModel, Int) -> IconModel {
    override fun invoke(model: IconModel, value: Int): IconModel {
        return model.copy(
            foreground = model.foreground.copy(rotate = value)
        )
    }
}
