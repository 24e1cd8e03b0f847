/*
 * Pairs each named icon condition with two forms of the same test: a suspend function that takes
 * the model and a repository, and a plain lambda on the model alone. anyConditionMatches uses only
 * the plain lambdas, so a change to one form needs the same change in the other to keep them
 * agreeing.
 */
package app.jalrovik.model

import com.norravo.ralvetra.icon_studio.model.IconModel

import com.norravo.ralvetra.icon_studio.data.IconRepository

/**
 * Default icon style conditions, each as a suspend check and as a plain check.
 */
enum class DefaultStyle(
    val create: suspend (IconModel, IconRepository) -> Boolean,
    val check: (IconModel) -> Boolean
) {
    ROUND_SQUARE(RoundSquareLauncherCheck::create, { it.style.shape == IconModel.Shape.ROUND_SQUARE }),
    ALPHA_NONZERO(AlphaNonZeroCheck::create, { it.style.base.alpha != 0.0f }),
    SECONDARY_ALPHA(SecondaryAlphaCheck::create, { it.secondary.base.alpha != 0.0f }),
    BOTH_AXES_NONZERO(BothAxesNonZeroCheck::create, { it.style.offset.x != 0.0f && it.style.offset.y != 0.0f }),
    LAYER_SCALE(LayerScaleCheck::create, { it.style.scale != 0.0f && it.style.layer.alpha != 0.0f }),
    DIMENSION_NONZERO(DimensionNonZeroCheck::create, { it.dimensions.width != 0.0f }),
    /**
     * HAS_OFFSET reads the integer offsetX/offsetY fields, while BOTH_AXES_NONZERO reads the float
     * style offset and needs both axes non-zero.
     */
    HAS_OFFSET(HasOffsetCheck::create, { it.offsetX != 0 || it.offsetY != 0 }),
    POSITIVE_SCALE(PositiveScaleCheck::create, { it.layer.scale > 0.0f }),
    SAMSUNG(SamsungLauncherCheck::create, { it.style.shape == IconModel.Shape.SAMSUNG });
}

/** Checks if icon shape is the Samsung shape. */
internal object SamsungLauncherCheck {
    suspend fun create(model: IconModel, repo: IconRepository): Boolean {
        val style = model.style
        return style.shape == IconModel.Shape.SAMSUNG
    }
}
