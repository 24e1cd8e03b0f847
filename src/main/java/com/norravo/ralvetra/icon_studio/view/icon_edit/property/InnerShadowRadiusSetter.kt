/*
 * Builds a new IconModel with only the background inner shadow radius replaced. The integer is
 * converted to Float before it is divided by 100, so 50 yields 0.5f rather than the 0 that integer
 * division would give.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object InnerShadowRadiusSetter {
    fun withInnerShadowRadius(iconModel: IconModel, i: Int): IconModel {
        return iconModel.copy(
            background = iconModel.background.copy(
                innerShadow = iconModel.background.innerShadow.copy(
                    radius = i.toFloat() / 100
                )
            )
        )
    }
}
