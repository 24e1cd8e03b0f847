/*
 * Two string constants: a mime_type LIKE selection with one placeholder, and overlay_color.
 */
package Ic.Fjq

object OLVfOg {
    const val JLEskY = "mime_type LIKE ?"
    const val LmgZ = "overlay_color"
}
