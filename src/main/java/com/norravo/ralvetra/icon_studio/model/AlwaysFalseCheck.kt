/*
 * Predicate that yields false for every icon model it receives.
 */
package com.norravo.ralvetra.icon_studio.model

object AlwaysFalseCheck{
    fun alwaysFalse(it: IconModel): Boolean {
        return false
    }
}
