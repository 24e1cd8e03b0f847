package app.jalrovik.model

import com.norravo.ralvetra.icon_studio.model.IconModel

import com.norravo.ralvetra.icon_studio.data.IconRepository

/** Checks if icon has non-zero base alpha. */
internal object AlphaNonZeroCheck {
    /**
     * Exact float comparison: any alpha other than exactly 0.0f passes.
     */
    suspend fun create(model: IconModel, repo: IconRepository): Boolean {
        val style = model.style
        return style.base.alpha != 0.0f
    }
}
