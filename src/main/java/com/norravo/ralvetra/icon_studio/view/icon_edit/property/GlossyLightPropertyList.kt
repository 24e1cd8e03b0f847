/*
 * Builds three sliders bound to the icon's glossyLight angle, radius and intensity. Each slider
 * reads its value through propGetter and writes back through propertyUpdater as a new copy, so
 * only that one field changes.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup
import com.norravo.ralvetra.R

internal object GlossyLightPropertyList : (ViewGroup) -> List<IconProperty> {
    override fun invoke(viewGroup: ViewGroup): List<IconProperty> {
        // Radius and intensity are floats shown as whole hundredths: 0.257 reads as 25 because
        // toInt truncates, and slider value 25 is stored back as 0.25f.
        return listOf(
                SeekbarPropertyHelper(viewGroup, R.string.angle, 180, -180, -45,
                        propGetter = { it.glossyLight.angle },
                        propertyUpdater = { p, v -> p.copy(glossyLight = p.glossyLight.copy(angle = v)) },
                ),
                SeekbarPropertyHelper(viewGroup, R.string.radius, 100, -100, -50,
                        propGetter = { (it.glossyLight.radius * 100).toInt() },
                        propertyUpdater = { p, v -> p.copy(glossyLight = p.glossyLight.copy(radius = v / 100f)) },
                ),
                SeekbarPropertyHelper(viewGroup, R.string.intensity, 100, 0, 0,
                        propGetter = { (it.glossyLight.intensity * 100).toInt() },
                        propertyUpdater = { p, v -> p.copy(glossyLight = p.glossyLight.copy(intensity = v / 100f)) },
                ),
        )
    }
}
