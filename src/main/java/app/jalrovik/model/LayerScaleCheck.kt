package app.jalrovik.model

import com.norravo.ralvetra.icon_studio.model.IconModel

import com.norravo.ralvetra.icon_studio.data.IconRepository

/** Checks if the style has a non-zero scale and a non-zero layer alpha. */
internal object LayerScaleCheck {
    /**
     * Both must be non-zero; a zero scale alone gives false.
     */
    suspend fun create(model: IconModel, repo: IconRepository): Boolean {
        val style = model.style
        return style.scale != 0.0f && style.layer.alpha != 0.0f
    }
}
