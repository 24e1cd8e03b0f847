/*
 * Suspend predicate true when the background inner-shadow radius is nonzero; opacity plays no
 * part.
 */
package com.norravo.ralvetra.icon_studio.model

import com.norravo.ralvetra.icon_studio.data.IconRepository

object InnerShadowAsyncCheck {

    suspend operator fun invoke(model: IconModel, repository: IconRepository): Boolean {
        return model.background.innerShadow.radius != 0f
    }
}
