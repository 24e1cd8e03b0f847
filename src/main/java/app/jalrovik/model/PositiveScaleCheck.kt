package app.jalrovik.model

import com.norravo.ralvetra.icon_studio.model.IconModel

import com.norravo.ralvetra.icon_studio.data.IconRepository

/** Checks if the icon layer has a positive scale. */
internal object PositiveScaleCheck {
    /**
     * Zero and negative scales both give false; only strictly positive passes.
     */
    suspend fun create(model: IconModel, repo: IconRepository): Boolean {
        val layer = model.layer
        return layer.scale > 0.0f
    }
}
