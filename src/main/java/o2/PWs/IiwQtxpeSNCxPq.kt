/*
 * Holds a single string constant, shared by name wherever needed.
 */
package o2.PWs

object IiwQtxpeSNCxPq {
    const val IqsO = "extra_show_in_app_dialog"
}
