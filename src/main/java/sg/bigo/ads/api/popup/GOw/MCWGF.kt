/*
 * Two compile-time string constants, "click" and "id", grouped in one object.
 */
package sg.bigo.ads.api.popup.GOw

object MCWGF {
    const val QdneK = "click"
    const val XeyTGeWDFqKj = "id"
}
