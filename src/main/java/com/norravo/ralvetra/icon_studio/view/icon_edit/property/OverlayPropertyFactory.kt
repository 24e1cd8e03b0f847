/*
 * Builds the editor controls for an icon's overlay. These are a texture picker, a color picker and
 * three seekbars for scale, rotation and opacity. Each control reads its value from the icon's
 * overlay and writes back a new IconModel built with copy, so only the overlay field changes. The
 * texture picker's items come from the Texture entries, with T16 included only when EventConfig
 * reports debug.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.quaravex.eventlog.lib.common.EventConfig

/**
 * Factory for creating Overlay properties
 */
object OverlayPropertyFactory {
    fun createOverlayProperties(parent: ViewGroup): List<IconProperty> {
        // Scale is stored as a factor around 1 and shown as a percent offset. Slider 0 stores 1.0,
        // 200 stores 3.0, and a stored 1.5 reads back as 50. Opacity is a plain percentage, so 40
        // stores 0.4f.
        return listOf(
            // Overlay Texture
            ImageSelectionPropertyHelper(
                container = parent,
                titleRes = R.string.texture,
                items = IconModel.Texture.entries.filter {
                    (it != IconModel.Texture.T16) || EventConfig.getInstance().debug()
                }.map { texture ->
                    ImageSelectionItem(
                        drawableRes = texture.getDrawableRes()
                    )
                },
                propGetter = { it.overlay.texture.ordinal },
                propertyUpdater = { icon, value ->
                    if (value >= 0 && value < IconModel.Texture.entries.size) {
                        // The selected value is used as a Texture ordinal, the same number
                        // propGetter reports, so value 2 picks entries[2].
                        icon.copy(
                            overlay = icon.overlay.copy(
                                texture = IconModel.Texture.entries[value]
                            )
                        )
                    } else {
                        // A value outside the Texture entries range keeps the icon as it is.
                        icon
                    }
                }
            ),

            // Overlay Color
            ColorPropertyHelper(
                container = parent,
                titleRes = R.string.color_picker,
                propGetter = { it.overlay.color },
                propertyUpdater = { icon, value ->
                    icon.copy(overlay = icon.overlay.copy(color = value))
                }
            ),

            // Overlay Scale
            SeekbarPropertyHelper(
                container = parent,
                titleRes = R.string.scale,
                max = 200,
                min = 0,
                defaultValue = 0,
                propGetter = { ((it.overlay.scale - 1) * 100).toInt() },
                propertyUpdater = { icon, value ->
                    icon.copy(overlay = icon.overlay.copy(scale = 1 + value / 100f))
                }
            ),

            // Overlay Rotation
            SeekbarPropertyHelper(
                container = parent,
                titleRes = R.string.rotation,
                max = 180,
                min = -180,
                defaultValue = 0,
                propGetter = { it.overlay.rotation },
                propertyUpdater = { icon, value ->
                    icon.copy(overlay = icon.overlay.copy(rotation = value))
                }
            ),

            // Overlay Opacity
            SeekbarPropertyHelper(
                container = parent,
                titleRes = R.string.opacity,
                max = 100,
                min = 0,
                defaultValue = 0,
                propGetter = { (it.overlay.opacity * 100).toInt() },
                propertyUpdater = { icon, value ->
                    icon.copy(overlay = icon.overlay.copy(opacity = value / 100f))
                }
            )
        )
    }
}
