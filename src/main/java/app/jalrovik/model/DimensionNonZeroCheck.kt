/*
 * Reports whether the model's width differs from zero, so negative widths also pass; the
 * repository argument is never read.
 */
package app.jalrovik.model

import com.norravo.ralvetra.icon_studio.model.IconModel

import com.norravo.ralvetra.icon_studio.data.IconRepository

/** Checks if icon has non-zero width dimension. */
internal object DimensionNonZeroCheck {
    suspend fun create(model: IconModel, repo: IconRepository): Boolean {
        val dimensions = model.dimensions
        return dimensions.width != 0.0f
    }
}
