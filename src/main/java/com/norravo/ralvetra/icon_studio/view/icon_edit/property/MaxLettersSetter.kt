/*
 * Builds a new icon model through copy, replacing only the foreground's max-letters value with the
 * given count, without range checks.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object MaxLettersSetter : (IconModel, Int) -> IconModel {
    override fun invoke(model: IconModel, value: Int): IconModel {
        return model.copy(
            foreground = model.foreground.copy(maxLetters = value)
        )
    }
}
