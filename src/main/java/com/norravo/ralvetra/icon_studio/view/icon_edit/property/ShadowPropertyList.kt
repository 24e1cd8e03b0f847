/*
 * Builds the inner-shadow editor for background.innerShadow: one color property and four sliders.
 * Reading and writing the color go through InnerShadowColorGetter and InnerShadowColorSetter, and
 * writing the radius goes through InnerShadowRadiusSetter. The other sliders copy their value
 * inline.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup
import com.norravo.ralvetra.R

internal object ShadowPropertyList : (ViewGroup) -> List<IconProperty> {
    /**
     * The offset sliders span -100..100, which maps to -1.0..1.0 after division by 100f, while
     * radius spans 0..100.
     */
    override fun invoke(viewGroup: ViewGroup): List<IconProperty> {
        // Each inline updater copies icon, background and innerShadow in turn, so only the
        // targeted float changes. Floats are shown as hundredths: offsetX -0.5 reads as -50, and
        // slider value -50 writes back -0.5f.
        return listOf(
                ColorPropertyHelper(viewGroup, R.string.color_picker,
                        propGetter = InnerShadowColorGetter::readInnerShadowColor,
                        propertyUpdater = InnerShadowColorSetter::withInnerShadowColor),
                SeekbarPropertyHelper(viewGroup, R.string.opacity, 100, 0, 100,
                        propGetter = { (it.background.innerShadow.opacity * 100).toInt() },
                        propertyUpdater = { p, v -> p.copy(background = p.background.copy(innerShadow = p.background.innerShadow.copy(opacity = v / 100f))) },
                ),
                SeekbarPropertyHelper(viewGroup, R.string.horizontal_spread,
                        propGetter = { (it.background.innerShadow.offsetX * 100).toInt() },
                        propertyUpdater = { p, v -> p.copy(background = p.background.copy(innerShadow = p.background.innerShadow.copy(offsetX = v / 100f))) },
                        min = -100,
                        max = 100,
                ),
                SeekbarPropertyHelper(viewGroup, R.string.vertical_spread,
                        propGetter = { (it.background.innerShadow.offsetY * 100).toInt() },
                        propertyUpdater = { p, v -> p.copy(background = p.background.copy(innerShadow = p.background.innerShadow.copy(offsetY = v / 100f))) },
                        min = -100,
                        max = 100,
                ),
                SeekbarPropertyHelper(viewGroup, R.string.radius,
                        propGetter = { (it.background.innerShadow.radius * 100).toInt() },
                        propertyUpdater = InnerShadowRadiusSetter::withInnerShadowRadius,
                        min = 0,
                        max = 100,
                ),
        )
    }
}
