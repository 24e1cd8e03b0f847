/*
 * Lists the preset filters in the same seven-field shape as the adjustments: icon, Android media
 * effect class name, parameter names, offset, range and default. Filters with no parameters carry
 * all-zero numbers. Only FILL_LIGHT, FISH_EYE and GRAIN have a nonzero range and default, which
 * makes them the only tunable ones. Display names replace underscores with spaces.
 */
package com.elsanor.iosgallery.lib.edit.model

import com.elsanor.iosgallery.lib.R

enum class FilterPropertyName(
    val drawableRes: Int,
    val effectName: String,
    val params: Array<String>,
    val offset: Float,
    val minValue: Float,
    val maxValue: Float,
    val defaultValue: Float
) {
    /**
     * ORIGINAL has no parameters and zero numbers throughout.
     */
    ORIGINAL(R.drawable.filter_original, "", emptyArray(), 0f, 0f, 0f, 0f),
    DOCUMENTARY(
        R.drawable.filter_documentary,
        "android.media.effect.effects.DocumentaryEffect",
        emptyArray(), 0f, 0f, 0f, 0f
    ),
    /**
     * DUE_TONE takes two color parameters, but its numeric fields are all zero.
     */
    DUE_TONE(
        R.drawable.filter_duotone,
        "android.media.effect.effects.DuotoneEffect",
        arrayOf("first_color", "second_color"), 0f, 0f, 0f, 0f
    ),
    FILL_LIGHT(
        R.drawable.filter_fill_light,
        "android.media.effect.effects.FillLightEffect",
        arrayOf("strength"), 0f, -100f, 100f, 80f
    ),
    /**
     * FISH_EYE is the only filter with a nonzero offset, 0.5, and its default is 50 within -100 to
     * 100.
     */
    FISH_EYE(
        R.drawable.filter_fish_eye,
        "android.media.effect.effects.FisheyeEffect",
        arrayOf("scale"), 0.5f, -100f, 100f, 50f
    ),
    GRAIN(R.drawable.filter_grain, "android.media.effect.effects.GrainEffect", arrayOf("strength"), 0f, -100f, 100f, 100f),
    GRAY_SCALE(R.drawable.filter_gray_scale, "android.media.effect.effects.GrayscaleEffect", emptyArray(), 0f, 0f, 0f, 0f),
    LOMISH(R.drawable.filter_lomish, "android.media.effect.effects.LomoishEffect", emptyArray(), 0f, 0f, 0f, 0f),
    NEGATIVE(R.drawable.filter_negative, "android.media.effect.effects.NegativeEffect", emptyArray(), 0f, 0f, 0f, 0f),
    POSTERIZE(R.drawable.filter_posterize, "android.media.effect.effects.PosterizeEffect", emptyArray(), 0f, 0f, 0f, 0f),
    SEPIA(R.drawable.filter_sepia, "android.media.effect.effects.SepiaEffect", emptyArray(), 0f, 0f, 0f, 0f),
    TINT(R.drawable.filter_tint, "android.media.effect.effects.TintEffect", arrayOf("tint"), 0f, 0f, 0f, 0f),
    CROSS_PROCESS(R.drawable.filter_cross_process, "android.media.effect.effects.CrossProcessEffect", emptyArray(), 0f, 0f, 0f, 0f),
    BLACK_WHITE(R.drawable.filter_black_white, "android.media.effect.effects.BlackWhiteEffect", arrayOf("black", "white",), 0f, 0f, 0f, 0f);
    /**
     * For example, DUE_TONE displays as "DUE TONE" and CROSS_PROCESS as "CROSS PROCESS".
     */
    override fun toString(): String = name.replace("_", " ")
}
