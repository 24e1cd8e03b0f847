/*
 * Suspend predicate true only when the background shape is exactly IconModel.Shape.SAMSUNG; other
 * shapes give false.
 */
package com.norravo.ralvetra.icon_studio.model

import com.norravo.ralvetra.icon_studio.data.IconRepository

object SamsungShapeAsyncCheck  {

    suspend operator fun invoke(model: IconModel, repository: IconRepository): Boolean {
        return model.background.shape == IconModel.Shape.SAMSUNG
    }
}
