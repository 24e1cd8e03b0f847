/*
 * Two string constants; the second matches an icon_studio column name.
 */
package com.norravo.ralvetra.icon_studio.data.Jgs

object uEVj {
    const val Wfnv = "iap_error"
    const val oaq = "background_fill_colorType"
}
