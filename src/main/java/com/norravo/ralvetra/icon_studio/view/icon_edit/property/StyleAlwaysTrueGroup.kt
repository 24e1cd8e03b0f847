/*
 * Ignores its style argument, null included, and always returns true.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.style.IconStyle

object StyleAlwaysTrueGroup {
    fun alwaysEnabled(style: IconStyle.Style?): Boolean {
        return true
    }
}
