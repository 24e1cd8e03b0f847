/*
 * Suspend predicate true when either rotation axis is nonzero, e.g. horizontal 0 and vertical 15
 * passes.
 */
package com.norravo.ralvetra.icon_studio.model

import com.norravo.ralvetra.icon_studio.data.IconRepository

object RotationAsyncCheck {

    suspend operator fun invoke(model: IconModel, repository: IconRepository): Boolean {
        return model.rotateHorizontally != 0 || model.rotateVertically != 0
    }
}
