/*
 * Provides a do-nothing color callback that the dialog assigns in onDestroy.
 */
package com.norravo.ralvetra.view.colorpicker

internal object ResetColorCallback : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
