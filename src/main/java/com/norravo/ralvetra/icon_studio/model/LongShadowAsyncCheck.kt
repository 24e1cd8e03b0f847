/*
 * Suspend predicate true when the foreground long-shadow radius is nonzero, whatever its other
 * settings.
 */
package com.norravo.ralvetra.icon_studio.model

import com.norravo.ralvetra.icon_studio.data.IconRepository

object LongShadowAsyncCheck {

    suspend operator fun invoke(model: IconModel, repository: IconRepository): Boolean {
        return model.foreground.longShadow.radius != 0f
    }
}
