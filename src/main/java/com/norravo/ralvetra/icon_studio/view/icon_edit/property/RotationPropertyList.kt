/*
 * Builds two sliders for the icon's horizontal and vertical rotation, each limited to -90..90 by
 * the named min and max.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup
import com.norravo.ralvetra.R

internal object RotationPropertyList : (ViewGroup) -> List<IconProperty> {
    override fun invoke(viewGroup: ViewGroup): List<IconProperty> {
        // Slider values are stored unscaled, and each copy replaces only its own rotation field,
        // keeping every other property of the icon.
        return listOf(
             SeekbarPropertyHelper(viewGroup, R.string.rotate_horizontally,
            propGetter = { it.rotateHorizontally },
            propertyUpdater = { p, v -> p.copy(rotateHorizontally = v) },
            min = -90,
            max = 90,
            ),
             SeekbarPropertyHelper(viewGroup, R.string.rotate_vertically,
            propGetter = { it.rotateVertically },
            propertyUpdater = { p, v -> p.copy(rotateVertically = v) },
            min = -90,
            max = 90,
            ),
        )
    }
}
