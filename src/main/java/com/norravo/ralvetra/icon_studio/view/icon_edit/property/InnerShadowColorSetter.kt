/*
 * Returns a new IconModel with only the background inner shadow color replaced; the nested copy
 * calls leave the input model and its other fields unchanged.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object InnerShadowColorSetter {
    fun withInnerShadowColor(iconModel: IconModel, i: Int): IconModel {
        return iconModel.copy(
            background = iconModel.background.copy(
                innerShadow = iconModel.background.innerShadow.copy(color = i)
            )
        )
    }
}
