/*
 * Suspend predicate true for strictly positive overlay opacity; 0 or any negative value gives
 * false.
 */
package com.norravo.ralvetra.icon_studio.model

import com.norravo.ralvetra.icon_studio.data.IconRepository

object OverlayVisibleAsyncCheck {

    suspend operator fun invoke(model: IconModel, repository: IconRepository): Boolean {
        return model.overlay.opacity > 0
    }
}
