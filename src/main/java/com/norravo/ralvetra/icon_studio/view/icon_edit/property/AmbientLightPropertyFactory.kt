/*
 * Builds the editor controls for an icon's ambient light: one selection for the ambient type and
 * three seekbars for angle, radius and intensity. Each helper reads an integer from the current
 * IconModel through propGetter. On a change, it gets back a new IconModel from propertyUpdater,
 * which uses copy rather than changing the given icon. Type is held as an enum ordinal, angle as
 * whole degrees, and radius and intensity as fractions shown as percentages.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import app.effects.SelectionItem
import android.view.ViewGroup
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.model.IconModel

/**
 * Factory for creating Ambient Light properties
 */
object AmbientLightPropertyFactory {
    /**
     * The same parent is passed as the container to all four helpers.
     */
    fun createAmbientLightProperties(parent: ViewGroup): List<IconProperty> {
        // Radius and intensity round-trip as percentages. A stored 0.35 shows as 35 on the 0 to
        // 100 bar, and toInt truncates, so 0.357 also shows as 35. Moving the bar to 35 stores
        // 0.35f.
        return listOf(
            // Ambient Type
            SelectionPropertyHelper(
                container = parent,
                titleRes = R.string.style,
                items = listOf(
                    SelectionItem(titleRes = R.string.radio),
                    SelectionItem(titleRes = R.string.linear)
                ),
                propGetter = { it.ambient.type.ordinal },
                propertyUpdater = { icon, value ->
                    if (value >= 0 && value < IconModel.AmbientType.entries.size) {
                        // The selected index is used directly as an AmbientType ordinal, matching
                        // propGetter. The order of the items list must therefore follow the enum's
                        // entry order, so index 1 picks entries[1].
                        icon.copy(
                            ambient = icon.ambient.copy(
                                type = IconModel.AmbientType.entries[value]
                            )
                        )
                    } else {
                        // An index outside the entries range leaves the icon unchanged instead of
                        // throwing.
                        icon
                    }
                }
            ),

            // Ambient Angle
            SeekbarPropertyHelper(
                container = parent,
                titleRes = R.string.angle,
                max = 180,
                min = -180,
                defaultValue = -45,
                propGetter = { it.ambient.angle },
                propertyUpdater = { icon, value ->
                    icon.copy(ambient = icon.ambient.copy(angle = value))
                }
            ),

            // Ambient Radius
            SeekbarPropertyHelper(
                container = parent,
                titleRes = R.string.radius,
                max = 100,
                min = 0,
                defaultValue = 0,
                propGetter = { (it.ambient.radius * 100).toInt() },
                propertyUpdater = { icon, value ->
                    icon.copy(ambient = icon.ambient.copy(radius = value / 100f))
                }
            ),

            // Ambient Intensity
            SeekbarPropertyHelper(
                container = parent,
                titleRes = R.string.intensity,
                max = 100,
                min = 0,
                defaultValue = 0,
                propGetter = { (it.ambient.intensity * 100).toInt() },
                propertyUpdater = { icon, value ->
                    icon.copy(ambient = icon.ambient.copy(intensity = value / 100f))
                }
            )
        )
    }
}
