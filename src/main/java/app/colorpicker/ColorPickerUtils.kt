/*
 * Rebuilds picker data from a packed color int by splitting it into HSV values and an alpha
 * fraction.
 */
package app.colorpicker

import android.graphics.Color

fun fromColor(color: Int, mode: ColorModel): ColorPickerData {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    val alpha = Color.alpha(color) / 255f
    return ColorPickerData(
        alpha = alpha,
        hue = hsv[0],
        saturation = hsv[1],
        value = hsv[2],
        mode = mode
    )
}
