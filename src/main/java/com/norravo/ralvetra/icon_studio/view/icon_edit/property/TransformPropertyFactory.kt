/*
 * Builds three sliders for moving and rotating the foreground inside the given container.
 * Horizontal and vertical offsets run from -100 to 100 percent, which their setters store as
 * fractions from -1.0 to 1.0; rotation runs from -180 to 180 and is stored unchanged.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup
import com.norravo.ralvetra.R

object TransformPropertyFactory : (ViewGroup) -> List<SeekbarPropertyHelper> {
    override fun invoke(it: ViewGroup): List<SeekbarPropertyHelper> {
        return listOf(
            SeekbarPropertyHelper(
                it, R.string.horizontal,
                max = 100,
                min = -100,
                propGetter = OffsetXPercentGetter,
                propertyUpdater = OffsetXPercentSetter
            ),
            SeekbarPropertyHelper(
                it, R.string.vertical,
                max = 100,
                min = -100,
                propGetter = OffsetYPercentGetter,
                propertyUpdater = OffsetYPercentSetter
            ),
            SeekbarPropertyHelper(
                it, R.string.rotation,
                max = 180,
                min = -180,
                propGetter = RotateGetter,
                propertyUpdater = RotateSetter
            ),
        )
    }
}
