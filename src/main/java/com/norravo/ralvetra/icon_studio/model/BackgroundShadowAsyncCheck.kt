/*
 * Suspend predicate needing both background-shadow radius and opacity nonzero; radius 4f with
 * opacity 0f gives false.
 */
package com.norravo.ralvetra.icon_studio.model

import com.norravo.ralvetra.icon_studio.data.IconRepository

object BackgroundShadowAsyncCheck {

    suspend operator fun invoke(model: IconModel, repository: IconRepository): Boolean {
        return model.background.shadow.radius != 0f &&
            model.background.shadow.opacity != 0f
    }
}
