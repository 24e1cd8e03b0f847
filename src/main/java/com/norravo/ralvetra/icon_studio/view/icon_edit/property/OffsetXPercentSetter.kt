/*
 * Inverse of the horizontal percent getter: divides the slider value by 100 as a float, so -50
 * stores an offset of -0.5.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object OffsetXPercentSetter : (IconModel, Int) -> IconModel {
    override fun invoke(model: IconModel, value: Int): IconModel {
        return model.copy(
            foreground = model.foreground.copy(offsetX = value / 100f)
        )
    }
}
