/*
 * Reads the foreground's max-letters count from an icon model as it is, with no scaling.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object MaxLettersGetter : (IconModel) -> Int {
    override fun invoke(icon: IconModel): Int {
        return icon.foreground.maxLetters
    }
}
