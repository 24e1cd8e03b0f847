package app.jalrovik.model

import com.norravo.ralvetra.icon_studio.model.IconModel

import com.norravo.ralvetra.icon_studio.data.IconRepository

/** Checks if secondary icon layer has non-zero base alpha. */
internal object SecondaryAlphaCheck {
    /**
     * Reads the secondary layer's base alpha, not the main style's.
     */
    suspend fun create(model: IconModel, repo: IconRepository): Boolean {
        val secondary = model.secondary
        return secondary.base.alpha != 0.0f
    }
}
