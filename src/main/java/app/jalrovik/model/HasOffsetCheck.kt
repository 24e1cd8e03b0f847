/*
 * Reports whether either integer offset is non-zero, so one shifted axis is enough; the repository
 * is never read.
 */
package app.jalrovik.model

import com.norravo.ralvetra.icon_studio.model.IconModel

import com.norravo.ralvetra.icon_studio.data.IconRepository

/** Checks if icon has non-zero offset. */
internal object HasOffsetCheck {
    suspend fun create(model: IconModel, repo: IconRepository): Boolean {
        return model.offsetX != 0 || model.offsetY != 0
    }
}
