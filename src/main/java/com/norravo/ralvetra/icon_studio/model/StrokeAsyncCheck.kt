/*
 * Suspend predicate requiring nonzero stroke width and stroke opacity; width 2f with opacity 0f
 * yields false.
 */
package com.norravo.ralvetra.icon_studio.model

import com.norravo.ralvetra.icon_studio.data.IconRepository

object StrokeAsyncCheck {

    suspend operator fun invoke(model: IconModel, repository: IconRepository): Boolean {
        return model.background.strokeWidth != 0f && model.background.stroke.opacity != 0.0f
    }
}
