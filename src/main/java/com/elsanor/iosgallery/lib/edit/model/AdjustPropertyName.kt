/*
 * Describes each image adjustment as a fixed record: an icon resource, an Android media effect
 * class name, the parameter names that effect takes, and an offset, a range and a default. Every
 * constant passes all seven values in constructor order, so a new field means editing each entry.
 * No adjustment name contains an underscore, so toString currently returns the bare name.
 */
package com.elsanor.iosgallery.lib.edit.model

import com.elsanor.iosgallery.lib.R

enum class AdjustPropertyName(
    val drawableRes: Int,
    val effectName: String,
    val params: Array<String>,
    val offset: Float,
    val minValue: Float,
    val maxValue: Float,
    val defaultValue: Float
) {
    AUTO(R.drawable.auto, "android.media.effect.effects.AutoFixEffect", arrayOf("scale"), 0f, -100f, 100f, 0f),
    CONTRAST(R.drawable.contrast, "android.media.effect.effects.ContrastEffect", arrayOf("contrast"), 100f, -100f, 100f, 0f),
    BRIGHTNESS(R.drawable.brightness, "android.media.effect.effects.BrightnessEffect", arrayOf("brightness"), 100f, -100f, 100f, 0f),
    SATURATION(R.drawable.satutation, "android.media.effect.effects.SaturateEffect", arrayOf("scale"), 0f, -100f, 100f, 0f),
    TEMPERATURE(R.drawable.temperature, "android.media.effect.effects.ColorTemperatureEffect", arrayOf("scale"), 50f, -100f, 100f, 0f),
    /**
     * SHARPEN and VIGNETTE have a range that starts at 0 rather than -100, so they have no
     * negative side.
     */
    SHARPEN(R.drawable.sharpness, "android.media.effect.effects.SharpenEffect", arrayOf("scale"), 0f, 0f, 100f, 0f),
    VIGNETTE(R.drawable.vignette, "android.media.effect.effects.VignetteEffect", arrayOf("scale"), 0f, 0f, 100f, 0f);
    override fun toString(): String = name.replace("_", " ")
}
