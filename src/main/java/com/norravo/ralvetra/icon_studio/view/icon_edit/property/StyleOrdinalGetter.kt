/*
 * Returns the current style's enum ordinal, used as the style selector's item index.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object StyleOrdinalGetter : (IconModel) -> Int {
    override fun invoke(icon: IconModel): Int {
        return icon.style.style.ordinal
    }
}
