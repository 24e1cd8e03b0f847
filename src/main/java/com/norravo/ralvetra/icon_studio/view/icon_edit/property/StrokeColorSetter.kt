/*
 * Returns a copy of the icon in which only the background stroke's first color is replaced, while
 * the other stroke, background and icon fields carry over.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

internal object StrokeColorSetter :
    Function2<IconModel, Int, IconModel> {
    override fun invoke(iconModel: IconModel, it: Int): IconModel {
        return iconModel.copy(
            background = iconModel.background.copy(
                stroke = iconModel.background.stroke.copy(
                    color1 = it
                )
            )
        )
    }

}
