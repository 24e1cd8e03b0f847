/*
 * Holds two string constants; Kotlin inlines const val values where they are used.
 */
package app.widget.paging.UMKN

object YvKpHnkhz {
    const val xkFVQbKb = "btn_mic"
    const val zsTVVwN = "main"
}
