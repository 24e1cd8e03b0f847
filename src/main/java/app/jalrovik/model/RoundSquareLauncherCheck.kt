/*
 * Reports whether the style's shape is exactly ROUND_SQUARE; the repository argument is never read
 * by this check.
 */
package app.jalrovik.model

import com.norravo.ralvetra.icon_studio.model.IconModel

import com.norravo.ralvetra.icon_studio.data.IconRepository

/** Checks if icon shape is round square. */
internal object RoundSquareLauncherCheck {
    suspend fun create(model: IconModel, repo: IconRepository): Boolean {
        val style = model.style
        return style.shape == IconModel.Shape.ROUND_SQUARE
    }
}
