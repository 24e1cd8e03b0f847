/*
 * Reports every style, null included, as enabled by returning true.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.style.IconStyle

object StyleAlwaysTrue {
    fun alwaysEnabled(style: IconStyle.Style?): Boolean {
        return true
    }
}
