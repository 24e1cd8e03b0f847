/*
 * Maps a selected list index to an IconStyle.Style entry and replaces the model's style with a new
 * one built by IconStyleFactory.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.model.style.IconStyle
import com.norravo.ralvetra.icon_studio.model.style.IconStyleFactory

object StyleIndexSetter : (IconModel, Int) -> IconModel {
    override fun invoke(model: IconModel, value: Int): IconModel {
        if (value in IconStyle.Style.entries.indices) {
            val style = IconStyle.Style.entries[value]
            return model.copy(
                style = IconStyleFactory.create(style)
            )
        }
        // Out-of-range indices, such as -1 or the entry count, return the model as it was.
        return model
    }
}
