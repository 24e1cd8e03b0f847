/*
 * Turns a slider percent back into a fractional scale by float division, so 100 stores 1.0 and 200
 * stores 2.0.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object ScalePercentSetter : (IconModel, Int) -> IconModel {
    override fun invoke(model: IconModel, value: Int): IconModel {
        return model.copy(
            foreground = model.foreground.copy(scale = value / 100f)
        )
    }
}
