/*
 * Inverse of the vertical percent getter: divides the slider value by 100 as a float, so 75 stores
 * an offset of 0.75.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object OffsetYPercentSetter : (IconModel, Int) -> IconModel {
    override fun invoke(model: IconModel, value: Int): IconModel {
        return model.copy(
            foreground = model.foreground.copy(offsetY = value / 100f)
        )
    }
}
