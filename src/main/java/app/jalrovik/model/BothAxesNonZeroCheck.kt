package app.jalrovik.model

import com.norravo.ralvetra.icon_studio.model.IconModel

import com.norravo.ralvetra.icon_studio.data.IconRepository

/** Checks if icon has both X and Y offsets non-zero. */
internal object BothAxesNonZeroCheck {
    /**
     * An offset on only one axis, e.g. (4, 0), gives false.
     */
    suspend fun create(model: IconModel, repo: IconRepository): Boolean {
        val style = model.style
        return style.offset.x != 0.0f && style.offset.y != 0.0f
    }
}
