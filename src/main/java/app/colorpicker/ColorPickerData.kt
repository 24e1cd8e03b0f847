/*
 * Holds a color as alpha plus HSV values with its mode; toColor scales alpha to 0–255, so 0.5
 * gives 127.
 */
package app.colorpicker

import android.graphics.Color

data class ColorPickerData(
    val alpha: Float = 1f,
    val hue: Float = 0f,
    val saturation: Float = 1f,
    val value: Float = 1f,
    val mode: ColorModel = ColorModel.HSV
) {
    fun toColor(): Int {
        val alphaInt = (alpha * 255).toInt().coerceIn(0, 255)
        return Color.HSVToColor(alphaInt, floatArrayOf(hue, saturation, value))
    }
}
