/*
 * Provides a color callback that accepts a value and does nothing.
 */
package com.norravo.ralvetra.view.colorpicker

internal object NoOpColorCallback : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
