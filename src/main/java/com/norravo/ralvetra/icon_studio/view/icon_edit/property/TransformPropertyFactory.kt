package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup
import com.norravo.ralvetra.R

object TransformPropertyFactory : (ViewGroup) -> List<SeekbarPropertyHelper> {
    override fun invoke(it: ViewGroup): List<SeekbarPropertyHelper> {
        // Offset sliders run from -100 to 100 percent, stored as -1.0 to 1.0. Rotation runs from
        // -180 to 180 and is stored unchanged.
        return listOf(
            SeekbarPropertyHelper(
                it, R.string.horizontal,
                maxValue = 100,
                minValue = -100,
                getter = OffsetXPercentGetter,
                setter = OffsetXPercentSetter
            ),
            SeekbarPropertyHelper(
                it, R.string.vertical,
                maxValue = 100,
                minValue = -100,
                getter = OffsetYPercentGetter,
                setter = OffsetYPercentSetter
            ),
            SeekbarPropertyHelper(
                it, R.string.rotation,
                maxValue = 180,
                minValue = -180,
                getter = RotateGetter,
                setter = RotateSetter
            ),
        )
    }
}
