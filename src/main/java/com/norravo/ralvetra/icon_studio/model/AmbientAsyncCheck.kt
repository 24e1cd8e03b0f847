/*
 * Suspend predicate: true when the model's ambient radius is anything but exactly 0f.
 */
package com.norravo.ralvetra.icon_studio.model

import com.norravo.ralvetra.icon_studio.data.IconRepository

object AmbientAsyncCheck {

    suspend operator fun invoke(model: IconModel, repository: IconRepository): Boolean {
        return model.ambient.radius != 0f
    }
}
