/*
 * Maps a stored mode name to its enum constant, falling back to RGB.
 */
package app.colorpicker

fun parseMode(name: String?): ColorModel {
    return ColorModel.values().find { it.name == name } ?: ColorModel.RGB
}
