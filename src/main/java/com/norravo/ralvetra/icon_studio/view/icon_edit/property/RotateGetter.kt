/*
 * Returns the foreground rotation integer directly; unlike offsets and scale, no percent
 * conversion applies.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object RotateGetter : (IconModel) -> Int {
    override fun invoke(icon: IconModel): Int {
        return icon.foreground.rotate
    }
}
