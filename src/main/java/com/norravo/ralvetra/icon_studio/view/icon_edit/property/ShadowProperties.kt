/*
 * Builds the editor controls for the foreground's long shadow: a color picker and three seekbars
 * for opacity, angle and radius, all bound to the given ViewGroup. Each control reads the shadow
 * from an IconModel and writes back through a data class copy that replaces only longShadow,
 * leaving the rest of the foreground and the model unchanged.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup
import com.norravo.ralvetra.R

object ShadowProperties {

    /**
     * Unlike the fill color pickers, this color picker has no enableChecker, and only the opacity
     * seekbar passes a defaultValue.
     */
    fun createProperties(it: ViewGroup) : List<IconProperty> {
        // Scaling differs per seekbar. Opacity maps 0..100 to 0.0..1.0, so 60 gives 0.6f. Angle
        // stores the integer from -180 to 180 as it is. Radius maps 0..200 to 0.0..2.0, so 150
        // gives 1.5f. The getters multiply by 100 and truncate, so a radius of 1.257 reads back as
        // 125.
        return listOf(
            ColorPropertyHelper(
                it,
                R.string.color_picker,
                propGetter = {
                    it.foreground.longShadow.color
                },
                propertyUpdater = { original, color ->
                    original.copy(
                        foreground = original.foreground.copy(
                            longShadow = original.foreground.longShadow.copy(color = color)
                        )
                    )
                }
            ),
            SeekbarPropertyHelper(
                it,
                R.string.opacity,
                max = 100,
                min = 0,
                defaultValue = 100,
                propGetter = {
                    (it.foreground.longShadow.opacity * 100).toInt()
                },
                propertyUpdater = { original, value ->
                    val opacity = value / 100f
                    original.copy(
                        foreground = original.foreground.copy(
                            longShadow = original.foreground.longShadow.copy(opacity = opacity)
                        )
                    )
                }
            ),
            SeekbarPropertyHelper(
                it,
                R.string.angle,
                max = 180,
                min = -180,
                propGetter = {
                    it.foreground.longShadow.angle
                },
                propertyUpdater = { original, value ->
                    original.copy(
                        foreground = original.foreground.copy(
                            longShadow = original.foreground.longShadow.copy(angle = value)
                        )
                    )
                }
            ),
            SeekbarPropertyHelper(
                it,
                R.string.radius,
                max = 200,
                min = 0,
                propGetter = {
                    (it.foreground.longShadow.radius * 100).toInt()
                },
                propertyUpdater = { original, value ->
                    val radius = value / 100f
                    original.copy(
                        foreground = original.foreground.copy(
                            longShadow = original.foreground.longShadow.copy(radius = radius)
                        )
                    )
                }
            )
        )
    }
}
