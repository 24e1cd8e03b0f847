/*
 * Suspend predicate true only when the background shape is exactly IconModel.Shape.ROUND_SQUARE;
 * any other shape fails.
 */
package com.norravo.ralvetra.icon_studio.model

import com.norravo.ralvetra.icon_studio.data.IconRepository

object RoundSquareAsyncCheck {

    suspend operator fun invoke(model: IconModel, repository: IconRepository): Boolean {
        return model.background.shape == IconModel.Shape.ROUND_SQUARE
    }
}
