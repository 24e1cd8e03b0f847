/*
 * Reads the first stroke color of an icon's background as an Int.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

internal object StrokeColorGetter : Function1<IconModel, Int> {
    override fun invoke(icon: IconModel) = icon.background.stroke.color1
}
