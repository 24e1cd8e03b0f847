/*
 * Holds one string constant, the text "foreground_shadow_opacity", for code that refers to it by
 * this name.
 */
package l.hjn

object jAjKm {
    const val qhn = "foreground_shadow_opacity"
}
